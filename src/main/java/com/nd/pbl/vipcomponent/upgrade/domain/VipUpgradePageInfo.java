/*
 * Holds the open, upgrade and giving page as Jackson reads it from JSON: a channel string, a
 * giving rule with hint and message, and the goods under upgrade_items.vip_items. Each goods item
 * joins a Vip grade, an upgrade Method and a Plan, and GoodsSelector groups these items by grade
 * name and method code to build its rows. All seven classes here ignore unknown JSON keys. Any
 * object or list missing from the JSON stays null, so readers check each level before walking
 * down.
 */
package com.nd.pbl.vipcomponent.upgrade.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The open / upgrade / giving page data: the payment channels to offer, the giving rule and the
 * goods, each a VIP grade bought for a plan (duration and price) by an upgrade method.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VipUpgradePageInfo {

    /**
     * Read from the JSON key channel as one plain string, not as a list.
     */
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("giving_rule")
    private DeductionRule givingRule;
    @JsonProperty("upgrade_items")
    private UpgradeItems upgradeItems;

    /**
     * Jackson builds the object with this no-argument constructor and then fills the annotated
     * private fields.
     */
    public VipUpgradePageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel() {
        return channel;
    }

    public DeductionRule getGivingRule() {
        return givingRule;
    }

    public UpgradeItems getUpgradeItems() {
        return upgradeItems;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DeductionRule {
        @JsonProperty("hint")
        private String hint;
        @JsonProperty("message")
        private String message;

        public String getHint() {
            return hint;
        }

        public String getMessage() {
            return message;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UpgradeItems {
        /**
         * Stays null when the JSON has no vip_items key; GoodsSelector.setData checks for that and
         * for a null UpgradeItems.
         */
        @JsonProperty("vip_items")
        private List<VipItem> vip_items;

        public List<VipItem> getVip_items() {
            return vip_items;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VipItem {
        @JsonProperty("vip")
        private Vip vip;
        @JsonProperty("method")
        private Method method;
        @JsonProperty("plan")
        private Plan plan;

        public Vip getVip() {
            return vip;
        }

        public Method getMethod() {
            return method;
        }

        public Plan getPlan() {
            return plan;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Vip {
        /**
         * A primitive int, so a missing key reads as 0; GoodsSelector matches grades by name and
         * does not use this number.
         */
        @JsonProperty("grade")
        private int grade;
        @JsonProperty("name")
        private String name;
        @JsonProperty("desc")
        private String desc;

        public int getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Method {
        /**
         * The method code. GoodsSelector dedupes and matches methods by calling equals on this
         * code, so each method object it lists is expected to carry one.
         */
        @JsonProperty("method")
        private String method;
        @JsonProperty("name")
        private String name;
        @JsonProperty("rule")
        private String rule;

        public String getMethod() {
            return method;
        }

        public String getName() {
            return name;
        }

        public String getRule() {
            return rule;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Plan {
        @JsonProperty("plan_id")
        private String plan_id;
        @JsonProperty("name")
        private String name;
        /**
         * The price arrives as a string. GoodsSelector.getRealPrice parses it with Double.valueOf
         * and gives null when it does not parse: "19.9" gives 19.9, and "abc" gives null.
         */
        @JsonProperty("real_price")
        private String real_price;

        public String getPlan_id() {
            return plan_id;
        }

        public String getName() {
            return name;
        }

        public String getReal_price() {
            return real_price;
        }
    }
}
