package com.nd.sdp.star.wallet.helper;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Amount texts: typed amounts to plain numbers, integer parts with thousands separators. */
public class AmountFormatter {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** A typed amount as a plain number: separators dropped, empty or "." gives "0". */
    public static String normalizeAmount(String amount) {
        String plain = amount == null ? "" : amount.replace(",", "").trim();
        if (plain.startsWith(".")) {
            plain = "0" + plain;
        }
        if (plain.endsWith(".")) {
            plain = plain.substring(0, plain.length() - 1);
        }
        return TextUtils.isEmpty(plain) ? "0" : plain;
    }

    /** The first number in a text ("¥1.50 CNY" gives "1.50"); "0" when there is none. */
    public static String extractAmount(String text) {
        Matcher matcher = NUMBER.matcher(text == null ? "" : text.replace(",", ""));
        return matcher.find() ? matcher.group() : "0";
    }

    /** An integer part with thousands separators ("1234567" gives "1,234,567"). */
    public static String formatInteger(String integerPart) {
        if (TextUtils.isEmpty(integerPart)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len = integerPart.length();
        for (int i = 0; i < len; i++) {
            if (i > 0 && (len - i) % 3 == 0 && Character.isDigit(integerPart.charAt(i - 1))) {
                sb.append(',');
            }
            sb.append(integerPart.charAt(i));
        }
        return sb.toString();
    }

    public static String formatIntegerPart(String integerPart) {
        return formatInteger(integerPart);
    }
}
