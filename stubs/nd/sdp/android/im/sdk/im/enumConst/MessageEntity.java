// Stand-in: what a chatter URI names: a person (a user id, all digits) or something else.
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageEntity {
    PERSON, OTHER;

    public static MessageEntity getType(String chatterUri) {
        return chatterUri != null && chatterUri.matches("\\d+") ? PERSON : OTHER;
    }
}
