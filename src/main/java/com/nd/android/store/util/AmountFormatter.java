package com.nd.android.store.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Amount text and phone-number checks for the store screens.
 */
public final class AmountFormatter {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private AmountFormatter() {
    }

    /** Groups thousands: 1234567 gives "1,234,567". */
    public static String formatAmount(int amount) {
        return new DecimalFormat("#,##0").format(amount);
    }

    /** Up to two decimals, trailing zeros dropped: 9.50 gives "9.5". */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.##").format(amount);
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
