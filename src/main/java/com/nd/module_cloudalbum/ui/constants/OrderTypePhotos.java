package com.nd.module_cloudalbum.ui.constants;

/**
 * Which photos of an album are listed and in what order.
 */
public final class OrderTypePhotos {

    private OrderTypePhotos() {
    }

    public enum PhotosType {
        ALL, MINE
    }

    public enum OrderType {
        DESC, ASC
    }
}
