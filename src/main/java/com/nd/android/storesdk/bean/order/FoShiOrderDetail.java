package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A temple-service order with its delivery and progress notes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiOrderDetail extends FoShiOrderSummary implements Serializable {
    @JsonProperty("delivery")
    private DeliveryDetail delivery;
    @JsonProperty("feedbacks")
    private ArrayList<OrderFeedback> feedbacks;

    public DeliveryDetail getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryDetail delivery) {
        this.delivery = delivery;
    }

    public ArrayList<OrderFeedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<OrderFeedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

}
