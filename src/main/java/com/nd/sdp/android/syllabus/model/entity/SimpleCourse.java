/*
 * Holds one course cell's data for the week grid; Jackson fills it from JSON and skips unknown
 * keys, and the grid shows the name and hands the whole object to its click listener.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course as the week grid shows it: name, teaching plan id, type (1-based) and room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleCourse implements Serializable {
    private String name;
    /**
     * The JSON key is plan_id, so renaming the Java field leaves the binding intact.
     */
    @JsonProperty("plan_id")
    private String planId;
    private int type;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
