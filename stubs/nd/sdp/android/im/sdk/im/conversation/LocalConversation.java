// Stand-in: IM delivery. A conversation whose sent messages are kept in one list, in order, for
// tests to read (getSentMessages); nothing leaves the device.
package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class LocalConversation implements IConversation_P2P {

    /** Each sent message with the chatter it went to. */
    public static final class Sent {
        public final String chatterUri;
        public final ISDPMessage message;

        Sent(String chatterUri, ISDPMessage message) {
            this.chatterUri = chatterUri;
            this.message = message;
        }
    }

    private static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<Sent>());

    private final String mChatterUri;
    private final EntityGroupType mType;

    public LocalConversation(String chatterUri, EntityGroupType type) {
        mChatterUri = chatterUri;
        mType = type;
    }

    public static List<Sent> getSentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public static void clearSentMessages() {
        SENT.clear();
    }

    @Override
    public String getChatterURI() {
        return mChatterUri;
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mType.getValue();
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        if (message != null) {
            SENT.add(new Sent(mChatterUri, message));
        }
    }
}
