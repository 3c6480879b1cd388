/*
 * Jackson bean for a purchase limit made of a pattern, a quantity and my_quantity, all ints.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Purchase limit of a goods item: pattern 0 means no limit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleStrategy implements Serializable {
    /**
     * A missing pattern key leaves 0, which by the class comment reads as no limit.
     */
    @JsonProperty("pattern")
    private int pattern;
    @JsonProperty("quantity")
    private int quantity;
    @JsonProperty("my_quantity")
    private int myQuantity;

    /**
     * Only quantity has a setter; pattern and myQuantity change only through JSON.
     */
    public int getPattern() {
        return pattern;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMyQuantity() {
        return myQuantity;
    }
}
