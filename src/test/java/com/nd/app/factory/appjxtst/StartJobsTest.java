package com.nd.app.factory.appjxtst;

import android.app.Activity;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
