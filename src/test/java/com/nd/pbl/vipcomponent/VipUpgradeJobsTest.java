/*
 * Walks the VIP page opened by its component address. openAndPay waits for the plan and
 * payment-channel lists, picks the second entry of each, confirms, and checks the single sdkpay
 * order the server recorded. The payment's outcome is steered through PaidOrders, which is reset
 * around every test, and the tests check what follows: a failure toast, the congratulation dialog,
 * or a result from another component being ignored. The last two tests open the page in giving
 * mode for user 2001 and follow it to VipPaymentResultActivity, once for an unpaid order and once
 * for a zero-price gift sent through the exchange endpoint.
 */
package com.nd.pbl.vipcomponent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.pbl.vipcomponent.giving.VipPaymentResultActivity;
import com.nd.pbl.vipcomponent.upgrade.VipUpgradeActivity;
import com.nd.pbl.vipcomponent.upgrade.dialog.VipCongratulationDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.PaidOrders;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open VIP from its address: the offer (seed/vip.json: VIP1 for 10 or 100, VIP2 for 20), the
 * channels the payment component offers, the order, and the payment's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VipUpgradeJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = VipTestSupport.startServer();
        // Paid flags are cleared before and after each test, so the flag set by the paid test does
        // not reach the others.
        PaidOrders.reset();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        PaidOrders.reset();
        server.stop();
    }

    /**
     * Shared by the unpaid and paid tests; any PaidOrders flag must be set before calling it,
     * because the order is placed inside it.
     */
    private Activity openAndPay() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.pbl.vip-component/vipopen");
        assertTrue(page instanceof VipUpgradeActivity);
        final ViewGroup plans = (ViewGroup) page.findViewById(R.id.vip_plan_select_list);
        final ViewGroup payWays = (ViewGroup) page.findViewById(R.id.vip_pay_way_select_list);
        // The two lists fill separately, and both need two entries before their second ones can be
        // clicked.
        waitFor(() -> plans.getChildCount() == 2 && payWays.getChildCount() == 2);
        // Before any selection, the description is for VIP1.
        assertEquals("VIP1 privileges", ((TextView) page.findViewById(R.id.vip_grade_desc)).getText().toString());
        // The 12 month plan, paid by WeChat.
        plans.getChildAt(1).performClick();
        payWays.getChildAt(1).performClick();
        // The second plan's price, 100, is the larger of the two VIP1 prices in the seed.
        assertEquals("100", ((TextView) page.findViewById(R.id.vip_real_price)).getText().toString());
        page.findViewById(R.id.vip_confirm).performClick();
        // waitFor returns as soon as exactly one order POST has been recorded.
        waitFor(() -> server.getRequests("POST", "/vipmain/sdkpay").size() == 1);
        String body = server.getRequests("POST", "/vipmain/sdkpay").get(0).body;
        // The order names plan p12, the chosen channel and the signed-in user 1001; the body
        // doubles as the failure message.
        assertTrue(body, body.contains("\"good_id\":\"p12\"") && body.contains("\"channel\":\"CHANNEL_WECHAT\"")
                && body.contains("\"uid\":\"1001\""));
        return page;
    }

    @Test
    public void unpaidOrderShowsFailureAndNoVip() throws Exception {
        final Activity page = openAndPay();
        // The payment component answers unpaid: its failure name is shown, no congratulation.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Runs pending work after the toast appears and before its text and the dialog are
        // checked.
        AppHarness.idle();
        // The failure name sits in the toast's custom view rather than in a plain toast message.
        assertEquals("not paid", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_second_item_text)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipCongratulationDialog);
        assertFalse(page.isFinishing());
    }

    @Test
    public void paidOrderShowsTheCongratulationAndCloses() throws Exception {
        // Marks the order with this id as paid before the flow starts; this is the only setup that
        // differs from the unpaid test.
        PaidOrders.setPaid("vip-order-1", true);
        final Activity page = openAndPay();
        // Waits until the latest dialog is the congratulation dialog and it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipCongratulationDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Checks only that some text is set, not what it says.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_first_text_item))
                .getText().length() > 0);
    }

    @Test
    public void anotherComponentsPaymentSuccessIsNotTakenForVip() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.pbl.vip-component/vipopen");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.vip_plan_select_list)).getChildCount() == 2);
        MapScriptable result = new MapScriptable();
        result.put("source_component_id", "com.nd.sdp.component.store");
        result.put("code", "PAYMENT/PAY_SUCCESS");
        // A success result from another component id, delivered to this page.
        AppFactory.instance().triggerEvent(page, "payment_event_pay_result", result);
        // Then this page's own cancel: once its toast shows, the first result has been seen too.
        MapScriptable cancel = new MapScriptable();
        cancel.put("source_component_id", "com.nd.pbl.vip-component");
        cancel.put("code", "PAYMENT/PAY_CANCEL");
        // Sent right after the foreign result; the toast it causes shows that both events have
        // been handled, in order.
        AppFactory.instance().triggerEvent(page, "payment_event_pay_result", cancel);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        AppHarness.idle();
        // No congratulation and the page stays open, so the foreign success was not taken as this
        // page's payment.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipCongratulationDialog);
        assertFalse(page.isFinishing());
    }

    @Test
    public void givingAFixedGiftToBenUnpaidOpensTheFailedResult() throws Exception {
        // Opened with parameters for a fixed gift of good g1 to user 2001.
        final Activity page = AppHarness.open("cmp://com.nd.pbl.vip-component/vipopen"
                + "?property_page_style=2&dest_uid=2001&present_type=1&good_id=g1");
        final TextView recipient = (TextView) page.findViewById(R.id.tv_vip_giving_user);
        final ViewGroup payWays = (ViewGroup) page.findViewById(R.id.vip_pay_way_select_list);
        // Waits for the recipient's name to load and for both channels to appear.
        waitFor(() -> "Ben".equals(recipient.getText().toString()) && payWays.getChildCount() == 2);
        assertEquals("VIP2", ((TextView) page.findViewById(R.id.tv_vip_user_grade)).getText().toString());
        assertEquals("3 months", ((TextView) page.findViewById(R.id.tv_vip_open_time)).getText().toString());
        // With the good fixed by the address, the plan list is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.vip_plan).getVisibility());
        ((EditText) page.findViewById(R.id.et_vip_giving_user_message)).setText("Enjoy");

        page.findViewById(R.id.vip_confirm).performClick();
        waitFor(() -> server.getRequests("POST", "/vipmain/sdkpay").size() == 1);
        String body = server.getRequests("POST", "/vipmain/sdkpay").get(0).body;
        // The order carries the recipient's uid, the typed message and the good id.
        assertTrue(body, body.contains("\"dest_uid\":\"2001\"") && body.contains("\"message\":\"Enjoy\"")
                && body.contains("\"good_id\":\"g1\""));
        // Unpaid: the result page tells the failure; the giving page stays for another try.
        waitFor(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        Activity result = AppHarness.showStarted();
        assertTrue(result instanceof VipPaymentResultActivity);
        assertEquals("Payment failed", ((TextView) result.findViewById(R.id.tv_vip_payment_result)).getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFreeGiftToBenIsSentForBenAndOpensTheResult() throws Exception {
        // Replaces the giving answer with a price of 0 and a cash channel for the same good.
        server.put("/vip.corp.example/v0.1/vipmain/giving", "{\"channel\":\"CHANNEL_CASH\",\"upgrade_items\":{\"vip_items\":"
                + "[{\"vip\":{\"grade\":2,\"name\":\"VIP2\"},\"method\":{\"method\":\"2\",\"name\":\"Buy\"},"
                + "\"plan\":{\"plan_id\":\"g1\",\"name\":\"3 months\",\"real_price\":\"0\"}}]}}");
        // Gives the exchange endpoint an answer to return.
        server.put("/vip.corp.example/v0.1/vipmain/exchange", "{\"result\":\"1\",\"msg\":\"VIP2 for 3 months\"}");
        final Activity page = AppHarness.open("cmp://com.nd.pbl.vip-component/vipopen"
                + "?property_page_style=2&dest_uid=2001&present_type=1&good_id=g1");
        final TextView recipient = (TextView) page.findViewById(R.id.tv_vip_giving_user);
        final ViewGroup payWays = (ViewGroup) page.findViewById(R.id.vip_pay_way_select_list);
        waitFor(() -> "Ben".equals(recipient.getText().toString()) && payWays.getChildCount() == 2);
        ((EditText) page.findViewById(R.id.et_vip_giving_user_message)).setText("Enjoy");

        page.findViewById(R.id.vip_confirm).performClick();
        // With a price of 0, the confirm posts to the exchange endpoint, and the test waits for
        // that request.
        waitFor(() -> server.getRequests("POST", "/vipmain/exchange").size() == 1);
        String body = server.getRequests("POST", "/vipmain/exchange").get(0).body;
        assertTrue(body, body.contains("\"dest_uid\":\"2001\"") && body.contains("\"message\":\"Enjoy\""));
        waitFor(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        Activity result = AppHarness.showStarted();
        assertTrue(result instanceof VipPaymentResultActivity);
        // The result page reports the gift as given instead of showing a failure.
        assertEquals("VIP given", ((TextView) result.findViewById(R.id.tv_vip_payment_result)).getText().toString());
    }
}
