package com.nd.module_cloudalbum.sdk.bean;

import java.io.Serializable;

/**
 * Whose album it is: the owner's uri (a uid, "g:" a group, "o:" an organisation) and its type.
 */
public class AlbumOwner implements Serializable {

    private final String uri;
    private final String type;

    public AlbumOwner(String uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }
}
