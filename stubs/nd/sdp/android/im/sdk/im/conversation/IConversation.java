// Stand-in: an IM conversation.
package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IConversation {

    /** The partner: a user id or a group id. */
    String getChatterURI();

    /** EntityGroupType value of the partner. */
    int getEntityGroupTypeValue();

    void sendMessage(ISDPMessage message);
}
