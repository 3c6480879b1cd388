// Stand-in: the kinds of IM control message.
package nd.sdp.android.im.sdk.im.enumConst;

public enum ControlType {
    TYPING, SHAKING
}
