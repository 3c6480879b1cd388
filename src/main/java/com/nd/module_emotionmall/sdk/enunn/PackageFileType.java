package com.nd.module_emotionmall.sdk.enunn;

/**
 * The files a package has on the server: /packages/{id}/files/{value}.
 */
public enum PackageFileType {
    COVER("cover");

    private final String value;

    PackageFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
