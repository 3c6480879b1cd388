/*
 * Launches the whole app and checks its main screen and the framework paths it uses. The main
 * screen builds its foot tabs from the configured tab list, keeping only tabs whose component is
 * built and answers the tab's page. Tabs can be switched by a click or by opening a tab's address.
 * Badges arrive as an event, and events reach components in three styles. Missing components are
 * answered with a toast, and guests are sent to sign in before a closed page. Each test starts
 * signed out, and tabUrl reads tab addresses from the page configuration.
 */
package com.nd.app.factory.appjxtst;

import android.app.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.component.MainContainerActivity;
import com.nd.component.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the start: the main tab screen, tabs, pages by address, guests, events, badges.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void asGuest() {
        // Each test starts as a guest, and the sign-in test relies on that.
        StandInSettings.signOut();
    }

    /**
     * The tabs of G_zhCN_pages_pages "tab": text and component, in order.
     */
    private static final String[][] TABS = {
            {"投票", "com.nd.social.component.ndvote"},
            {"商城", "com.nd.social.socialshop"},
            {"课表", "com.nd.sdp.component.socialschedule"},
            {"守护", "com.nd.sdp.guard.guard-component"},
            {"我", "com.nd.pbl.pblcomponent"},
    };

    /**
     * @return the texts of the tabs whose component is built and answers the tab's page (guard
     * answers its page only once it knows the user's guard is activated)
     */
    private static List<String> builtTabs() {
        List<String> texts = new ArrayList<String>();
        // The configured order is kept, so the list can be compared with the foot row item by
        // item.
        for (String[] tab : TABS) {
            if (AppFactory.instance().getComponent(tab[1]) != null
                    && AppFactory.instance().getPage(AppHarness.app(), new PageUri(tabUrl(tab[0]))) != null) {
                texts.add(tab[0]);
            }
        }
        return texts;
    }

    /**
     * Reads the text of each foot item in layout order.
     */
    private static List<String> tabTexts(Activity main) {
        LinearLayout foot = (LinearLayout) main.findViewById(R.id.main_foot_layout);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < foot.getChildCount(); i++) {
            texts.add(((TextView) foot.getChildAt(i).findViewById(R.id.main_foot_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startsToMainTabScreenWithItsTabs() {
        // launch returns the first screen of the started app.
        Activity main = AppHarness.launch();

        assertTrue(main instanceof MainContainerActivity);
        assertFalse(builtTabs().isEmpty());
        // The foot shows exactly the built tabs, in configured order, and the list must not be
        // empty.
        assertEquals(builtTabs(), tabTexts(main));
        // the first tab's page runs inside the main page
        Activity first = ((MainContainerActivity) main).getLocalActivityManager().getCurrentActivity();
        assertNotNull(first);
        // The first tab's page is embedded: its window's decor view is the first child of the main
        // frame.
        assertEquals(first.getWindow().getDecorView(),
                ((ViewGroup) main.findViewById(R.id.main_frame_layout)).getChildAt(0));
    }

    @Test
    public void clickingATabSwitchesToItsPage() {
        MainContainerActivity main = (MainContainerActivity) AppHarness.launch();
        LinearLayout foot = (LinearLayout) main.findViewById(R.id.main_foot_layout);
        // Switching needs at least two built tabs, so the test stops early with this message when
        // there are fewer.
        assertTrue("needs two built tabs", foot.getChildCount() >= 2);
        Activity first = main.getLocalActivityManager().getCurrentActivity();

        foot.getChildAt(1).performClick();
        // idle runs the posted work, so the tab switch has finished before it is checked.
        AppHarness.idle();

        Activity second = main.getLocalActivityManager().getCurrentActivity();
        // The second tab runs a different activity, and its view replaces the first one in the
        // frame.
        assertNotSame(first, second);
        assertEquals(second.getWindow().getDecorView(),
                ((ViewGroup) main.findViewById(R.id.main_frame_layout)).getChildAt(0));
        TextView secondText = (TextView) foot.getChildAt(1).findViewById(R.id.main_foot_text);
        // The selected tab's text takes the main screen's press colour.
        assertEquals(main.getmPressColor(), secondText.getCurrentTextColor());
    }

    @Test
    public void aTabPageOpenedByAddressSwitchesTheTab() {
        MainContainerActivity main = (MainContainerActivity) AppHarness.launch();
        LinearLayout foot = (LinearLayout) main.findViewById(R.id.main_foot_layout);
        assertTrue("needs two built tabs", foot.getChildCount() >= 2);
        TextView secondText = (TextView) foot.getChildAt(1).findViewById(R.id.main_foot_text);

        // The second tab's page is opened by its address from the main screen itself.
        AppFactory.instance().goPage(main, tabUrl(secondText.getText().toString()));
        AppHarness.idle();

        // The main screen switches to that tab, so the tab's text turns to the press colour.
        assertEquals(main.getmPressColor(), secondText.getCurrentTextColor());
    }

    private static String tabUrl(String text) {
        // Reads the configured "tab" page. Its properties hold the items, each with a text and a
        // page address.
        Map<String, Object> tab = AppFactory.instance().getConfigManagerImpl().getPage("tab");
        for (Object item : (List<?>) ((Map<?, ?>) tab.get("properties")).get("items")) {
            if (text.equals(((Map<?, ?>) item).get("text"))) {
                return (String) ((Map<?, ?>) item).get("page");
            }
        }
        // A text without a tab fails the test at once instead of returning null.
        throw new AssertionError("no tab " + text);
    }

    @Test
    public void aBadgeShowsOnATab() {
        Activity main = AppHarness.launch();
        LinearLayout foot = (LinearLayout) main.findViewById(R.id.main_foot_layout);
        TextView count = (TextView) foot.getChildAt(0).findViewById(R.id.main_foot_count_msg);
        // The count view starts hidden.
        assertEquals(View.GONE, count.getVisibility());
        // Badges are keyed by page name. The first foot item is the first built tab, as the launch
        // test checks.
        String pageName = new PageUri(tabUrl(builtTabs().get(0))).getPageName();

        // The status is a visible message badge with the text "3".
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(true);
        status.setMessage("3");
        status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        MapScriptable param = new MapScriptable();
        param.put("key_handler_badget_change_event_param", status);
        param.put("key_handler_badget_change_event_param_page_name", pageName);
        // The badge change event carries the status and the page name in the parameter map.
        AppFactory.instance().triggerEvent(main, "handler_badget_change_event", param);
        AppHarness.idle();

        assertEquals(View.VISIBLE, count.getVisibility());
        // The matching tab's count view shows "3".
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void anEventReachesComponentsInEachStyle() {
        // the Application has started the framework and every built component
        // receiveEvent(SmcContext, ...): crush reads the event name from the SmcContext
        MapScriptable check = new MapScriptable();
        check.put("uid", 7L);
        // triggerEventSync returns one answer per receiver. Crush is the only receiver of its
        // event.
        MapScriptable[] crush = AppFactory.instance().triggerEventSync(AppHarness.app(), "crush_check_crush_event", check);
        assertEquals(1, crush.length);
        assertEquals(7L, crush[0].get("uid"));
        // The answer echoes uid 7 and reports crushed as false.
        assertEquals(Boolean.FALSE, crush[0].get("crushed"));

        // receiveEvent(Context, ...): vote handles the method name it registered for onDeleteVote
        JsonStoreServer server = AppHarness.startServer("seed/vote.json");
        // Vote's delete event for v2 is handled against a server seeded with vote data.
        MapScriptable delete = new MapScriptable();
        delete.put("voteId", "v2");
        MapScriptable[] vote = AppFactory.instance().triggerEventSync(AppHarness.app(), "onDeleteVote", delete);
        assertEquals(Boolean.TRUE, vote[0].get("isSuccess"));
        // The deletion sent exactly one DELETE request for vote v2.
        assertEquals(1, server.getRequests("DELETE", "/votes/v2").size());

        // a public method of the registered name: QRCodeComponent.encode(Context, MapScriptable)
        MapScriptable encode = new MapScriptable();
        encode.put("content", "cmp://com.nd.social.component.ndvote/VoteList");
        encode.put("size", 64);
        // The encode event reaches the public method registered under that name.
        MapScriptable[] qr = AppFactory.instance().triggerEventSync(AppHarness.app(), "qrcode_encode", encode);
        // The size of 64 gives a bitmap 64 pixels wide.
        assertEquals(64, ((Bitmap) qr[0].get("image")).getWidth());

        // an event nobody registered has no receiver
        assertNull(AppFactory.instance().triggerEventSync(AppHarness.app(), "no_such_event", new MapScriptable()));
    }

    @Test
    public void addressOfComponentNotBuiltIsAnsweredWithToast() {
        // The weibo component is not built, so no screen is shown.
        Activity shown = AppHarness.open("cmp://com.nd.social.weibo/weiboSquareList");

        assertNull(shown);
        // The toast names the component that was asked for.
        assertTrue(ShadowToast.showedToast("组件不存在：com.nd.social.weibo"));
    }

    @Test
    public void pageClosedToGuestsAsksForSignInFirst() {
        // my_note is closed to guests (G_app_page_attributes): the guest is sent to sign-in
        // before the framework looks for the page's component.
        AppHarness.open("cmp://com.nd.sdp.component.ele-note/my_note");
        // The first toast names the sign-in component, so the sign-in page was sought before the
        // note page.
        assertTrue(ShadowToast.showedToast("组件不存在：com.nd.sdp.uc_component"));
        // The note component has not been looked up yet.
        assertFalse(ShadowToast.showedToast("组件不存在：com.nd.sdp.component.ele-note"));

        // Once signed in, the page that waited is opened (here: its component is not built).
        AppHarness.signIn("2001");
        // After sign-in, the waiting page is looked up, and its component is not built either, so
        // its toast appears.
        assertTrue(ShadowToast.showedToast("组件不存在：com.nd.sdp.component.ele-note"));
    }
}
