/*
 * Encodes bytes as Base64 text on one line, with no line breaks.
 */
package com.nd.sdp.android.ndpayment.util;

import android.util.Base64;

public class Base64Utils2 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
