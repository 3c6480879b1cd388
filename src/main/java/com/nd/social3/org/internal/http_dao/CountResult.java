package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * {"count": n}, the body of the amount endpoints.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CountResult {
    @JsonProperty("count")
    long count;
}
