/*
 * Binds a form's type code, its list of fields and an image id string from JSON; only the type has
 * a setter, so fields and image ids come only from deserialization.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The form a temple-service order asks for; type 0 is a plain form, others a memorial tablet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderFormInfo implements Serializable {
    @JsonProperty("type")
    private int type;
    @JsonProperty("fields")
    private ArrayList<OrderFormField> fields;
    /**
     * Held as one string read from img_ids; the class does not split it.
     */
    @JsonProperty("img_ids")
    private String img_ids;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<OrderFormField> getFields() {
        return fields;
    }

    public String getImg_ids() {
        return img_ids;
    }
}
