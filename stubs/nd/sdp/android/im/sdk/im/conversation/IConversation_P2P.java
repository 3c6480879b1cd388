// Stand-in: a one-to-one IM conversation.
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation_P2P extends IConversation {
}
