/*
 * Opens the profile page of user 2001 and the signed-in user's own page against the JSON server
 * from VipTestSupport, and checks what the header card shows, from the nickname with its grade
 * icon down to the bottom item row. Card parts load at different times, so each test waits with
 * AppHarness.waitFor only on the parts it needs. The own-card tests check that the card is kept
 * after one visit and shown from that copy when the server is down, and that an item row denied
 * through RBAC before the card arrives stays hidden.
 */
package com.nd.pbl.vipcomponent;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.widget.RoundProgressView;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile header card on the life pages (seed/vip.json: Ben 2001, VIP grade 3, level 5;
 * Ann 1001, me, level 4).
 */
@RunWith(RobolectricTestRunner.class)
public class LifeHeadCardTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        // Starts the server and signs in user 1001, then idles so start-up work finishes before
        // any page opens.
        server = VipTestSupport.startServer();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        // Called with no keys after each test, so the denial set by one test does not carry into
        // the next.
        StandInSettings.setRbacDenied();
        server.stop();
    }

    /**
     * Reads a view's text; the id must belong to a TextView or the cast throws.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void othersCardShowsNicknameWithVipIconLevelMedalsAndItems() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.pbl.pblcomponent/others?uid=2001");
        assertTrue(page instanceof PblOthersActivity);
        // Level and nickname fill in separately, so the wait ends only when both have arrived and
        // the nickname already carries its drawable mark.
        waitFor(() -> text(page, R.id.starapp_life_fragment_head_level_tv).equals("5")
                && text(page, R.id.starapp_life_fragment_head_nick_tv).startsWith("Ben[drawable"));
        // The VIP icon provider's mark after the nickname is drawn as the grade icon.
        CharSequence nick = ((TextView) page.findViewById(R.id.starapp_life_fragment_head_nick_tv)).getText();
        assertEquals(1, ((Spanned) nick).getSpans(0, nick.length(), ImageSpan.class).length);
        assertEquals("Signature: Hello there", text(page, R.id.starapp_life_fragment_head_sign));
        assertEquals("Explorer", text(page, R.id.starapp_life_fragment_head_honor));
        assertEquals("Rose 2", text(page, R.id.head_flower_level));
        assertEquals(24, ((RoundProgressView) page.findViewById(R.id.starapp_life_fragment_head_level_progress)).getProgress());
        // Two medals and two bottom items, as in the seed data.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.starapp_life_fragment_head_medals_ll)).getChildCount());
        ViewGroup items = (ViewGroup) page.findViewById(R.id.starapp_life_fragment_head_bottom);
        assertEquals(2, items.getChildCount());
        assertEquals("12", ((TextView) items.getChildAt(0).findViewById(R.id.value)).getText().toString());
        // An item read from a provider is read for the card's user (Ben's grade 3, not my 0).
        final TextView grade = (TextView) items.getChildAt(1).findViewById(R.id.value);
        // The second item's value arrives later than the rest of the card, hence its own wait.
        waitFor(() -> "3".equals(grade.getText().toString()));
        assertEquals("Ben's page", text(page, R.id.starapp_life_title_view));

        // Signing in again leaves another user's card on that user: still Ben's grade icon.
        AppHarness.signIn("1001");
        // After the sign-in switch, the nickname still holds user 2001's name and level-3 icon
        // mark.
        assertEquals("Ben[drawable/mine_vip_pic_level_3]", text(page, R.id.starapp_life_fragment_head_nick_tv));
        assertEquals("3", grade.getText().toString());
    }

    @Test
    public void ownCardIsCachedAndShownFromTheCacheOnTheNextVisit() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.pbl.pblcomponent/me");
        assertTrue(page instanceof PblMeActivity);
        waitFor(() -> text(page, R.id.starapp_life_fragment_head_level_tv).equals("4")
                && text(page, R.id.starapp_life_fragment_head_sign).contains("My own words"));
        // Runs pending work before the page finishes.
        AppHarness.idle();
        page.finish();

        // The next visit shows the kept card before (here: without) the server's answer.
        server.stop();
        final Activity again = AppHarness.open("cmp://com.nd.pbl.pblcomponent/me");
        // Read right after open with no wait: the server is stopped, so only the kept copy can
        // supply these values.
        assertEquals("4", text(again, R.id.starapp_life_fragment_head_level_tv));
        assertEquals("Signature: My own words", text(again, R.id.starapp_life_fragment_head_sign));
        assertTrue(text(again, R.id.starapp_life_fragment_head_nick_tv).startsWith("Ann"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.starapp_life_fragment_head_bottom).getVisibility());
    }

    @Test
    public void ownCardKeepsTheItemsHiddenThatRbacDeniedBeforeTheCardArrived() throws Exception {
        // The denial is in place before the page opens, so it is set before any card data arrives.
        StandInSettings.setRbacDenied("com.nd.pbl.pblcomponent.pbl_me_head_params");
        final Activity page = AppHarness.open("cmp://com.nd.pbl.pblcomponent/me");
        waitFor(() -> text(page, R.id.starapp_life_fragment_head_level_tv).equals("4"));
        AppHarness.idle();
        // Even after the card has arrived and pending work has run, the bottom row stays GONE.
        assertEquals(View.GONE, page.findViewById(R.id.starapp_life_fragment_head_bottom).getVisibility());
    }
}
