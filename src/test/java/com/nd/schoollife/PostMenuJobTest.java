/*
 * Starts PostMenuActivity directly with the extras the post detail screen passes, then checks its
 * buttons and the result it sets. Each press that acts finishes the menu with RESULT_OK and an
 * action code under POST_DETAIL_TO_MENU_BUSICODE: 4 for pin, 1 for camera, 3 for cancel. A button
 * whose permission code is denied through StandInSettings neither finishes nor sets a code, and
 * tearDown clears the denial so it cannot leak to the other test.
 */
package com.nd.schoollife;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.schoollife.ui.post.activity.PostMenuActivity;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.dependency.nd.com.forumui.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post menu, as the post detail screen starts it for a result: its buttons follow the flags it
 * gets, each press returns its action code, and a button whose permission is denied does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMenuJobTest {

    @After
    public void tearDown() {
        StandInSettings.setRbacDenied();
    }

    @Test
    public void buttonsFollowTheFlagsAndReturnTheirCodes() {
        // Lets pending main-looper work run before the menu is built.
        AppHarness.idle();
        Activity menu = open(true);
        // The pin button's label comes from the POST_DETAIL_TO_MENU_TOP extra, not from a fixed
        // string.
        assertEquals("Unpin", ((Button) menu.findViewById(R.id.btn_top_post)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_recommand_post).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_chage_img_from_photos).getVisibility());
        menu.findViewById(R.id.btn_top_post).performClick();
        // Pressing pin ends the menu at once, handing its code back to the opener as the result.
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertEquals(4, shadowOf(menu).getResultIntent().getIntExtra("POST_DETAIL_TO_MENU_BUSICODE", 0));

        Activity again = open(true);
        again.findViewById(R.id.btn_chage_img_from_camera).performClick();
        assertEquals(1, shadowOf(again).getResultIntent().getIntExtra("POST_DETAIL_TO_MENU_BUSICODE", 0));
    }

    @Test
    public void aDeniedButtonDoesNothing() {
        AppHarness.idle();
        // Denies only the pin button's permission; the cancel press below shows the other buttons
        // still work.
        StandInSettings.setRbacDenied("com.nd.social.forum.post_top_button");
        Activity menu = open(true);
        menu.findViewById(R.id.btn_top_post).performClick();
        // The denied press is swallowed: the menu stays open.
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.btn_chage_img_cancel).performClick();
        assertEquals(3, shadowOf(menu).getResultIntent().getIntExtra("POST_DETAIL_TO_MENU_BUSICODE", 0));
    }

    /**
     * Builds and fully sets up the menu with a fixed like label, an "Unpin" top label and deleting
     * not allowed; canTop is passed as IS_NEED_TOP.
     */
    private static Activity open(boolean canTop) {
        Intent intent = new Intent(AppHarness.app(), PostMenuActivity.class);
        intent.putExtra("POST_DETAIL_TO_MENU_PRAISESTR", "Like");
        intent.putExtra("POST_DETAIL_TO_MENU_TOP", "Unpin");
        intent.putExtra("IS_NEED_TOP", canTop);
        intent.putExtra("ROLE_POSTDETAIL_DELETE_POST", false);
        return Robolectric.buildActivity(PostMenuActivity.class, intent).setup().get();
    }
}
