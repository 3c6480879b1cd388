// Stand-in: an IM message.
package nd.sdp.android.im.sdk.im.message;

public interface ISDPMessage {

    /** "text", "audio", "video", "picture" or "control". */
    String getType();

    /** The text, the file path or dentry id, or the control type. */
    String getContent();

    boolean isBurn();

    /** The header of this kind, added on first ask; null when the kind cannot be made. */
    <T> T createHeader(Class<T> headerClass);
}
