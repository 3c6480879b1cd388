// Stand-in settings of the payment stand-ins: every order is unpaid. Only test code may mark an
// order paid (setPaid); nothing in the program calls it.
package com.nd.smartcan.stub;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Payments {

    private static final Set<String> PAID = Collections.synchronizedSet(new HashSet<String>());

    private Payments() {
    }

    /** For tests only: marks the order paid (true) or unpaid again (false). */
    public static void setPaid(String orderId, boolean paid) {
        if (paid) {
            PAID.add(orderId);
        } else {
            PAID.remove(orderId);
        }
    }

    public static boolean isPaid(String orderId) {
        return orderId != null && PAID.contains(orderId);
    }

    /** For tests: every order unpaid again. */
    public static void reset() {
        PAID.clear();
    }
}
