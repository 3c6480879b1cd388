/*
 * Checks single rules of the shop one at a time, without launching the app. The rules cover price
 * text, the logistics address, search highlighting, how payment answers are routed, which order
 * buttons show, status codes and exact price arithmetic, the SKU dialog after a reload, and the
 * buy-count limit. Most tests build one class directly and feed it fixed input. Each test gets a
 * fresh seeded server with a signed-in user, and tearDown clears the static logistics template
 * that one test sets.
 */
package com.nd.android.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.store.search.NetSearchProvider;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.dialog.ArgumentsDialog;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the shop's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private JsonStoreServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StoreTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
        // LOGISTICS_WEBURL is static. The logistics test overwrites it, so it is reset here so
        // that no later test sees that template.
        StoreComponent.LOGISTICS_WEBURL = "";
    }

    @Test
    public void priceListsLoseTheWholeTrailingSeparator() {
        // There are two prices, 12.5 cash and 300 gold. With the separator " + " the expected text
        // has the cash price, one separator, then the gold price.
        OrderPriceInfo cash = new OrderPriceInfo();
        cash.setCurrency("CHANNEL_CASH");
        cash.setNewPrice(12.5);
        OrderPriceInfo gold = new OrderPriceInfo();
        gold.setCurrency("CHANNEL_GOLD");
        gold.setNewPrice(300);

        String text = StoreUtils.formatPriceList(AppHarness.app(), Arrays.asList(cash, gold), " + ");

        // If any part of the separator were left after the last price, the text would not end with
        // "300".
        assertTrue(text, text.endsWith("300"));
        // Splitting on the escaped separator must give two pieces, which means exactly one
        // separator between the two prices.
        assertEquals(text, 1, text.split(" \\+ ").length - 1);
    }

    @Test
    public void logisticsPageParametersStartWithAQuestionMarkWhenTheTemplateHasNone() {
        StoreComponent.LOGISTICS_WEBURL = "https://track.example/orders/${id}";
        // This template has no "?", so the menu-ids parameter starts the query with "?". The ${id}
        // slot takes the order id o1.
        assertEquals("https://track.example/orders/o1?_maf_menu_ids=none", StoreUtils.buildLogisticsUrl("o1", "t"));

        StoreComponent.LOGISTICS_WEBURL = "https://track.example/view?id=${id}";
        // This template already has a query, so the parameter is joined with "&". Neither expected
        // address contains the thumbnail argument "t".
        assertEquals("https://track.example/view?id=o1&_maf_menu_ids=none", StoreUtils.buildLogisticsUrl("o1", "t"));
    }

    @Test
    public void searchResultsAreHighlightedAndAnEmptyKeywordHighlightsNothing() {
        GoodsSummaryInfo goods = new GoodsSummaryInfo();
        goods.setName("tea and more tea");
        // "tea and more tea" holds the keyword twice, so the name gets two colour spans.
        assertEquals(2, highlights(goods, "tea"));
        // with no keyword the highlighting stops at once
        assertEquals(0, highlights(goods, ""));
    }

    /**
     * Builds a search provider for the keyword, binds one goods row and returns how many colour
     * spans its name text carries.
     */
    private static int highlights(GoodsSummaryInfo goods, final String keyword) {
        NetSearchProvider provider = new NetSearchProvider();
        // This call hands the provider the condition whose keyword is highlighted later. The
        // returned observable is not subscribed to.
        provider.getSearchObservable(new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        FrameLayout parent = new FrameLayout(AppHarness.app());
        // The row is created under a throwaway parent and bound to the goods, just as a list would
        // do it.
        RecyclerView.ViewHolder holder = provider.onCreateViewHolder(parent, 0);
        provider.onBindViewHolder(holder, goods);
        CharSequence name = ((TextView) holder.itemView.findViewById(R.id.tv_goodname)).getText();
        // The bound name must be Spanned. Every ForegroundColorSpan over its whole length is
        // counted.
        return ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length;
    }

    @Test
    public void payAnswersReachTheRightListenerMethods() {
        final List<String> heard = new ArrayList<>();
        // The payment callback is built on a bare activity, with no app launched.
        PayChannelCallback pay = new PayChannelCallback(Robolectric.buildActivity(android.app.Activity.class).get());
        pay.setPayCallback(new PayUtil.PayListener() {
            public void onPayWaiting() { heard.add("waiting"); }
            public void onPayProcessing() { heard.add("processing"); }
            public void onPaySuccess() { heard.add("success"); }
            public void onPayUnknown() { heard.add("unknown"); }
            public void onPayCancel() { heard.add("cancel"); }
            public void onPayFailed(Exception e) { heard.add("failed"); }
        });
        // This state listener records whether the state change reports a successful payment.
        pay.setOnChangeStateListener(new PayChannelCallback.ChangeStateListener() {
            public void onChangeState(boolean paySuccess) { heard.add("state " + paySuccess); }
        });

        // The four codes are fed in this order, and the expected list below follows the same
        // order.
        for (String code : new String[]{"PAYMENT/PAY_WAITING", "PAYMENT/PAY_FAIL", "PAYMENT/PAY_CANCEL", "PAYMENT/PAY_SUCCESS"}) {
            MapScriptable<String, Object> answer = new MapScriptable<>();
            answer.put("code", code);
            pay.handlePayResult(answer);
        }

        // Waiting reaches only onPayWaiting. Fail and cancel each reach their listener method,
        // followed by a state change of false. Success reaches onPaySuccess, followed by a state
        // change of true.
        assertEquals(Arrays.asList("waiting", "failed", "state false", "cancel", "state false", "success", "state true"), heard);
    }

    @Test
    public void orderActionsFollowTheOrderState() {
        OrderControlView view = new OrderControlView(AppHarness.app());
        // State 0 is waiting for payment, so pay is shown and comment is hidden.
        view.setData("o1", 0, 0, "", 1, 0, null, true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_order_pay).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_comment).getVisibility());

        // received and not yet commented (oper 0): comment; already commented (1): no comment
        view.setData("o1", 0, 3, "", 0, 0, null, true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_order_comment).getVisibility());
        view.setData("o1", 0, 3, "", 1, 0, null, true);
        // When the order is received and already commented, no button is left, so the whole bar
        // reports itself as hidden.
        assertFalse(view.isVisibility());

        // sent by express: follow the parcel and confirm; picked up: confirm only
        view.setData("o1", 0, 2, "u", 1, 0, null, true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_order_logistics).getVisibility());
        // The same state with pickup type 1 (picked up) hides logistics but still offers receive.
        view.setData("o1", 0, 2, "u", 1, 1, null, true);
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_logistics).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_order_receive).getVisibility());
    }

    @Test
    public void statusCodesAndPricesAreExact() {
        assertEquals(ServiceConstants.ORDER_STATUS.WAIT_PAY, ServiceConstants.getOrderStatus(0));
        assertEquals(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE, ServiceConstants.getOrderStatus(3));
        // Any code that has no status of its own, such as 42, maps to CLOSE.
        assertEquals(ServiceConstants.ORDER_STATUS.CLOSE, ServiceConstants.getOrderStatus(42));
        // In plain double arithmetic, 0.1 * 3 and 0.1 + 0.2 both give 0.30000000000000004. A delta
        // of 0.0 therefore requires PriceCalculator to return exactly 0.3.
        assertEquals(0.3, PriceCalculator.multiply(0.1, 3), 0.0);
        assertEquals(0.3, PriceCalculator.add(0.1, 0.2), 0.0);
        // 66.5 for each of 3 items totals 199.5.
        assertEquals(199.5, PriceCalculator.calculateTotal(66.5, 3), 0.0);
    }

    @Test
    public void theSkuDialogFilledAgainAfterAPurchaseShowsTheReloadedSkuAndPrice() throws Exception {
        // A bare activity is created and set up so that the dialog has a window to show its sheet
        // in.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ArgumentsDialog dialog = new ArgumentsDialog(detail);
        // The first filling uses price 12.5, and the second, below, uses 15.0.
        dialog.setData(goods(12.5), 5, "");
        // the detail page reloads the goods after a purchase and fills its dialog again
        dialog.setData(goods(15.0), 4, "");

        // The dialog's sheet is a popup window, read from the application's shadow.
        View sheet = org.robolectric.Shadows.shadowOf(AppHarness.app()).getLatestPopupWindow().getContentView();
        // The goods' single SKU stays checked after the refill, and its button id is 1.
        assertEquals(1, ((RadioGroup) sheet.findViewById(R.id.rg_arguments_sku)).getCheckedRadioButtonId());
        String price = ((TextView) sheet.findViewById(R.id.spv_arguments_price)).getText().toString();
        // The price shown is the reloaded 15.0, in two-decimal form.
        assertTrue(price, price.endsWith("15.00"));
    }

    /**
     * Builds goods g5 from JSON with Jackson. It has one SKU s5 in stock 5, one attribute and a
     * single cash price. The price is spliced in as a double, so 15.0 appears as "15.0".
     */
    private static GoodsDetailInfo goods(double price) throws Exception {
        return new ObjectMapper().readValue("{\"id\": \"g5\", \"name\": \"Tea cup\", \"sku\": [{\"id\": \"s5\", \"inventory\": 5,"
                + " \"attributes\": [\"White\"], \"price\": [{\"currency\": \"CHANNEL_CASH\", \"new_price\": " + price + "}]}]}",
                GoodsDetailInfo.class);
    }

    @Test
    public void aQuantityTypedBeyondAnyNumberIsBroughtDownToTheStock() {
        BuyNumCounter counter = new BuyNumCounter(AppHarness.app());
        // The counter's maximum stands for the stock, 5 here.
        counter.setMax(5);
        EditText field = (EditText) counter.findViewById(R.id.tv_buy_amount);

        // Eleven digits is beyond the int range (largest 2,147,483,647), so the typed text cannot
        // be read as an int.
        field.setText("12345678901");

        // The counter settles on the maximum, both in getTargetNum and in the field's text.
        assertEquals(5, counter.getTargetNum());
        assertEquals("5", field.getText().toString());
    }
}
