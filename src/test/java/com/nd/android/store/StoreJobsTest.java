/*
 * Runs the shop as a user would: the whole app is launched, shop pages are opened by their cmp
 * addresses, and screens are driven by clicks and typed text. Each test then checks what the
 * screens show and which requests the seeded JSON server recorded. A request's query or body is
 * read through getRequests(method, path), and queries are URL-decoded before they are compared.
 * setUp must run first: it starts the server and signs in user 1001, launches the app and opens
 * the goods list. Each test starts from that list in mMain, and tearDown stops the server so the
 * next test starts a fresh one.
 */
package com.nd.android.store;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.NewStoreSearchActivity;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.PayResultActivity;
import com.nd.android.store.view.activity.StoreSearchResultActivity;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's jobs, run from the started program against the server stand-in (seed/store.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * The server started in setUp and stopped in tearDown. The tests read the requests it recorded
     * and, in one case, overwrite its seeded documents before a page loads them.
     */
    private JsonStoreServer mServer;
    /**
     * The goods-list screen every test starts from. When the page is a tab of the main screen,
     * this is the tab's activity, not the container.
     */
    private Activity mMain;

    @Before
    public void setUp() throws Exception {
        // The server is seeded and the user is signed in before the app is launched, so the app
        // starts with that data and that user.
        mServer = StoreTestSupport.startServer();
        AppHarness.launch();
        // pages are opened from the shop's goods list, as its links would
        mMain = StoreTestSupport.openPage("cmp://com.nd.social.socialshop/goodsList");
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so the one from this test is stopped here.
        mServer.stop();
    }

    @Test
    public void goodsListShowsTagTabsGoodsAndUnpaidCount() throws Exception {
        Activity shown = mMain;

        // The goods-list address opens the new goods-list screen.
        assertTrue(shown instanceof NewStoreGoodsListActivity);
        // waitForText polls until the goods from the seed are shown, then returns every text on
        // the screen. The tags and goods below are therefore checked only after loading.
        List<String> texts = StoreTestSupport.waitForText(shown, "Green tea tin");
        // The tag tabs "Books" and "Tea" and the goods "Notebook" must all be on the screen
        // together.
        assertTrue(texts.toString(), texts.contains("Books") && texts.contains("Tea") && texts.contains("Notebook"));
        // the buy-record menu counts the unpaid orders ("status eq 0")
        String query = java.net.URLDecoder.decode(mServer.getRequests("GET", "/v0.3/orders").get(0).query, "UTF-8");
        // The first GET of the orders path is the unpaid count, so its decoded filter must hold
        // the status-0 condition.
        assertTrue(query, query.contains("status eq 0"));
    }

    @Test
    public void goodsListShowsTheWalletBalanceOfTheShopsCurrencies() throws Exception {
        // the shop's currencies come from the payment service, the balance view from the wallet
        StoreTestSupport.waitForText(mMain, "Gold 300");
        // Only the shop's currencies may be listed in the balance view, so this other currency
        // name must be absent from every text of the screen.
        assertFalse(AppHarness.texts(mMain.getWindow().getDecorView()).toString().contains("Star coins"));
    }

    @Test
    public void searchFindsGoodsAndKeepsTheKeyword() throws Exception {
        Activity list = mMain;
        // The shadow's clickMenuItem runs the list's menu handling for the search item, which
        // starts the search screen.
        shadowOf(list).clickMenuItem(R.id.store_menu_search);
        Activity search = AppHarness.showStarted();
        assertTrue(search instanceof NewStoreSearchActivity);

        ((SearchView) search.findViewById(R.id.store_search)).setQuery("tea", true);
        // setQuery with submit true sends the keyword, and that starts the result screen.
        Activity result = AppHarness.showStarted();
        assertTrue(result instanceof StoreSearchResultActivity);
        StoreTestSupport.waitForText(result, "Green tea tin");
        // The goods list has already made its own goods requests, so the last GET of the goods
        // path is the one the search made.
        String query = java.net.URLDecoder.decode(
                mServer.getRequests("GET", "/v0.3/goods").get(mServer.getRequests("GET", "/v0.3/goods").size() - 1).query, "UTF-8");
        // The keyword becomes a name filter, limited to shop 0.
        assertTrue(query, query.contains("name like 'tea' and shop_id eq 0"));

        // the keyword is in the history the next time
        search.finish();
        // Search is opened again from the same list after the first search screen has finished.
        shadowOf(list).clickMenuItem(R.id.store_menu_search);
        Activity again = AppHarness.showStarted();
        List<String> history = AppHarness.texts(again.getWindow().getDecorView());
        // The keyword submitted before must be among the texts of the new search screen.
        assertTrue(history.toString(), history.contains("tea"));
    }

    @Test
    public void goodsDetailBuysAtOnceWhenTheSkuHasNoChoice() throws Exception {
        // The detail is opened by address from the list screen, as a link in the shop would open
        // it.
        Activity detail = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g1");
        assertTrue(detail instanceof NewStoreGoodsDetailActivity);
        StoreTestSupport.waitForText(detail, "Green tea tin");

        // The goods' SKU offers nothing to choose, so buy goes straight to the order confirmation
        // instead of a choice dialog.
        detail.findViewById(R.id.tv_goods_detail_buy).performClick();
        Activity confirm = AppHarness.showStarted();
        // The confirmation page has to be the one started by that click.
        assertTrue(confirm instanceof NewStoreOrderConfirmActivity);
        // the default address comes from the server
        StoreTestSupport.waitForText(confirm, "Ann");
    }

    @Test
    public void goodsDetailSharesTheGoodsWebPage() throws Exception {
        // an app on the device can share text: the detail offers its share item (isShowDetailShareButton)
        ResolveInfo sharer = new ResolveInfo();
        // The resolve entry is registered for a plain-text ACTION_SEND intent, so a query for apps
        // that can share text finds this one.
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.sharer";
        sharer.activityInfo.name = "com.example.sharer.Share";
        shadowOf(AppHarness.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        Activity detail = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g1");
        StoreTestSupport.waitForText(detail, "Green tea tin");

        // Menu.FIRST is the id the detail's share item uses here.
        shadowOf(detail).clickMenuItem(Menu.FIRST);
        // Sharing starts a chooser from the application context, so the started intent is read
        // from the application's shadow.
        Intent share = shadowOf(AppHarness.app()).getNextStartedActivity();
        // The chooser wraps the actual send intent, which is read back below from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with the goods' web address. That address carries the goods id g1
        // and the organisation name given at sign-in in StoreTestSupport.startServer.
        assertTrue(text, text.endsWith("https://shop-web.svc.example/goods?id=g1&org=Example Org"));
    }

    @Test
    public void confirmedOrderIsCreatedAndTheUnpaidAnswerIsShown() throws Exception {
        // Goods g1 is bought at once, as in the test above, to reach the confirmation page.
        Activity detail = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g1");
        StoreTestSupport.waitForText(detail, "Green tea tin");
        detail.findViewById(R.id.tv_goods_detail_buy).performClick();
        final Activity confirm = AppHarness.showStarted();
        StoreTestSupport.waitForText(confirm, "Ann");

        // Confirming posts the order asynchronously, so the next step waits for the request to
        // appear.
        confirm.findViewById(R.id.tv_order_buy_confirm).performClick();
        AppHarness.waitFor(() -> !mServer.getRequests("POST", "/v0.3/orders/items").isEmpty());
        String order = mServer.getRequests("POST", "/v0.3/orders/items").get(0).body;
        // The order names the default address a1 from the server, SKU s1 and the cash channel.
        assertTrue(order, order.contains("\"address_id\":\"a1\"") && order.contains("\"sku_id\":\"s1\"")
                && order.contains("\"payment_channel\":\"CHANNEL_CASH\""));

        // the payment component answers: not paid
        AppHarness.waitFor(() -> confirm.isFinishing());
        // Once confirmation has finished, the next started screen is the payment result.
        Activity result = AppHarness.showStarted();
        assertTrue(String.valueOf(result), result instanceof PayResultActivity);
        // The payment answer is "not paid", so the result screen shows the unpaid text resource.
        assertTrue(AppHarness.texts(result.getWindow().getDecorView()).contains(result.getString(R.string.store_pay_unpaid)));
    }

    @Test
    public void selfPickupOrderUsesTheLastPlaceAndAVoucher() throws Exception {
        // Goods g4 is used because it allows self pickup and takes a voucher.
        Activity detail = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g4");
        StoreTestSupport.waitForText(detail, "Tea set");
        detail.findViewById(R.id.tv_goods_detail_buy).performClick();
        Activity confirm = AppHarness.showStarted();
        StoreTestSupport.waitForText(confirm, "Ann");

        // self pickup: the place and person chosen last time come back
        confirm.findViewById(R.id.ll_self_container).performClick();
        // Choosing self pickup reloads the last pickup place, and the order is not confirmed until
        // that place is shown.
        AppHarness.waitFor(() -> AppHarness.texts(confirm.getWindow().getDecorView()).toString()
                .contains("North gate shop"));
        // Confirm runs the voucher count first; the order is posted only after that.
        confirm.findViewById(R.id.tv_order_buy_confirm).performClick();
        // the goods take a voucher: the user's vouchers are counted before the order is made
        AppHarness.waitFor(() -> !mServer.getRequests("POST", "/v0.3/orders/items").isEmpty());
        // Exactly one voucher count request goes to the item-count path for item 7.
        assertEquals(1, mServer.getRequests("GET", "/pack2.svc.example/v0.3/items/7/count").size());
        String order = mServer.getRequests("POST", "/v0.3/orders/items").get(0).body;
        // The order has pickup type 1, the last place st1, one ticket and a freight of 0.0.
        assertTrue(order, order.contains("\"pickup_type\":1") && order.contains("\"selftake_id\":\"st1\"")
                && order.contains("\"ticket_count\":1") && order.contains("\"freight\":0.0"));
    }

    @Test
    public void vipOnlyGoodsAreRefusedToNonVipUsers() throws Exception {
        // Goods g3 is for members only, and the signed-in user is not one.
        Activity detail = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=g3");
        StoreTestSupport.waitForText(detail, "Members' mug");

        detail.findViewById(R.id.tv_goods_detail_buy).performClick();
        // Buying first looks up user 1001, and the refusal can only come after that request.
        AppHarness.waitFor(() -> !mServer.getRequests("GET", "/pbl4user.svc.example/v0.9/users/1001").isEmpty());
        // The refusal is a MaterialDialog, so the test polls until the latest dialog is one.
        AppHarness.waitFor(() -> com.afollestad.materialdialogs.MaterialDialog.class.isInstance(
                org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        // After the refusal, no confirmation page may have been started.
        assertFalse(AppHarness.showStarted() instanceof NewStoreOrderConfirmActivity);
    }

    @Test
    public void theLogisticsRowOfAnExpressOrderOpensTheLogisticsWebPage() throws Exception {
        // The orders page is opened by its myOrder address.
        Activity orders = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/myOrder");
        StoreTestSupport.waitForText(orders, "Green tea tin");
        ((View) orders.findViewById(R.id.tv_order_item_name).getParent()).performClick();
        // The row's parent is clicked because the name text sits inside the clickable row. This
        // opens the order detail.
        Activity detail = AppHarness.showStarted();
        StoreTestSupport.waitForText(detail, "o1");

        // Order o1 was sent by express, so its detail shows the logistics row.
        detail.findViewById(R.id.rl_logistics_item).performClick();
        Intent web = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The template is filled with the order id and the thumbnail of goods g1. Because the
        // template already contains a query, the menu-ids parameter is joined with "&".
        assertEquals("https://shop-web.svc.example/logistics?order=o1&thumbnail=img-g1&_maf_menu_ids=none",
                web.getDataString());
    }

    @Test
    public void myOrdersOpenTheOrderDetail() throws Exception {
        Activity orders = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/myOrder");
        // The myOrder address opens the order list screen.
        assertTrue(orders instanceof OrderListActivity);
        StoreTestSupport.waitForText(orders, "Green tea tin");

        // The name view is looked up only to reach the clickable row that holds it.
        View row = orders.findViewById(R.id.tv_order_item_name);
        ((View) row.getParent()).performClick();
        Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof OrderDetailActivity);
        List<String> texts = StoreTestSupport.waitForText(detail, "o1");
        // The seeded order o1 has status 0, which is shown as "Unpaid".
        assertTrue(texts.toString(), texts.contains("Unpaid"));

        // pay again with Alipay: the pay-channel sheet, then the payment component's answer (not paid)
        detail.findViewById(R.id.btn_order_pay).performClick();
        // Pay opens a popup of pay channels. Its content view's first child holds the channel rows
        // that are searched by text.
        android.view.ViewGroup channels = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.Shadows
                .shadowOf(AppHarness.app()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // The channel row is found by its channel code text and tapped.
        AppHarness.findByText(channels, "CHANNEL_ALIPAY").performClick();
        // A one-slot array lets the lambda below store the screen it finds, since a lambda cannot
        // assign a local variable.
        final Activity[] result = new Activity[1];
        // The result screen starts only after the payment component answers, so showStarted is
        // polled until it returns a screen.
        AppHarness.waitFor(() -> (result[0] = AppHarness.showStarted()) != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof PayResultActivity);
        assertTrue(AppHarness.texts(result[0].getWindow().getDecorView()).contains(result[0].getString(R.string.store_pay_unpaid)));
    }

    @Test
    public void aPickedUpOrderIsCommentedWithADislike() throws Exception {
        // The seeded order o1 is read from the server before any page loads it.
        org.json.JSONObject o1 = new org.json.JSONObject(mServer.get(StoreTestSupport.SHOP + "orders/o1"));
        // Order o1 is stored back as received (status 3) and picked up (pickup type 1), the state
        // in which commenting is offered.
        mServer.put(StoreTestSupport.SHOP + "orders/o1", o1.put("status", 3).put("pickup_type", 1).toString());
        // With oper 0, goods g1 of order o1 counts as not yet commented.
        mServer.put("/interaction.svc.example/v0.1/interactions/commented",
                "{\"object_infos\": [{\"object_id\": \"g1\", \"obj_ref_id\": \"o1\", \"oper\": 0}]}");
        Activity orders = StoreTestSupport.open(mMain, "cmp://com.nd.social.socialshop/myOrder");
        StoreTestSupport.waitForText(orders, "Green tea tin");
        ((View) orders.findViewById(R.id.tv_order_item_name).getParent()).performClick();
        final Activity detail = AppHarness.showStarted();
        // The comment button appears only after the detail has loaded the order and its commented
        // state, so the test waits for it.
        AppHarness.waitFor(() -> detail.findViewById(R.id.btn_order_comment).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.btn_order_comment).performClick();
        // The first screen started leads to the comment form through its flow-comment button.
        AppHarness.showStarted().findViewById(R.id.btn_flow_comment).performClick();
        Activity comment = AppHarness.showStarted();
        // The dislike rating is chosen and the comment text is typed before submitting.
        comment.findViewById(R.id.rb_comment_dislike).performClick();
        ((android.widget.EditText) comment.findViewById(R.id.et_comment_content)).setText("Too bitter");
        comment.findViewById(R.id.btn_comment_commit).performClick();

        // Submitting posts the comment asynchronously to the interactions path.
        AppHarness.waitFor(() -> !mServer.getRequests("POST", "/interactions").isEmpty());
        String body = mServer.getRequests("POST", "/interactions").get(0).body;
        // A dislike is sent as level 1, together with the typed text.
        assertTrue(body, body.contains("\"level\":1") && body.contains("Too bitter"));
    }
}
