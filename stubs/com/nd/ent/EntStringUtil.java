// Stand-in: the enterprise helper library's string helper (com.nd.ent, not served by a registry).
package com.nd.ent;

public final class EntStringUtil {

    private EntStringUtil() {
    }

    /** Equal texts; two nulls are equal. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
