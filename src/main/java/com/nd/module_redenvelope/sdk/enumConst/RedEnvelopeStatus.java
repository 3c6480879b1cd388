package com.nd.module_redenvelope.sdk.enumConst;

/**
 * The life of a red envelope: made, paid, all taken, expired.
 */
public enum RedEnvelopeStatus {
    CREATED, PAID, FINISHED, EXPIRED
}
