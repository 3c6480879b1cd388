/*
 * Walks the wallet's main page against a seeded JSON store server. It covers the coin cards, the
 * withdraw flow from the first card through confirmation to the password page, and the amount
 * field's limit colour and locale-dependent hint. It also covers the help menu's web page and the
 * charge flow that creates an order and opens the channel page. openWithdraw is the shared entry:
 * it opens the wallet by component address, checks the two seeded cards and returns the withdraw
 * activity that the first card's button starts. Each step reads the next started activity, so the
 * pages must be checked in the order the flow opens them.
 */
package com.nd.sdp.star.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawConfirmActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet page's coin cards, the card's withdraw button, the withdrawal with its
 * fee and limits, its confirmation, and the password step that the stand-in refuses; the card's
 * charge button: a good of the currency becomes a charge order paid on the channel page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {

    /**
     * Withdraw endpoint for user 1001 on the e-money channel. The withdraw page GETs it once when
     * it opens, and the flow below never POSTs to it because the password is refused.
     */
    private static final String WITHDRAW = "/zhifu.corp.example/v0.2/appname/wallet/1001/withdraw/CHANNEL_EMONEY";
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/wallet.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openWithdraw() {
        Activity main = AppHarness.open("cmp://com.nd.sdp.component.wallet/wallet");
        assertTrue(main instanceof WalletConfigAbleMainActivity);
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.module_wallet_coin_list);
        // Two cards come from the seed; the first is the one used for withdraw and charge.
        assertEquals(2, cards.getChildCount());
        assertEquals("My Star coins", ((TextView) cards.getChildAt(0).findViewById(R.id.wallet_tv_main_coin_name)).getText().toString());
        // The card shows the balance with grouping and two decimals.
        assertEquals("1,234.50", ((TextView) cards.getChildAt(0).findViewById(R.id.wallet_tv_main_coin_value)).getText().toString());
        assertEquals("7", ((TextView) cards.getChildAt(1).findViewById(R.id.wallet_tv_main_coin_value)).getText().toString());
        // Clicking withdraw on the first card must start the withdraw activity, which showStarted
        // returns.
        cards.getChildAt(0).findViewById(R.id.wallet_main_btn_withdraw).performClick();
        Activity withdraw = AppHarness.showStarted();
        assertTrue(String.valueOf(withdraw), withdraw instanceof WalletWithDrawActivity);
        return withdraw;
    }

    @Test
    public void withdrawFromTheCoinCardIsConfirmedThenRefusedAtThePassword() {
        Activity withdraw = openWithdraw();
        assertEquals(1, server.getRequests("GET", WITHDRAW).size());
        // The withdraw page shows the balance as a whole number with the unit appended: 1234 from
        // the card's 1,234.50.
        assertEquals("1234coins", ((TextView) withdraw.findViewById(R.id.module_wallet_emoney_balance)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.module_wallet_withdraw_max_num_et)).setText("80");
        // 1% of 80 is 0.80 (between the 0.5 minimum and the 20 maximum)
        assertEquals("0.80CNY", ((TextView) withdraw.findViewById(R.id.module_wallet_withdraw_feenum_tv)).getText().toString());
        withdraw.findViewById(R.id.module_wallet_withdraw_confirm_but).performClick();

        Activity confirm = AppHarness.showStarted();
        assertTrue(String.valueOf(confirm), confirm instanceof WalletWithDrawConfirmActivity);
        assertEquals("80", ((TextView) confirm.findViewById(R.id.module_wallet_withdraw_num)).getText().toString());
        assertEquals("ann@example.com", ((TextView) confirm.findViewById(R.id.module_wallet_alipay_account)).getText().toString());
        // The confirm page repeats the amount and the account from the seed. Its button opens the
        // password page.
        confirm.findViewById(R.id.module_wallet_withdraw_confirm_but).performClick();

        Activity password = AppHarness.showStarted();
        assertTrue(String.valueOf(password), password instanceof WalletSetPasswordConfirmActivity);
        ((EditText) password.findViewById(R.id.module_wallet_password_et)).setText("123456");
        password.findViewById(R.id.module_wallet_password_ok_but).performClick();
        AppHarness.idle();
        // The password is sent for verification once. Because the server refuses it, the withdraw
        // POST never goes out.
        assertEquals(1, server.getRequests("POST", "/zhifu.corp.example/v0.2/appname/wallet/verifyPassword").size());
        assertTrue(server.getRequests("POST", WITHDRAW).isEmpty());
    }

    @Test
    public void amountAboveThePerWithdrawalLimitIsFlagged() {
        Activity withdraw = openWithdraw();
        EditText amount = (EditText) withdraw.findViewById(R.id.module_wallet_withdraw_max_num_et);
        amount.setText("101");
        // 101 is above the 100 maximum shown in the hint, so setting the text alone, with no
        // click, turns it the warning colour module_wallet_color13.
        assertEquals(withdraw.getResources().getColor(R.color.module_wallet_color13), amount.getCurrentTextColor());
    }

    @Test
    public void maximumIsShownWhereTheDecimalSeparatorIsAComma() {
        // Locale.setDefault is process-wide, so the saved value is restored in finally even if an
        // assertion fails. Otherwise later tests would format numbers with commas.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity withdraw = openWithdraw();
            // Under the German locale the maximum still reads 100.00 with a point, so the hint
            // does not follow the default locale's decimal separator.
            assertEquals("At most 100.00 CNY at a time",
                    ((EditText) withdraw.findViewById(R.id.module_wallet_withdraw_max_num_et)).getHint().toString());
            String tip = ((TextView) withdraw.findViewById(R.id.wallet_tv_coin_withdraw_tip)).getText().toString();
            // Only the tail of the tip is matched; its leading amount is left unchecked.
            assertTrue(tip, tip.contains(" is withdrawn for 10coins"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void helpPageAddressHasNoDoubleSlash() {
        Activity withdraw = openWithdraw();
        // The help item starts a web activity whose data string must join base and path with a
        // single slash.
        shadowOf(withdraw).clickMenuItem(R.id.wallet_withdraw_help);
        Intent web = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("https://pbl-h5-page.svc.example/walletprotocol/?protocolCode=WithdrawProtocol", web.getDataString());
    }

    @Test
    public void chargeFromTheCoinCardCreatesAnOrderPaidOnTheChannelPage() throws Exception {
        Activity main = AppHarness.open("cmp://com.nd.sdp.component.wallet/wallet");
        ((ViewGroup) main.findViewById(R.id.module_wallet_coin_list)).getChildAt(0).findViewById(R.id.wallet_main_btn_charge).performClick();
        // the wallet pages of this class's earlier tests still hear the event: pick this page's dialog
        final AlertDialog[] goods = new AlertDialog[1];
        // Polls until a dialog opened by this test's main page is shown.
        AppHarness.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A dialog's context wraps its activity, so comparing the base context with main
                // picks out the dialog this page opened.
                if (((ContextWrapper) dialog.getContext()).getBaseContext() == main) {
                    goods[0] = (AlertDialog) dialog;
                }
            }
            return goods[0] != null;
        });
        // Picking the first good must post an sdkpay order for good g10 on the e-money channel and
        // then start the channel page.
        shadowOf(goods[0]).clickOnItem(0);
        final Activity[] page = new Activity[1];
        AppHarness.waitFor(() -> (page[0] = AppHarness.showStarted()) != null);
        assertTrue(String.valueOf(page[0]), page[0] instanceof WalletPayChannelSelectActivity);
        // The first sdkpay request body is the charge order created by the pick.
        String order = server.getRequests("POST", "/zhifu.corp.example/v0.1/appname/wallet/sdkpay").get(0).body;
        assertTrue(order, order.contains("\"good_id\":\"g10\"") && order.contains("CHANNEL_EMONEY"));
        // The test ends once the channel page has loaded its options.
        AppHarness.waitFor(() -> AppHarness.findByText(page[0].getWindow().getDecorView(), "Alipay") != null);
    }
}
