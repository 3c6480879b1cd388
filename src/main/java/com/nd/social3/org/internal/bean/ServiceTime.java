/*
 * Reads the server's time field from JSON into mTime. Only the annotated field is bound, and with
 * no setter it stays 0 unless the JSON supplies it.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务端时间(毫秒)
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceTime {

    @JsonProperty("time")
    private long mTime;

    public long getTime() {
        return mTime;
    }
}
