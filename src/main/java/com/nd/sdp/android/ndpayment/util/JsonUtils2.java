/*
 * Turns objects into JSON text through one shared Jackson mapper.
 */
package com.nd.sdp.android.ndpayment.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils2 {

    /**
     * One mapper is reused for every call; a configured ObjectMapper can be shared across threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object obj) throws JsonProcessingException {
        return MAPPER.writeValueAsString(obj);
    }
}
