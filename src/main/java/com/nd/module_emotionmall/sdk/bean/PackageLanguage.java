/*
 * Serializable Jackson bean holding one language's name, label and intro for a package, keyed by
 * its language field; unknown JSON fields are skipped.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A package's name, label and intro in one language ("def" for the default).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageLanguage implements java.io.Serializable {

    @JsonProperty("language")
    private String language;
    @JsonProperty("name")
    private String name;
    @JsonProperty("label")
    private String label;
    @JsonProperty("intro")
    private String intro;

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getIntro() {
        return intro;
    }
}
