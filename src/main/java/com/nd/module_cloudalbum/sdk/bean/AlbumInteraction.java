/*
 * Maps the album server's interaction answer, praise and visit counts, with unknown JSON keys
 * ignored so extra server fields don't stop parsing.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What others did with an album (praises, visits).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumInteraction implements Serializable {

    /**
     * A key missing from the answer leaves its count at 0, the long default.
     */
    @JsonProperty("praise_count")
    private long praiseCount;
    @JsonProperty("visit_count")
    private long visitCount;
}
