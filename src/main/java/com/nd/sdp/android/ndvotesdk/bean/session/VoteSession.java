package com.nd.sdp.android.ndvotesdk.bean.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Upload session of GET images/sessions: the content-service session and the path to upload into.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteSession implements Serializable {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}
