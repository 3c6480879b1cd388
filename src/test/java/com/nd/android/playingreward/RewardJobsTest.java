/*
 * Runs the reward flows through the running app against a JSON server seeded from seed/pay.json,
 * with user 1001 rewarding user 2002 for post-7. The flows are a coin reward left unpaid or paid,
 * a gift sent from the backpack, cash amounts sent in fen, and the statistics provider. Each flow
 * opens the reward page, clicks a type in its panel by name, and works in the page that type
 * starts. The reward page is kept in a field so a later step can hand it the result of the page it
 * started. PaidOrders is reset before and after each test, so an order marked paid in one test
 * does not carry into the next.
 */
package com.nd.android.playingreward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.android.playingreward.view.activity.RewardActivity;
import com.nd.android.playingreward.view.activity.RewardEmoneyActivity;
import com.nd.android.playingreward.view.activity.RewardRmbActivity;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.stub.PaidOrders;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward jobs from the started program against the server stand-in (seed/pay.json): user
 * 1001 rewards user 2002 for post-7; the award service numbers awards from 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private static final String PAGE = "cmp://com.nd.social.playingreward/reward?uid=2002&biz_type=post&award_id=post-7";

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/pay.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        PaidOrders.reset();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        PaidOrders.reset();
        server.stop();
    }

    /**
     * Set by typePage. Later steps deliver results to this page and check that it finishes.
     */
    private Activity reward;

    /** Opens the reward page, picks the type by its name and enters the amount. */
    private Activity amountPage(String typeName, String amount) {
        return amountPage(PAGE, typeName, amount);
    }

    private Activity amountPage(String url, String typeName, String amount) {
        Activity page = typePage(url, typeName);
        ((EditText) page.findViewById(R.id.edit_amount)).setText(amount);
        return page;
    }

    /** Opens the reward page and picks the type by its name. */
    private Activity typePage(String url, String typeName) {
        reward = AppHarness.open(url);
        assertTrue(reward instanceof RewardActivity);
        // The type panel is the latest dialog once the page opens. Each grid child whose name
        // matches is clicked, and the page started by that click is returned.
        Dialog panel = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) panel.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (typeName.equals(((TextView) grid.getChildAt(i).findViewById(R.id.txt_type_name)).getText().toString())) {
                grid.getChildAt(i).performClick();
            }
        }
        return AppHarness.showStarted();
    }

    @Test
    public void coinRewardCreatesTheAwardAndStaysUnpaid() {
        Activity page = amountPage("Coins", "15");
        assertTrue(page instanceof RewardEmoneyActivity);
        page.findViewById(R.id.btn_reward).performClick();
        AppHarness.idle();

        // With no order marked paid, one award is created and payment fails. The page finishes
        // with result code -2, and no order check is sent.
        assertEquals(1, server.getRequests("POST", "/award.svc.example/v0.1/awards").size());
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(-2, shadowOf(page).getResultCode());
        assertEquals(0, server.getRequests("GET", "/award/orders/").size());
    }

    @Test
    public void paidOrderIsCheckedWithTheTradeServiceThenShowsTheResult() {
        // The award service numbers awards from 1, so this test's only award is order "1"; marking
        // it paid lets the order check succeed.
        PaidOrders.setPaid("1", true);
        Activity page = amountPage("Coins", "15");
        page.findViewById(R.id.btn_reward).performClick();
        AppHarness.idle();

        // The order check answers on the command threads; under load it may take a few rounds.
        for (int i = 0; i < 20 && shadowOf(page).getResultCode() != Activity.RESULT_OK; i++) {
            AppHarness.idle();
        }
        assertTrue(!server.getRequests("GET", "/trading.corp.example/v0.1/award/orders/1").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is delivered to the reward page by hand. It then shows the thanks dialog, and
        // closing that dialog finishes the page with a result_code of 1.
        shadowOf(reward).receiveResult(new Intent(reward, RewardEmoneyActivity.class), Activity.RESULT_OK, null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for your reward!", ((TextView) result.findViewById(R.id.txt_result)).getText().toString());
        result.findViewById(R.id.img_close).performClick();
        assertTrue(reward.isFinishing());
        assertEquals(1, shadowOf(reward).getResultIntent().getIntExtra("result_code", 0));
    }

    @Test
    public void giftIsSentFromMyBackpackToTheRewardedUser() throws Exception {
        // The gift type opens the backpack, whose list fills in the background, so the test waits
        // for at least one row.
        Activity bag = typePage(PAGE + "&type=3", "Gift");
        assertTrue(String.valueOf(bag), bag instanceof BackpackActivity);
        ViewPager pager = (ViewPager) bag.findViewById(com.nd.android.backpacksystem.R.id.bp_viewpager);
        AppHarness.waitFor(() -> ((ListView) pager.getChildAt(0).findViewById(com.nd.android.backpacksystem.R.id.bp_list))
                .getAdapter().getCount() > 0);
        ListView items = (ListView) pager.getChildAt(0).findViewById(com.nd.android.backpacksystem.R.id.bp_list);
        // The rose is row 0 if that row's text starts with "Rose", otherwise row 1.
        int rose = ((TextView) items.getAdapter().getView(0, null, items)).getText().toString().startsWith("Rose") ? 0 : 1;
        items.performItemClick(items.getAdapter().getView(rose, null, items), rose, rose);
        // Detail dialog, then the send dialog, then send with the dialog's default count and
        // blessing.
        ShadowDialog.getLatestDialog().findViewById(com.nd.android.backpacksystem.R.id.btnSendGift).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.nd.android.backpacksystem.R.id.btnSend).performClick();

        // The backpack finishes after the send. Its result intent is passed on to the reward page,
        // which shows the thanks dialog.
        AppHarness.waitFor(() -> bag.isFinishing());
        String sent = server.getRequests("POST", "/pack2.svc.example/v0.3/items/actions/send").get(0).body;
        assertTrue(sent, sent.contains("\"to_uid\":2002"));
        assertEquals(Activity.RESULT_OK, shadowOf(bag).getResultCode());
        shadowOf(reward).receiveResult(new Intent(reward, BackpackActivity.class), Activity.RESULT_OK, shadowOf(bag).getResultIntent());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for your reward!", ((TextView) result.findViewById(R.id.txt_result)).getText().toString());
    }

    @Test
    public void cashAmountIsSentInWholeFenAndCappedAtTheMaximum() {
        Activity page = amountPage(PAGE + "&type=2,4", "Cash", "250");
        assertTrue(page instanceof RewardRmbActivity);
        // With 250 entered, the reward button is disabled.
        assertTrue(!page.findViewById(R.id.btn_reward).isEnabled());
        ((EditText) page.findViewById(R.id.edit_amount)).setText("0.29");
        // The amount is shown as entered, and the award carries it in fen: 0.29 × 100 = 29.
        assertEquals("0.29", ((TextView) page.findViewById(R.id.txt_reward_money)).getText().toString());
        page.findViewById(R.id.btn_reward).performClick();
        AppHarness.idle();
        String body = server.getRequests("POST", "/award.svc.example/v0.1/awards").get(0).body;
        assertTrue(body, body.contains("\"amount\":29"));
    }

    @Test
    public void cashAmountWithALeadingPointIsTheAmountTheFieldShows() {
        Activity page = amountPage(PAGE + "&type=2,4", "Cash", ".5");
        // the leading point is dropped: the field, the amount shown and the award all say 5
        assertEquals("5", ((EditText) page.findViewById(R.id.edit_amount)).getText().toString());
        assertEquals("5", ((TextView) page.findViewById(R.id.txt_reward_money)).getText().toString());
        page.findViewById(R.id.btn_reward).performClick();
        AppHarness.idle();
        String body = server.getRequests("POST", "/award.svc.example/v0.1/awards").get(0).body;
        // 5 yuan is sent as 5 × 100 = 500 fen.
        assertTrue(body, body.contains("\"amount\":500"));
    }

    @Test
    public void statisticsProviderReadsTheTradeStatistics() {
        String stats = AppFactory.instance().getDataCenter()
                .getKvProvider(RewardComponent.PROVIDER_STATISTICS).getString("post-7");
        // The provider's string for post-7 must carry the seeded count of 3.
        assertTrue(stats, stats.contains("\"count\":3"));
    }
}
