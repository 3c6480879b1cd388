// Stand-in: the IM SDK's string helper.
package nd.sdp.android.im.core.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number in the text, or 0. */
    public static long getLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
