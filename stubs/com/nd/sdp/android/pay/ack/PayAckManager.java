// Stand-in: the payment acknowledgement manager. No order here asks for acknowledgement, so
// isOrderUseAck is false and payers send their result event themselves; an ack that is asked for
// keeps the results it is given.
package com.nd.sdp.android.pay.ack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PayAckManager {

    private static final PayAckManager INSTANCE = new PayAckManager();

    private PayAckManager() {
    }

    public static PayAckManager getInstance() {
        return INSTANCE;
    }

    public boolean isOrderUseAck(String orderId) {
        return false;
    }

    public PaySideAck getPaySideAck(String orderId) {
        return new PaySideAck(orderId);
    }

    public static final class PaySideAck {
        private final String mOrderId;
        private final List<Object[]> mResults = new ArrayList<>();

        PaySideAck(String orderId) {
            mOrderId = orderId;
        }

        public void doPayResultWithoutAck(String eventName, Map<?, ?> result) {
            mResults.add(new Object[]{eventName, result});
        }
    }
}
