package com.nd.smartcan.stub;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Test helper: marks orders paid in the payment stand-in, which on its own answers every order unpaid. */
public final class PaidOrders {

    private PaidOrders() {
    }

    /** Marks the order paid (true) or unpaid again (false). */
    public static synchronized void setPaid(String orderId, boolean paid) {
        Set<String> orders = new HashSet<>(Payments.sPaidByTests);
        if (paid) {
            orders.add(orderId);
        } else {
            orders.remove(orderId);
        }
        Payments.sPaidByTests = Collections.unmodifiableSet(orders);
    }

    /** Every order unpaid again. */
    public static void reset() {
        Payments.sPaidByTests = Collections.emptySet();
    }
}
