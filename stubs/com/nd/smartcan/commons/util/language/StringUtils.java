// Stand-in: the platform's string helpers.
package com.nd.smartcan.commons.util.language;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isDigitsOnly(CharSequence s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int parseStringToInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int stringToInt(String s) {
        return parseStringToInt(s, 0);
    }

    public static int toInt(String s) {
        return parseStringToInt(s, 0);
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
