/*
 * The data for a withdrawal, as one JSON document split into four nested objects: the user's
 * amounts and account, the currency's cash name, symbol and rate, the tax formula with its bounds,
 * and the per-withdrawal limits. Jackson fills each nested class through its annotated private
 * fields, and none of them has setters. A nested object the JSON leaves out is null, so any getter
 * of this outer class can return null.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryWithrawResultInfoV02 {

    @JsonProperty("user")
    private User user;

    @JsonProperty("currency")
    private Currency currency;

    @JsonProperty("tax_formula")
    private TaxFormula taxFormula;

    @JsonProperty("withdraw")
    private Withdraw withdraw;

    public User getUser() {
        return user;
    }

    public Currency getCurrency() {
        return currency;
    }

    public TaxFormula getTaxFormula() {
        return taxFormula;
    }

    public Withdraw getWithdraw() {
        return withdraw;
    }

    /**
     * The amounts are doubles, which hold decimal money values only approximately; withdrawTo and
     * validateName are kept as plain text.
     */
    public static class User {

        @JsonProperty("amount")
        private double amount;

        @JsonProperty("cash_amount")
        private double cashAmount;

        @JsonProperty("withdraw_to")
        private String withdrawTo;

        @JsonProperty("validate_name")
        private String validateName;

        public double getAmount() {
            return amount;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public String getWithdrawTo() {
            return withdrawTo;
        }

        public String getValidateName() {
            return validateName;
        }
    }

    public static class Currency {

        @JsonProperty("cash_name")
        private String cashName;

        @JsonProperty("cash_symbol")
        private String cashSymbol;

        /**
         * rate is a double that is 0 when absent, and this class does no conversion with it.
         */
        @JsonProperty("rate")
        private double rate;

        @JsonProperty("desc")
        private String desc;

        public String getCashName() {
            return cashName;
        }

        public String getCashSymbol() {
            return cashSymbol;
        }

        public double getRate() {
            return rate;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class TaxFormula {

        /**
         * The formula is kept as unevaluated text. The numeric bounds, digit count and round mode
         * are passed on exactly as the server sends them.
         */
        @JsonProperty("tax_point_formula")
        private String taxPointFormula;

        @JsonProperty("min_tax")
        private double minTax;

        @JsonProperty("max_tax")
        private double maxTax;

        @JsonProperty("tax_dot_count")
        private int taxDotCount;

        @JsonProperty("round_mode")
        private int roundMode;

        @JsonProperty("tax_desc")
        private String taxDesc;

        public String getTaxPointFormula() {
            return taxPointFormula;
        }

        public double getMinTax() {
            return minTax;
        }

        public double getMaxTax() {
            return maxTax;
        }

        public int getTaxDotCount() {
            return taxDotCount;
        }

        public int getRoundMode() {
            return roundMode;
        }

        public String getTaxDesc() {
            return taxDesc;
        }
    }

    public static class Withdraw {

        /**
         * The per-withdrawal limits and the remaining exempt amount are each 0 when absent.
         */
        @JsonProperty("per_limit_min")
        private double perLimitMin;

        @JsonProperty("per_limit_max")
        private double perLimitMax;

        @JsonProperty("remain_exempt_amount")
        private double remainExemptAmount;

        public double getPerLimitMin() {
            return perLimitMin;
        }

        public double getPerLimitMax() {
            return perLimitMax;
        }

        public double getRemainExemptAmount() {
            return remainExemptAmount;
        }
    }
}
