/*
 * Jackson model of an order detail response: a top-level order_id and uid, plus a nested general
 * block with display and payment fields. Callers read the uid and the general block through
 * getters; only order_id and the general block's channel have setters.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PaymentOrderDetail {

    @JsonProperty("order_id")
    private String order_id;

    /**
     * Mapped from the JSON uid and read through getCreateOrderUid.
     */
    @JsonProperty("uid")
    private String mstrCreateOrderUid;

    public String getCreateOrderUid() {
        return mstrCreateOrderUid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }


    /**
     * Stays null when the response has no general object, so callers check it before reading its
     * fields.
     */
    @JsonProperty("general")
    private BillNoDetailOrderItemGeneral general;

    public BillNoDetailOrderItemGeneral getGeneral() {
        return general;
    }


    public PaymentOrderDetail(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the general section. Each text value, including amount and status, is kept as the raw
     * string from the JSON, so callers must parse or format it themselves.
     */
    public static class BillNoDetailOrderItemGeneral {

        public String getSubject() {
            return subject;
        }

        public String getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public String getCurrency() {
            return currency;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getPic() {
            return pic;
        }

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        @JsonProperty("subject")
        private String subject;

        @JsonProperty("amount")
        private String amount;

        @JsonProperty("channel")
        private String channel;

        @JsonProperty("currency")
        private String currency;

        @JsonProperty("status_str")
        private String status_str;

        @JsonProperty("pic")
        private String pic;

        @JsonProperty("body")
        private String body;

        @JsonProperty("title")
        private String title;

        @JsonProperty("status")
        private String status;
        
        @JsonProperty("is_income")
        private boolean is_income;

        public BillNoDetailOrderItemGeneral(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
