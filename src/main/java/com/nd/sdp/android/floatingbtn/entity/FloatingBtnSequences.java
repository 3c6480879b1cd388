/*
 * Holds the button list that Jackson parses from a JSON object whose "items" array maps to
 * FloatingBtnParam entries. Each entry gives an icon URL, a completion-query URL and a completion
 * page. Both classes keep no-argument constructors, which Jackson uses before filling the
 * annotated fields.
 */
package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FloatingBtnSequences {

    @JsonProperty("items")
    private FloatingBtnParam[] mItems;

    /**
     * Null when the parsed JSON had no "items" field, so callers must check before iterating.
     */
    public FloatingBtnParam[] getFloatingBtnParams() {
        return mItems;
    }

    public FloatingBtnSequences() {

    }

    public FloatingBtnSequences(FloatingBtnParam[] items) {
        mItems=items;
    }

    /**
     * Builds a fixed two-item list without any request. Both query URLs carry the {uid}
     * placeholder that queryTaskFinish fills in.
     */
    public static FloatingBtnSequences generateDebguItems() {
        FloatingBtnParam item1 = new FloatingBtnParam("https://files.example/v0.1/download?dentryId=57478786-04dc-4186-87b3-375f0ad3eccf",
                "https://sign-in.example/v2/remind/481036337156?uid={uid}",
                "https://sign-completion.example/?nd_spa_route=sign");

        FloatingBtnParam item2 = new FloatingBtnParam("https://files.example/v0.1/download?dentryId=e951b1ed-b02d-48bc-86ab-f63444c897c2",
                "https://sign-out.example/v2/remind/481036337156?uid={uid}",
                "https://sign-completion.example/?nd_spa_route=daily");

        FloatingBtnParam[] testItems = {item1, item2};

        return new FloatingBtnSequences(testItems);
    }


    public static class FloatingBtnParam {

        @JsonProperty("icon")
        private String mstrIconUrl;

        @JsonProperty("url")
        private String mstrUrl;

        @JsonProperty("cmp_page")
        private String mstrCmpPage;

        public FloatingBtnParam() {

        }

        public FloatingBtnParam(String strIcon, String strUrl, String strCmp) {
            mstrIconUrl = strIcon;
            mstrUrl = strUrl;
            mstrCmpPage = strCmp;
        }

        public String getIcon() {
            return mstrIconUrl;
        }

        public String getFinishQueryUrl() {
            return mstrUrl;
        }

        public String getCmpPage() {
            return mstrCmpPage;
        }
    }


}
