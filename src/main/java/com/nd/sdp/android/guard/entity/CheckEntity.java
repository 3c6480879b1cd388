/*
 * Jackson-mapped check result holding one boolean from the JSON field exist, false when absent.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckEntity {

    @JsonProperty("exist")
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
