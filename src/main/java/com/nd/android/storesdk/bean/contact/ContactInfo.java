/*
 * Read-only Jackson bean with the seller's IM contact and phone; both stay null when their JSON
 * keys are absent, since there are no setters.
 */
package com.nd.android.storesdk.bean.contact;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How to reach the seller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfo implements Serializable {
    @JsonProperty("contact_im")
    private String contactIm;
    @JsonProperty("contact_phone")
    private String contactPhone;

    public String getContactIm() {
        return contactIm;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
