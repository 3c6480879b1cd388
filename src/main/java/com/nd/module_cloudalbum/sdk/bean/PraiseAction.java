package com.nd.module_cloudalbum.sdk.bean;

/**
 * Praise a photo or take the praise back.
 */
public enum PraiseAction {
    PRAISE, CANCEL
}
