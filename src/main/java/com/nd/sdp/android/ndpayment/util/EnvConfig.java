package com.nd.sdp.android.ndpayment.util;

/**
 * The payment environment (payment_env) the requests pick their certificate and TLS version by.
 */
public class EnvConfig {
    public static int env;
}
