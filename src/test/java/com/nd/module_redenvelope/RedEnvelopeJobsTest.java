/*
 * Runs the red envelope pages and query events end to end. Each test gets a fresh JsonStoreServer
 * loaded from the seed file and signed-in user 10001, opens a page by its component address
 * through AppHarness, acts on the page's views and then inspects the requests the server recorded.
 * Page work finishes asynchronously, so waitFor and settle poll while pumping AppHarness.idle, and
 * settle is used to show that something did not happen. The query tests instead call the
 * component's events synchronously through AppFactory and read the first answer map.
 */
package com.nd.module_redenvelope;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeDetailsActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeOpenActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.module_redenvelope.ui.widget.editor.RedEnvelopeEditor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The red envelope jobs, from the started program against the server stand-in seeded with
 * seed/birthday.json.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeJobsTest {

    /**
     * Prefix for the keys given to mServer.put; recorded requests are looked up by the endpoint
     * path alone, as in getRequests("POST", "/api/gathers").
     */
    private static final String HOST = "/bonus.corp.example/v1.0";
    /**
     * Created in setUp and stopped in tearDown, so every test starts from the seed file's data.
     */
    private JsonStoreServer mServer;

    @Before
    public void setUp() throws Exception {
        // The seed file is found on the test classpath; if it is missing, getResource returns null
        // and the getPath call fails setUp.
        mServer = JsonStoreServer.start(getClass().getResource("/seed/birthday.json").getPath());
        AppHarness.signIn("10001");
    }

    @After
    public void tearDown() {
        AppHarness.signOut();
        mServer.stop();
    }

    /**
     * Waits for up to 5000 ms and does not fail on timeout, so the caller's asserts decide the
     * outcome.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 5000);
    }

    /** Lets the background work and the main thread run for half a second. */
    static void settle() throws InterruptedException {
        // The condition is never true, so this always spends the full 500 ms pumping work; tests
        // call it before asserting that no request was made.
        waitFor(() -> false, 500);
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each round, so a condition that is already true skips
        // the loop and gets one final idle.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHarness.idle();
            // 20 ms between rounds lets background threads make progress; about 250 rounds fit in
            // the 5000 ms default.
            Thread.sleep(20);
        }
        // One more idle after the loop runs main-thread work that was posted during the last
        // sleep.
        AppHarness.idle();
    }

    @Test
    public void sendSingleEnvelopeMakesItAndWaitsForPayment() throws Exception {
        // Gives the gathers endpoint an empty JSON array as its answer, so the create request gets
        // a reply.
        mServer.put(HOST + "/api/gathers", "[]");
        // The remark parameter is percent-encoded; %20 has to reach the page, and later the
        // request body, as a space.
        Activity page = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=20001&remark=Thanks%20Dmitri");
        assertTrue(page instanceof RedEnvelopeSendActivity);
        assertTrue(AppHarness.texts(page.getWindow().getDecorView()).contains("Thanks Dmitri"));
        ((RedEnvelopeEditor) page.findViewById(R.id.redenvelope_editor_amount)).setText("100");
        page.findViewById(R.id.redenvelope_btn_send).performClick();
        // The create request is sent after the click returns, so the test waits until the server
        // has recorded it.
        waitFor(() -> !mServer.getRequests("POST", "/api/gathers").isEmpty());
        List<JsonStoreServer.Request> posts = mServer.getRequests("POST", "/api/gathers");
        assertEquals(1, posts.size());
        // The amount goes out as the JSON number 100, not as a string; the body doubles as the
        // failure message.
        assertTrue(posts.get(0).body, posts.get(0).body.contains("\"amount\":100"));
        assertTrue(posts.get(0).body.contains("\"type\":\"SINGLE\"") && posts.get(0).body.contains("\"remark\":\"Thanks Dmitri\""));
        // until a payment result of this component says paid, no receivers are named and the screen stays
        settle();
        assertTrue(mServer.getRequests("POST", "/receivers").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aSecondTapWhileSendingMakesNoSecondEnvelope() throws Exception {
        mServer.put(HOST + "/api/gathers", "[]");
        Activity page = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=20001");
        ((RedEnvelopeEditor) page.findViewById(R.id.redenvelope_editor_amount)).setText("100");
        // Two taps in a row, before any answer can arrive, so the second lands while the first
        // send is still in progress.
        page.findViewById(R.id.redenvelope_btn_send).performClick();
        page.findViewById(R.id.redenvelope_btn_send).performClick();
        waitFor(() -> !mServer.getRequests("POST", "/api/gathers").isEmpty());
        // An extra half second, so a late second request would be recorded before the count is
        // taken.
        settle();
        assertEquals(1, mServer.getRequests("POST", "/api/gathers").size());
    }

    @Test
    public void payResultOfAnotherComponentDoesNotSendTheEnvelope() throws Exception {
        mServer.put(HOST + "/api/gathers", "[]");
        // The group page takes a group id and adds an editor for the number of envelopes.
        Activity page = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_group_page?gid=g77");
        assertTrue(page instanceof RedEnvelopeSendActivity);
        ((RedEnvelopeEditor) page.findViewById(R.id.redenvelope_editor_count)).setText("3");
        ((RedEnvelopeEditor) page.findViewById(R.id.redenvelope_editor_amount)).setText("30");
        page.findViewById(R.id.redenvelope_btn_send).performClick();
        waitFor(() -> !mServer.getRequests("POST", "/api/gathers").isEmpty());
        // The number typed into the count editor is sent as bonus_count.
        assertTrue(mServer.getRequests("POST", "/api/gathers").get(0).body.contains("\"bonus_count\":3"));

        // A success result tagged with a different source_component_id, which the page must not
        // act on.
        MapScriptable<String, Object> paid = new MapScriptable<>();
        paid.put("source_component_id", "com.nd.pbl.vip-component");
        paid.put("code", "PAYMENT/PAY_SUCCESS");
        AppFactory.instance().triggerEvent(page, "payment_event_pay_result", paid);
        settle();
        // No receivers request and the page stays open, so that result did not send the envelope.
        assertTrue(mServer.getRequests("POST", "/receivers").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void detailPageShowsWishAmountAndTakers() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_detail_page?gather_id=g1");
        assertTrue(page instanceof RedEnvelopeDetailsActivity);
        TextView wishes = (TextView) page.findViewById(R.id.tv_wishes);
        // Details arrive asynchronously; contentEquals compares the view's CharSequence directly,
        // and the wait ends once the remark shows.
        waitFor(() -> "Have a treat".contentEquals(wishes.getText()));
        assertEquals("Have a treat", wishes.getText().toString());
        // Total amount and the single takers row both come from the seed data for gather g1.
        assertEquals("88", ((TextView) page.findViewById(R.id.tv_total_amount)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_bonuses)).getAdapter().getCount());
    }

    @Test
    public void openPageTakesAPartAndShowsTheMoney() throws Exception {
        // Gives all four parameters the open page needs.
        Activity page = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_open_page?gather_id=g3&uid=20002&convid=c9&type=0");
        assertTrue(page instanceof RedEnvelopeOpenActivity);
        // The open tap posts a grab for gather g3, and the amount area turns visible once the
        // answer is shown.
        page.findViewById(R.id.redenvelope_btn_open).performClick();
        waitFor(() -> page.findViewById(R.id.ll_amount).getVisibility() == View.VISIBLE);
        // The grab's path carries the gather id, and its body carries the convid parameter as
        // conv_id.
        JsonStoreServer.Request grab = mServer.getRequests("POST", "/api/gathers/g3/bonuses").get(0);
        assertTrue(grab.body.contains("\"conv_id\":\"c9\""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_amount).getVisibility());
    }

    @Test
    public void openPageNeedsAllFourParameters() {
        // The same address without convid makes AppHarness.open return null instead of a page.
        assertNull(AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_open_page?gather_id=g3&uid=20002&type=0"));
    }

    @Test
    public void queryEventsAnswerFromTheServer() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gather_id", "g1");
        // triggerEventSync returns an array of answer maps and the first is read; String.valueOf
        // turns a missing value into "null", so the assertion fails instead of throwing.
        MapScriptable[] detail = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_get_red_envelope_details", param);
        assertTrue(String.valueOf(detail[0].get("red_envelope_detail")).contains("\"remark\":\"Have a treat\""));

        MapScriptable[] sent = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_get_sent_red_envelope_list", new MapScriptable());
        // Per the seed file, the sent list starts with gather g1 and the received list with g2.
        assertTrue(String.valueOf(sent[0].get("list")).startsWith("[{\"gather_id\":\"g1\""));
        MapScriptable[] received = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_get_received_red_envelope_list", new MapScriptable());
        assertTrue(String.valueOf(received[0].get("list")).startsWith("[{\"gather_id\":\"g2\""));
        MapScriptable<String, Object> month = new MapScriptable<>();
        // The month is passed on unchanged as the stat_time query parameter, as the check on the
        // statistics request shows.
        month.put("stat_time", "2026-05");
        MapScriptable[] stats = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_get_red_envelope_statistics", month);
        assertTrue(String.valueOf(stats[0].get("statistics")).contains("\"received_amount\":66"));
        assertTrue(mServer.getRequests("GET", "/api/statistics").get(0).query.contains("stat_time=2026-05"));
    }

    @Test
    public void failedQueryAnswersWithAnErrorNotAList() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gather_id", "nope");
        // A gather id the server does not know yields an error entry and no detail entry.
        MapScriptable[] detail = AppFactory.instance().triggerEventSync(AppHarness.app(), "event_get_red_envelope_details", param);
        assertNotNull(detail[0].get("error"));
        assertNull(detail[0].get("red_envelope_detail"));
    }
}
