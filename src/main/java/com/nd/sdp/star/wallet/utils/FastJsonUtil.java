package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.commons.util.language.Json2Std;

/** Objects to JSON text (null gives "null"). */
public class FastJsonUtil {

    public static String obj2json(Object obj) {
        try {
            return Json2Std.getObectMapper().writeValueAsString(obj);
        } catch (Exception e) {
            return null;
        }
    }
}
