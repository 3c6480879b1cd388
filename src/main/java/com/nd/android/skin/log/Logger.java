/*
 * Static logging entry points at four levels (w, e, i, d), each taking a String or a Class tag;
 * every body is empty, so calls return without output.
 */
package com.nd.android.skin.log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * log 记录
 */

public class Logger {
    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void w(String tag, String info) {
    }

    public static void w(Class tag, String info) {
    }

    public static void e(String tag, String info) {
    }

    public static void e(Class tag, String info) {
    }

    public static void i(String tag, String info) {
    }

    public static void i(Class tag, String info) {
    }

    public static void d(String tag, String info) {
    }

    public static void d(Class tag, String info) {
    }
}
