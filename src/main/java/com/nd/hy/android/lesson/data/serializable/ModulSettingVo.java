package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course module's setting (evaluate, classmate, faq, note, rank ...): whether it is on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModulSettingVo implements Serializable {
    @JsonProperty("key")
    private String key;
    @JsonProperty("enabled")
    private boolean enabled;

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
