// Stand-in: the star module's string helper.
package com.nd.sdp.star.starmodule.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
