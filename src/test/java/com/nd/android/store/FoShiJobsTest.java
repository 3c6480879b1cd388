package com.nd.android.store;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.store.view.activity.FoShiGoodsDetailActivity;
import com.nd.android.store.view.activity.FoShiGoodsListActivity;
import com.nd.android.store.view.activity.FoShiOrderDetailActivity;
import com.nd.android.store.view.activity.FoShiOrderListActivity;
import com.nd.android.store.view.activity.FoShiOrderPrivacySettingActivity;
import com.nd.android.store.view.activity.FoShiPrivacyCheckActivity;
import com.nd.android.store.view.activity.FoShiProgressActivity;
import com.nd.android.store.view.activity.FoshiOrderConfirmActivity;
import com.nd.android.store.view.activity.FoshiOrderPayFailActivity;
import com.nd.android.store.view.activity.TabletBackActivity;
import com.nd.android.store.view.activity.TabletPositveActivity;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The temple-service shop's jobs, from the started program against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FoShiJobsTest {

    /**
     * Serves the shop data and records every request, which tests read back with getRequests by
     * method and path.
     */
    private JsonStoreServer mServer;
    private Activity mList;

    @Before
    public void setUp() throws Exception {
        mServer = StoreTestSupport.startServer();
        AppHarness.launch();
        // Every test starts here, and tests that open other pages pass this screen as the
        // launching activity.
        mList = AppHarness.open("cmp://com.nd.social.socialshop/buddhaGoodsList");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void goodsListAndDetailShowTheServices() throws Exception {
        assertTrue(mList instanceof FoShiGoodsListActivity);
        // Seeing the first service name means the list data has arrived.
        StoreTestSupport.waitForText(mList, "Lamp offering");
        // the balances come from the payment component's coin provider
        AppHarness.waitFor(() -> "1,250".equals(((android.widget.TextView) mList.findViewById(R.id.tv_goods_list_score)).getText().toString()));
        // Read only after the score wait above, so both balances have loaded.
        assertEquals("120", ((android.widget.TextView) mList.findViewById(R.id.tv_goods_list_ndgolden)).getText().toString());

        // another tag, then a tap on its first service
        ((android.support.design.widget.TabLayout) mList.findViewById(R.id.tl_store_category_title)).getTabAt(1).select();
        // Declared final so the wait lambdas below can capture it.
        final android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) mList.findViewById(R.id.vp_store_goods_page);
        // Tab 1 was just selected, and the adapter's fragment at the same index holds that tab's
        // page.
        final View page = ((com.nd.android.store.view.adapter.GoodsPagerAdapter2) pages.getAdapter()).getFragment(1).getView();
        // The page loads its own list after the tab switch, so the test waits before clicking its
        // first row.
        AppHarness.waitFor(() -> AppHarness.findByText(page, "Lamp offering") != null);
        ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_comments_list)).getChildAt(0).performClick();
        // The row click starts the detail activity, and showStarted brings it up so its views can
        // be read.
        Activity detail = AppHarness.showStarted();
        assertTrue(String.valueOf(detail), detail instanceof FoShiGoodsDetailActivity);
        List<String> texts = StoreTestSupport.waitForText(detail, "Lamp offering");
        // The detail must show the place text that belongs to this service in the server data.
        assertTrue(texts.toString(), texts.toString().contains("Lingyin Temple"));
    }

    @Test
    public void orderFormIsCheckedThenPaidAndUnpaidIsShown() throws Exception {
        // Opens goods f1 directly by page address, skipping the list.
        Activity detail = StoreTestSupport.open(mList, "cmp://com.nd.social.socialshop/buddhaGoodsDetail?goodsId=f1");
        StoreTestSupport.waitForText(detail, "Lamp offering");
        detail.findViewById(R.id.tv_foshi_goods_detail_buy).performClick();
        final Activity confirm = AppHarness.showStarted();
        assertTrue(confirm instanceof FoshiOrderConfirmActivity);
        final LinearLayout form = (LinearLayout) confirm.findViewById(R.id.ll_order_form_container);
        // Goods f1's order form has two rows, name then phone, built asynchronously.
        AppHarness.waitFor(() -> form.getChildCount() == 2);

        // a name over its 8 letters is refused, then a phone number that is not one
        ((EditText) form.getChildAt(0).findViewById(R.id.et_foshi_form_value)).setText("Li Wei Zhang");
        ((EditText) form.getChildAt(1).findViewById(R.id.et_foshi_form_value)).setText("12345");
        // The first commit fails on the name length, so the phone is never reached.
        confirm.findViewById(R.id.tv_order_commit_info).performClick();
        assertEquals("Name is too long, at most 8", StoreTestSupport.toastText());
        ((EditText) form.getChildAt(0).findViewById(R.id.et_foshi_form_value)).setText("Li Wei");
        // With the name now short enough, the bad phone number produces the phone hint toast.
        confirm.findViewById(R.id.tv_order_commit_info).performClick();
        assertEquals(confirm.getString(R.string.store_foshi_confirm_input_tel_hint), StoreTestSupport.toastText());

        ((EditText) form.getChildAt(1).findViewById(R.id.et_foshi_form_value)).setText("13700000000");
        // With both fields valid, the commit shows the pay sheet as a popup window rather than a
        // new activity.
        confirm.findViewById(R.id.tv_order_commit_info).performClick();
        // the pay sheet's "go pay" creates the order and asks the payment component to pay it
        View pay = latestPopupView().findViewById(R.id.btn_foshi_tablet_go_pay);
        pay.performClick();
        // The order is created asynchronously after "go pay", so the test waits for the POST
        // before reading its body.
        AppHarness.waitFor(() -> !mServer.getRequests("POST", "/v0.3/orders/items").isEmpty());
        String order = mServer.getRequests("POST", "/v0.3/orders/items").get(0).body;
        // The order body must carry both form values and the sku id of the chosen service.
        assertTrue(order, order.contains("Li Wei") && order.contains("13700000000") && order.contains("\"sku_id\":\"fs1\""));

        // the payment component answers unpaid
        AppHarness.waitFor(() -> confirm.isFinishing());
        // Once the confirm screen finishes, the next started activity is the pay-failure screen.
        Activity result = AppHarness.showStarted();
        assertTrue(String.valueOf(result), result instanceof FoshiOrderPayFailActivity);
    }

    @Test
    public void tabletIsPreviewedFrontAndBackThenPaid() throws Exception {
        // Goods f2 is a tablet service, whose form has three rows.
        Activity detail = StoreTestSupport.open(mList, "cmp://com.nd.social.socialshop/buddhaGoodsDetail?goodsId=f2");
        StoreTestSupport.waitForText(detail, "Memorial tablet");
        detail.findViewById(R.id.tv_foshi_goods_detail_buy).performClick();
        Activity confirm = AppHarness.showStarted();
        final LinearLayout form = (LinearLayout) confirm.findViewById(R.id.ll_order_form_container);
        AppHarness.waitFor(() -> form.getChildCount() == 3);
        ((EditText) form.getChildAt(0).findViewById(R.id.et_foshi_form_value)).setText("Li Wei");
        ((EditText) form.getChildAt(1).findViewById(R.id.et_foshi_form_value)).setText("Li Ming");
        ((EditText) form.getChildAt(2).findViewById(R.id.et_foshi_form_value)).setText("2020-05-01");
        // For tablet goods the commit opens a front preview instead of the pay sheet.
        confirm.findViewById(R.id.tv_order_commit_info).performClick();

        Activity front = AppHarness.showStarted();
        assertTrue(front instanceof TabletPositveActivity);
        // The name typed in the first row appears on the tablet's front.
        assertEquals("Li Wei", ((android.widget.TextView) front.findViewById(R.id.tv_foshi_tablet_name1)).getText().toString());
        // Selects the options menu item with id 1, which opens the back preview.
        org.robolectric.Shadows.shadowOf(front).clickMenuItem(1);
        final Activity back = AppHarness.showStarted();
        assertTrue(back instanceof TabletBackActivity);

        back.findViewById(R.id.tv_foshi_tablet_confirm_pay).performClick();
        // the pay sheet shows once the balances are in
        AppHarness.waitFor(() -> latestPopupView() != null && latestPopupView().findViewById(R.id.btn_foshi_tablet_go_pay) != null);
        latestPopupView().findViewById(R.id.btn_foshi_tablet_go_pay).performClick();
        AppHarness.waitFor(() -> !mServer.getRequests("POST", "/v0.3/orders/items").isEmpty());
        String order = mServer.getRequests("POST", "/v0.3/orders/items").get(0).body;
        // The body must carry the date typed into the form and the order's total amount.
        assertTrue(order, order.contains("2020-05-01") && order.contains("\"total_amount\":199.5"));

        // As in the order-form test, the screen that asked for payment finishes and the
        // pay-failure screen follows.
        AppHarness.waitFor(() -> back.isFinishing());
        assertTrue(AppHarness.showStarted() instanceof FoshiOrderPayFailActivity);
    }

    @Test
    public void myServicesShowFourTabsDetailPrivacyAndProgress() throws Exception {
        Activity orders = StoreTestSupport.open(mList, "cmp://com.nd.social.socialshop/buddhaOrder");
        assertTrue(orders instanceof FoShiOrderListActivity);
        List<String> texts = StoreTestSupport.waitForText(orders, "Lamp offering");
        // The order list must show four status tabs.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("All", "Unpaid", "In progress", "Completed")));

        ((View) orders.findViewById(R.id.tv_mine_item_title).getParent()).performClick();
        // Clicking the parent of the first order title opens that order's detail.
        Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof FoShiOrderDetailActivity);
        // the filled-in form of the order is shown
        List<String> shown = StoreTestSupport.waitForText(detail, detail.getString(R.string.store_foshi_form_row, "Name", "Li Wei"));
        // The order number is formatted through a string resource with the id fo1.
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.store_foshi_order_number, "fo1")));

        // The set-secret button leads to the privacy-setting screen.
        detail.findViewById(R.id.tv_foshi_detail_set_secret).performClick();
        Activity privacy = AppHarness.showStarted();
        assertTrue(privacy instanceof FoShiOrderPrivacySettingActivity);
        ((EditText) privacy.findViewById(R.id.tv_foshi_order_privacy_right_tittle_input)).setText("Lamp");
        ((EditText) privacy.findViewById(R.id.tv_foshi_order_privacy_right_question_input)).setText("Pet's name?");
        ((EditText) privacy.findViewById(R.id.tv_foshi_order_privacy_right_answer_input)).setText("Mimi");
        privacy.findViewById(R.id.btn_foshi_order_exec_privacy_setting).performClick();
        // The screen finishes after saving, and only then is the recorded PUT read.
        AppHarness.waitFor(() -> privacy.isFinishing());
        String body = mServer.getRequests("PUT", "/buddha/orders/fo1/privacy").get(0).body;
        assertTrue(body, body.contains("Pet's name?") && body.contains("Mimi"));

        // The progress row opens the progress screen, whose text comes from the server.
        detail.findViewById(R.id.rl_foshi_detail_progress).performClick();
        Activity progress = AppHarness.showStarted();
        assertTrue(progress instanceof FoShiProgressActivity);
        StoreTestSupport.waitForText(progress, "The lamp was lit this morning.");
    }

    @Test
    public void finishedOrderOffersNoPrivacySetting() throws Exception {
        // Replaces the server's answer for order fo3 with one that has status 3 and no secret set.
        mServer.put(StoreTestSupport.SHOP + "buddha/orders/fo3",
                "{\"order_id\": \"fo3\", \"status\": 3, \"is_secret\": 0, \"total\": [{\"currency\": \"CHANNEL_CASH\", \"amount\": 66.0}]}");
        // The detail is started directly by order id, without going through the list.
        FoShiOrderDetailActivity.start(mList, "fo3");
        Activity detail = AppHarness.showStarted();
        StoreTestSupport.waitForText(detail, detail.getString(R.string.store_foshi_detail_order_has_finished));
        // A finished order hides the set-secret button entirely (GONE, not just disabled).
        assertEquals(View.GONE, detail.findViewById(R.id.tv_foshi_detail_set_secret).getVisibility());
    }

    @Test
    public void privateOrderOpensAfterItsQuestionIsAnswered() throws Exception {
        Activity orders = StoreTestSupport.open(mList, "cmp://com.nd.social.socialshop/buddhaOrder");
        StoreTestSupport.waitForText(orders, "Lamp for grandma");
        android.view.ViewGroup list = (android.view.ViewGroup) orders.findViewById(R.id.rve_foshi_order_list);
        // The row at index 1 is the private order; clicking it opens the question check instead of
        // the detail.
        list.getChildAt(1).performClick();
        Activity check = AppHarness.showStarted();
        assertTrue(check instanceof FoShiPrivacyCheckActivity);
        // The question shown is the one stored for this order on the server.
        assertEquals("Pet's name?", ((android.widget.TextView) check.findViewById(R.id.tv_foshi_order_privacy_check_question))
                .getText().toString());

        ((EditText) check.findViewById(R.id.et_foshi_order_privacy_check_answer)).setText("Mimi");
        check.findViewById(R.id.btn_foshi_order_privacy_check).performClick();
        // After a right answer the check screen finishes, and the order detail is started in its
        // place.
        AppHarness.waitFor(() -> check.isFinishing());
        Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof FoShiOrderDetailActivity);
        StoreTestSupport.waitForText(detail, detail.getString(R.string.store_foshi_form_row, "Name", "Grandma Li"));
        // The verify request carries both the typed answer and the question.
        String answer = mServer.getRequests("POST", "/buddha/orders/fo2/privacy/verify").get(0).body;
        assertTrue(answer, answer.contains("Mimi") && answer.contains("Pet's name?"));
    }

    /**
     * Returns the content view of the newest popup, or null if none has been shown. waitFor calls
     * this repeatedly until the pay sheet appears.
     */
    private static View latestPopupView() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }
}
