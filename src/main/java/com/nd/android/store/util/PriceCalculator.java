/*
 * Price arithmetic through BigDecimal built from each double's decimal string form, so sums and
 * products avoid binary rounding errors. Only calculate rounds, to two places half-up, and
 * calculateTotal returns the same result.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * Exact price arithmetic (decimal, not binary floating point): 0.1 * 3 gives 0.3.
 */
public final class PriceCalculator {

    private PriceCalculator() {
    }

    public static double multiply(double price, int num) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).doubleValue();
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** The price of num items, rounded to cents. */
    public static double calculate(double price, int num) {
        // Example: 2.675 times 1 stays exactly 2.675 in decimal and rounds up to 2.68, since
        // half-up sends an exact half away from zero.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public static double calculateTotal(double price, int num) {
        return calculate(price, num);
    }
}
