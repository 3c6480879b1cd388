/*
 * Jackson bean for one area's id and name. The class annotation ignores unknown JSON keys, and
 * absent keys leave the fields null.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A province, city or county.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaInfo implements Serializable {
    /**
     * id and name map to JSON keys of the same names.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
