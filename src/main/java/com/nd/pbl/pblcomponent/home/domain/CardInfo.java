/*
 * Jackson-bound model of the card response, made of a user block, a medal array and an item array,
 * each filled from the JSON key named in its annotation. Unknown keys are skipped at every level.
 * The classes expose only getters, so values arrive through the annotated fields during
 * deserialization.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A user's card: level data, medals and the parameter items (each read live from a provider).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardInfo {

    @JsonProperty("user")
    private User user;
    /**
     * Both arrays are null, not empty, when their key is missing from the response, so callers
     * must check before iterating.
     */
    @JsonProperty("medals")
    private Medal[] medalsList;
    @JsonProperty("items")
    private Item[] items;

    public CardInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public User getUser() {
        return user;
    }

    public Medal[] getMedalsList() {
        return medalsList;
    }

    public Item[] getItems() {
        return items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        @JsonProperty("levelbg")
        private String levelbg;
        @JsonProperty("cexp")
        private long cexp;
        @JsonProperty("gap")
        private long gap;
        /**
         * Boxed, unlike cexp and gap (which read as 0 when absent), so a missing "level" stays
         * null, and unboxing it without a check throws.
         */
        @JsonProperty("level")
        private Long level;
        @JsonProperty("title")
        private String title;
        @JsonProperty("flower_level")
        private String flowerLevel;

        public String getLevelbg() {
            return levelbg;
        }

        public long getCexp() {
            return cexp;
        }

        public long getGap() {
            return gap;
        }

        public Long getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public String getFlowerLevel() {
            return flowerLevel;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Medal {
        @JsonProperty("pic")
        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * All three fields are plain strings copied from the JSON, and any of them is null if its key
     * is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("value")
        private String value;
        @JsonProperty("provider")
        private String provider;

        public String getIcon() {
            return icon;
        }

        public String getValue() {
            return value;
        }

        public String getProvider() {
            return provider;
        }
    }
}
