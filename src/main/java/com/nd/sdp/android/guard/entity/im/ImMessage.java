package com.nd.sdp.android.guard.entity.im;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One IM message as the IM post event takes it: its content type, source and content.
 */
public class ImMessage {
    @JsonProperty("content_type")
    private String contentType;
    private String source;
    private ImMessageContent content;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ImMessageContent getContent() {
        return content;
    }

    public void setContent(ImMessageContent content) {
        this.content = content;
    }
}
