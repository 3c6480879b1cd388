// Stand-in settings of the payment stand-ins: every order is unpaid. Nothing here marks an order
// paid; only the test helper PaidOrders (src/test/java, this package) puts paid orders in the hook.
package com.nd.smartcan.stub;

import java.util.Collections;
import java.util.Set;

public final class Payments {

    /** The orders test code marked paid: none unless the test helper sets them. */
    static volatile Set<String> sPaidByTests = Collections.emptySet();

    private Payments() {
    }

    public static boolean isPaid(String orderId) {
        return orderId != null && sPaidByTests.contains(orderId);
    }
}
