/*
 * encode gives a single line without line breaks; decode throws IllegalArgumentException on
 * malformed input.
 */
package com.nd.sdp.star.wallet.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
