/*
 * Binds one field of an order form, with a key, a display name, a type, a length and a value, read
 * from JSON; each has a setter as well as a getter.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A field of a temple-service order form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderFormField implements Serializable {
    @JsonProperty("field")
    private String field;
    @JsonProperty("name")
    private String name;
    /**
     * Free text here; the class matches it against no set of values.
     */
    @JsonProperty("type")
    private String type;
    /**
     * Read as an int, 0 when missing; the class itself does not check value against it.
     */
    @JsonProperty("length")
    private int length;
    @JsonProperty("value")
    private String value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
