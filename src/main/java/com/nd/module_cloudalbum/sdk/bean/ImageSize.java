package com.nd.module_cloudalbum.sdk.bean;

/**
 * The size in which the album server hands out images.
 */
public enum ImageSize {
    ORIGIN
}
