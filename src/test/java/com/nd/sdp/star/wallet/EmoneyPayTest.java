/*
 * Drives the payment component's consume-pay event on the e-money channel and checks the answer
 * posted back on the EventBus, along with the pages and server calls that follow. ask raises the
 * event, and onEvent collects each ScriptableHolder into results. results is cleared on every ask,
 * so a test reads only the answers to its latest request. PaidOrders holds the paid state that
 * orders are reported with and is reset around every test. Orders o9, o10 and o11 from the wallet
 * seed take the direct path, the password path and the channel-picking path.
 */
package com.nd.sdp.star.wallet;

import android.app.Activity;
import android.widget.EditText;

import com.nd.android.playingreward.view.bean.ScriptableHolder;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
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
import static org.junit.Assert.assertTrue;

/**
 * A consume order paid with e-money (PayOrderHandler.startPay, reached from the payment
 * component's pay event with channel CHANNEL_EMONEY). The order in seed/wallet.json is exempt from
 * the password and the server answers result=true; it counts as paid only when the payment
 * stand-in says so. An order that needs the password is paid on the consume page; one with no
 * channel yet (status 20010001) by the channel picked on the channel page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoneyPayTest {

    private JsonStoreServer server;
    /**
     * A list rather than a single field, so pay() can detect a second answer to one request.
     */
    private final List<MapScriptable> results = new ArrayList<>();

    /**
     * Public and named onEvent, so that once this test object is registered, EventBus calls it for
     * every ScriptableHolder posted.
     */
    public void onEvent(ScriptableHolder holder) {
        results.add(holder.getScriptable());
    }

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/wallet.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
        PaidOrders.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide. Without unregistering, the test object of an
        // earlier test would keep receiving answers.
        EventBus.getDefault().unregister(this);
        PaidOrders.reset();
        server.stop();
    }

    /**
     * Clears results before raising the event, so answers left over from a previous ask are not
     * counted.
     */
    private void ask(String orderId) {
        results.clear();
        MapScriptable cert = new MapScriptable();
        cert.put("source_component_id", "com.nd.social.playingreward");
        // pay_params is passed as a JSON string value, with the order id spliced into it, not as a
        // nested map.
        cert.put("pay_params", "{\"order_id\":\"" + orderId + "\",\"payment_channel\":\"CHANNEL_EMONEY\"}");
        AppFactory.instance().triggerEvent(AppHarness.app(), "payment_event_consume_pay_order", cert);
    }

    private String pay() {
        ask("o9");
        // Idles at most three times and stops as soon as an answer arrives. A pay that never
        // answers fails the size check below instead of hanging.
        for (int i = 0; i < 3 && results.isEmpty(); i++) {
            AppHarness.idle();
        }
        // Exactly one answer is expected; a second would mean the event was handled twice.
        assertEquals(1, results.size());
        assertEquals("o9", results.get(0).get("order_id"));
        // The code string, for example PAYMENT/PAY_FAIL, is the outcome the caller receives.
        return (String) results.get(0).get("code");
    }

    @Test
    public void exemptOrderIsPaidOnlyWhenTheStandInSaysPaid() {
        // Before o9 is marked paid, the flow still queries its status once and posts payOrder
        // once, yet it reports PAY_FAIL.
        assertEquals("PAYMENT/PAY_FAIL", pay());
        assertEquals(1, server.getRequests("GET", "/zhifu.corp.example/v0.1/appname/wallet/queryOrderStatus/o9").size());
        assertEquals(1, server.getRequests("POST", "/zhifu.corp.example/v0.1/appname/wallet/payOrder").size());

        // The second pay() sends the same order again. Only the paid flag has changed, so the
        // result becomes PAY_SUCCESS.
        PaidOrders.setPaid("o9", true);
        assertEquals("PAYMENT/PAY_SUCCESS", pay());
    }

    @Test
    public void orderPaidFromTheOrderPageOpensTheSuccessPage() throws Exception {
        PaidOrders.setPaid("o9", true);
        MapScriptable cert = new MapScriptable();
        cert.put("source_component_id", "com.nd.social.playingreward");
        cert.put("pay_params", "{\"order_id\":\"o9\",\"payment_channel\":\"CHANNEL_EMONEY\"}");
        // With payment_from_orderpage set, a paid order is followed by the success page being
        // opened.
        cert.put("payment_from_orderpage", true);
        cert.put("payment_amount", "10");
        AppFactory.instance().triggerEvent(AppHarness.app(), "payment_event_consume_pay_order", cert);
        // A one-element array lets the lambda store the activity it finds, and polling ends on the
        // first non-null one.
        final Activity[] page = new Activity[1];
        AppHarness.waitFor(() -> (page[0] = AppHarness.showStarted()) != null);
        assertTrue(String.valueOf(page[0]), page[0] instanceof WalletPaySuccessPage);
    }

    @Test
    public void orderThatNeedsThePasswordIsPaidOnTheConsumePage() throws Exception {
        ask("o10");
        // o10 opens the password page. The typed password leads to one payOrder post, and its
        // answer is still PAY_FAIL.
        Activity page = AppHarness.showStarted();
        assertTrue(String.valueOf(page), page instanceof WalletSetPasswordConfirmActivity);
        ((EditText) page.findViewById(R.id.module_wallet_password_et)).setText("123456");
        page.findViewById(R.id.module_wallet_password_ok_but).performClick();
        AppHarness.waitFor(() -> !results.isEmpty());
        assertEquals("PAYMENT/PAY_FAIL", results.get(0).get("code"));
        assertEquals("o10", results.get(0).get("order_id"));
        assertEquals(1, server.getRequests("POST", "/zhifu.corp.example/v0.1/appname/wallet/payOrder").size());
    }

    @Test
    public void orderWithNoChannelYetIsPaidByTheChannelPicked() throws Exception {
        ask("o11");
        final Activity page = AppHarness.showStarted();
        assertTrue(String.valueOf(page), page instanceof WalletPayChannelSelectActivity);
        // The channel options appear after the page starts, so the test waits for the option text
        // before clicking it.
        AppHarness.waitFor(() -> AppHarness.findByText(page.getWindow().getDecorView(), "Alipay") != null);
        AppHarness.findByText(page.getWindow().getDecorView(), "Alipay").performClick();
        AppHarness.waitFor(() -> !results.isEmpty());
        assertEquals("PAYMENT/PAY_FAIL", results.get(0).get("code"));
        assertEquals("o11", results.get(0).get("order_id"));
    }
}
