/*
 * Jackson bean for the user's order of a package: the package id and an integer status read from
 * pkg_id and status, where a missing status reads as 0.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's order of a package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOrder {

    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("status")
    private int status;

    public String getPkgId() {
        return pkgId;
    }

    public int getStatus() {
        return status;
    }
}
