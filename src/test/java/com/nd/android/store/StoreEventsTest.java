/*
 * Checks how the shop component handles app-wide events, and its search provider. In setUp a
 * JsonStoreServer is started and the app launched, and tearDown stops the server. Events are sent
 * through AppFactory with MapScriptable payloads. Results are read from the synchronous answers,
 * from an EventBus receiver, from recorded broadcast intents or from the server's recorded
 * requests.
 */
package com.nd.android.store;

import android.app.Activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.search.NetSearchProvider;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop component's events, and its search provider.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreEventsTest {

    private JsonStoreServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StoreTestSupport.startServer();
        AppHarness.launch();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void cacheInfoNamesTheStoreImageCache() throws Exception {
        // The synchronous trigger returns an array of answers, and the test reads only the first.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_appsetting_get_cache_info",
                new MapScriptable());

        // cache_info is a JSONArray, and its first entry describes the shop's cache.
        JSONObject info = ((JSONArray) answers[0].get("cache_info")).getJSONObject(0);
        assertEquals(2, info.getInt("type"));
        // The first path must end in the shop's "store" directory.
        assertTrue(info.getJSONArray("paths").getString(0).endsWith("store"));
    }

    @Test
    public void payResultsForTheShopReachItsScreensOnly() throws Exception {
        final List<Object> heard = new ArrayList<>();
        // Records every payload posted under the shop's pay-result key.
        EventReceiver receiver = new EventReceiver() {
            @Override
            public void onEvent(String name, Object data) {
                heard.add(data);
            }
        };
        EventBus.registerReceiver(receiver, "social_shop_eventbus_key_payresult");
        MapScriptable<String, Object> mine = new MapScriptable<>();
        mine.put("source_component_id", "com.nd.social.socialshop");
        mine.put("code", "PAYMENT/PAY_FAIL");
        MapScriptable<String, Object> other = new MapScriptable<>();
        other.put("source_component_id", "com.nd.pbl.vip-component");
        other.put("code", "PAYMENT/PAY_SUCCESS");

        // The other component's result is sent first, so a receiver that let everything through
        // would end up with two entries.
        AppFactory.instance().triggerEvent(AppHarness.app(), "payment_event_pay_result", other);
        AppFactory.instance().triggerEvent(AppHarness.app(), "payment_event_pay_result", mine);
        // Idles so that queued deliveries run before the receiver is removed.
        AppHarness.idle();
        EventBus.unregisterReceiver(receiver);

        // Only the shop's own result must arrive, with its failure code unchanged.
        assertEquals(1, heard.size());
        assertEquals("PAYMENT/PAY_FAIL", ((MapScriptable) heard.get(0)).get("code"));
    }

    @Test
    public void logoutTellsTheShopScreensAndClosesThem() throws Exception {
        Activity list = StoreTestSupport.openPage("cmp://com.nd.social.socialshop/goodsList");
        // The order screen is opened from the list, so both shop screens are alive when the user
        // signs out.
        Activity orders = StoreTestSupport.open(list, "cmp://com.nd.social.socialshop/myOrder");

        AppHarness.signOut();

        boolean told = false;
        // Scans every broadcast sent so far for the shop's logout action.
        for (android.content.Intent intent : org.robolectric.Shadows.shadowOf(AppHarness.app()).getBroadcastIntents()) {
            told |= "com.nd.android.store.LOGOUT".equals(intent.getAction());
        }
        assertTrue(told);
        // Sign-out must also close the open shop screen.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void searchProviderAnswersGoodsForAKeyword() throws Exception {
        // A condition for keyword "tea" starting at offset 0 with at most 10 results.
        ISearchCondition condition = new ISearchCondition() {
            @Override
            public String getKeyword() {
                return "tea";
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return 10;
            }
        };
        // toBlocking().first() blocks until the provider emits its first list.
        List<GoodsSummaryInfo> goods = new NetSearchProvider().getSearchObservable(condition).toBlocking().first();

        assertEquals("Green tea tin", goods.get(0).getName());
        List<JsonStoreServer.Request> requests = mServer.getRequests("GET", "/v0.3/goods");
        // Takes the newest goods query and URL-decodes it, so the limit and sort terms can be
        // matched as plain text.
        String query = java.net.URLDecoder.decode(requests.get(requests.size() - 1).query, "UTF-8");
        // The condition's count of 10 must become $limit=10, sorted by show_volume descending.
        assertTrue(query, query.contains("$limit=10") && query.contains("show_volume desc"));
    }
}
