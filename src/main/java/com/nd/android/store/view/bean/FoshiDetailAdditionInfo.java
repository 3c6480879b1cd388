/*
 * Maps the JSON addition of a temple-service order onto a read-only holder: the form sits under
 * the "order_form" key. Jackson fills the private fields through their @JsonProperty names, and
 * unknown keys are ignored at both levels. There are no setters, so values come only from
 * deserialisation, and any key missing from the JSON leaves its field null.
 */
package com.nd.android.store.view.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * The addition of a temple-service order: the memorial-tablet form the buyer filled in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoshiDetailAdditionInfo {

    /**
     * Null when the JSON has no "order_form" object.
     */
    @JsonProperty("order_form")
    private OrderForm orderForm;

    public OrderForm getOrderForm() {
        return orderForm;
    }

    /** The tablet's names, the people who offer it, the dates of death and the address. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderForm {
        @JsonProperty("name1")
        private String name1;
        @JsonProperty("name2")
        private String name2;
        @JsonProperty("yangshang1")
        private String yangshang1;
        @JsonProperty("yangshang2")
        private String yangshang2;
        /**
         * The dates of death are kept exactly as the JSON strings; no parsing into date parts
         * happens here.
         */
        @JsonProperty("death1")
        private String deathDate1;
        @JsonProperty("death2")
        private String deathDate2;
        /**
         * Only address1 is mapped, and it is parsed into a ReceiptAddressInfo rather than kept as
         * text.
         */
        @JsonProperty("address1")
        private ReceiptAddressInfo addressInfo;

        public String getName1() {
            return name1;
        }

        public String getName2() {
            return name2;
        }

        public String getYangshang1() {
            return yangshang1;
        }

        public String getYangshang2() {
            return yangshang2;
        }

        public String getDeathDate1() {
            return deathDate1;
        }

        public String getDeathDate2() {
            return deathDate2;
        }

        public ReceiptAddressInfo getAddressInfo() {
            return addressInfo;
        }
    }
}
