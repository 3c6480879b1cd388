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
        StandInSettings.signOut();
    }

    @Test
    public void anEventReachesComponentsInEachStyle() {
        // the Application has started the framework and every built component
        // receiveEvent(SmcContext, ...): crush reads the event name from the SmcContext
        MapScriptable check = new MapScriptable();
        check.put("uid", 7L);
        MapScriptable[] crush = AppFactory.instance().triggerEventSync(AppHarness.app(), "crush_check_crush_event", check);
        assertEquals(1, crush.length);
        assertEquals(7L, crush[0].get("uid"));
        assertEquals(Boolean.FALSE, crush[0].get("crushed"));

        // a public method of the registered name: QRCodeComponent.encode(Context, MapScriptable)
        MapScriptable encode = new MapScriptable();
        encode.put("content", "cmp://com.nd.social.component.ndvote/VoteList");
        encode.put("size", 64);
        MapScriptable[] qr = AppFactory.instance().triggerEventSync(AppHarness.app(), "qrcode_encode", encode);
        assertEquals(64, ((Bitmap) qr[0].get("image")).getWidth());

        // an event nobody registered has no receiver
        assertNull(AppFactory.instance().triggerEventSync(AppHarness.app(), "no_such_event", new MapScriptable()));
    }

    @Test
    public void addressOfComponentNotBuiltIsAnsweredWithToast() {
        Activity shown = AppHarness.open("cmp://com.nd.social.weibo/weiboSquareList");

        assertNull(shown);
        assertEquals("组件不存在：com.nd.social.weibo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageClosedToGuestsAsksForSignInFirst() {
        // my_note is closed to guests (G_app_page_attributes): the guest is sent to sign-in
        // before the framework looks for the page's component.
        AppHarness.open("cmp://com.nd.sdp.component.ele-note/my_note");
        assertEquals("组件不存在：com.nd.sdp.uc_component", ShadowToast.getTextOfLatestToast());

        // Once signed in, the page that waited is opened (here: its component is not built).
        AppHarness.signIn("2001");
        assertEquals("组件不存在：com.nd.sdp.component.ele-note", ShadowToast.getTextOfLatestToast());
    }
}
