/*
 * Drives the payment component through the "payment_event_consume_pay_order" app event and
 * collects its answers from EventBus. Each answer arrives as a ScriptableHolder. pay builds a
 * certificate, fires the event, runs the main thread and expects exactly one answer. PaidOrders
 * holds the record of paid orders and is reset around every test so results do not carry over.
 * Server requests are checked through the store's request log.
 */
package com.nd.sdp.android.ndpayment;

import com.nd.android.playingreward.view.bean.ScriptableHolder;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.PaidOrders;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * A pay certificate sent to the payment component by "payment_event_consume_pay_order" is
 * paid by its channel (NonConsumeMerchant); friend pay asks the order status first (seed/wallet.json).
 * The answer comes back to the asking component by "payment_event_pay_result".
 */
@RunWith(RobolectricTestRunner.class)
public class PayCertificateTest {

    private JsonStoreServer server;
    private final List<MapScriptable> results = new ArrayList<>();

    /**
     * Once this test object is registered, EventBus delivers each ScriptableHolder post here, and
     * answers pile up in arrival order.
     */
    public void onEvent(ScriptableHolder holder) {
        results.add(holder.getScriptable());
    }

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/wallet.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
        // Cleared before each test so an order marked paid by an earlier test does not count.
        PaidOrders.reset();
        // Registered last, after the server and sign-in are ready, and unregistered first in
        // tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PaidOrders.reset();
        server.stop();
    }

    private MapScriptable pay(String orderId, String channel) {
        MapScriptable cert = new MapScriptable();
        cert.put("source_component_id", "com.nd.social.playingreward");
        // For example pay("o5", "CHANNEL_FRIEND_PAY") sends
        // {"order_id":"o5","payment_channel":"CHANNEL_FRIEND_PAY"}. An id or channel containing a
        // quote would break this JSON.
        cert.put("pay_params", "{\"order_id\":\"" + orderId + "\",\"payment_channel\":\"" + channel + "\"}");
        AppFactory.instance().triggerEvent(AppHarness.app(), "payment_event_consume_pay_order", cert);
        AppHarness.idle();
        // Exactly one answer is expected, so a test that pays twice must clear results in between.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void friendPaidOrderCountsOnlyWhenTheStandInSaysPaid() {
        MapScriptable answer = pay("o5", "CHANNEL_FRIEND_PAY");
        // Friend pay looks up the order status with exactly one GET before it answers.
        assertEquals(1, server.getRequests("GET", "/zhifu.corp.example/v0.2/appname/wallet/orders/o5").size());
        assertEquals("PAYMENT/PAY_FAIL", answer.get("code"));
        assertEquals(false, answer.get("result"));

        results.clear();
        // The same order o5 now counts as paid, so the second attempt reports success with the
        // order id.
        PaidOrders.setPaid("o5", true);
        answer = pay("o5", "CHANNEL_FRIEND_PAY");
        assertEquals("PAYMENT/PAY_SUCCESS", answer.get("code"));
        assertEquals("o5", answer.get("order_id"));
    }

    @Test
    public void expiredFriendPayOrderIsReported() {
        // With o6, the friend pay status check makes the component report the expired code.
        assertEquals("PAYMENT/PAY_FRIEND_EXPIRED", pay("o6", "CHANNEL_FRIEND_PAY").get("code"));
    }

    @Test
    public void alipayCertificateAnswersUnpaid() {
        MapScriptable answer = pay("o7", "CHANNEL_ALIPAY");
        assertEquals("PAYMENT/PAY_FAIL", answer.get("code"));
        assertEquals("o7", answer.get("order_id"));
    }
}
