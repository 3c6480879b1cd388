/*
 * Extends the temple-service order summary with a delivery block, so one JSON object fills both
 * the inherited fields and this one; unknown keys are ignored.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import java.io.Serializable;

/**
 * A temple-service order with its delivery.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiOrderDetail extends FoShiOrderSummary implements Serializable {
    /**
     * Null when the response has no delivery key.
     */
    @JsonProperty("delivery")
    private DeliveryDetail delivery;

    public DeliveryDetail getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryDetail delivery) {
        this.delivery = delivery;
    }
}
