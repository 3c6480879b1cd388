// Stand-in: the "@" header of a message: the users it mentions.
package nd.sdp.android.im.sdk.im.message.messageHeader;

public class MessageHeader_At {

    private String[] mAtUids = new String[0];

    public void setAtUids(String[] uids) {
        mAtUids = uids == null ? new String[0] : uids.clone();
    }

    public String[] getAtUids() {
        return mAtUids.clone();
    }
}
