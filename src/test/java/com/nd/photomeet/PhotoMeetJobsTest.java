/*
 * Drives the photo meet component under Robolectric against a JsonStoreServer seeded from
 * seed/social.json, with user 1001 signed in before each test. Pages are opened through
 * AppFactory.goPage from a plain host activity, and each test checks what the page started, showed
 * or sent. The server's recorded requests are the evidence for greetings and photo uploads. The
 * permission denial set through StandInSettings and RxJava's io scheduler hook are process-wide
 * state, so each must be put back before the next test runs.
 */
package com.nd.photomeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.base.BaseActivity;
import com.nd.photomeet.ui.customview.InformConfirmPopupWindow;
import com.nd.photomeet.ui.fragment.InformDialogFragment;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo meet from the started program: its pages behind the component-access permission, the
 * pager of the users met (say hi), setting the photo, and the report popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMeetJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown; the tests read the requests it recorded
     * (method, path, query, body).
     */
    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/social.json");
        // The greeting and photo requests are checked against paths under /users/1001, so this id
        // must match those paths.
        AppHarness.signIn("1001");
    }

    @After
    public void tearDown() {
        // Calling with no codes leaves no permission denied, as the second half of
        // pagesOpenOnlyWithTheComponentAccess relies on; it runs before stopping the server so a
        // failing stop cannot leave a denial set for later tests.
        StandInSettings.setRbacDenied();
        server.stop();
    }

    /** Opens a page from a screen, as the program's pages are opened. */
    private static Activity open(String url) {
        // goPage needs an existing screen to start from, so a bare Activity is built and taken
        // through its whole setup first.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(from, url);
        // Returns whatever the harness reports as the activity started by goPage; callers cast or
        // check its type.
        return AppHarness.showStarted();
    }

    @Test
    public void pagesOpenOnlyWithTheComponentAccess() throws Exception {
        // With only this code denied, the routing must refuse the page: nothing is started and the
        // component-access toast is the latest toast.
        StandInSettings.setRbacDenied("com.nd.sdp.photomeet.ComponentAccess");
        open("cmp://com.nd.sdp.photomeet/myMeet");
        assertNull(shadowOf(AppHarness.app()).peekNextStartedActivity());
        assertEquals(AppHarness.app().getString(R.string.photomeet_rbac_component_access), ShadowToast.getTextOfLatestToast());

        StandInSettings.setRbacDenied();
        // The same address opens MyMeetActivity once no code is denied, which shows the refusal
        // came from the permission and not from the address.
        Activity mine = open("cmp://com.nd.sdp.photomeet/myMeet");
        assertTrue(String.valueOf(mine), mine instanceof MyMeetActivity);
    }

    @Test
    public void thePagerOfUsersMetSaysHi() throws Exception {
        final Activity mine = open("cmp://com.nd.sdp.photomeet/myMeet");
        final ListView list = (ListView) mine.findViewById(R.id.lv_photomeet_list);
        // Waits for the list to load from the server before touching rows, since getChildAt
        // returns null until rows are laid out.
        waitFor(() -> texts(list).contains("Cid"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        final WeMeetActivity pager = (WeMeetActivity) AppHarness.showStarted();
        // "1/3" means the pager opened at the first of three users met, the one at the tapped row
        // 0.
        waitFor(() -> "1/3".equals(pager.getToolbarTitle().getText().toString()));

        pager.syaHi();
        waitFor(() -> !server.getRequests("POST", "/users/1001/greetings").isEmpty());
        // Only the first POST is inspected; its JSON body must name user 2001 as the target.
        assertTrue(server.getRequests("POST", "/users/1001/greetings").get(0).body.contains("\"target_id\":\"2001\""));
    }

    @Test
    public void thePagerOpenedAtALaterUserShowsTheUserItGreetsOnceTheListLoads() throws Exception {
        final Activity mine = open("cmp://com.nd.sdp.photomeet/myMeet");
        final ListView list = (ListView) mine.findViewById(R.id.lv_photomeet_list);
        waitFor(() -> texts(list).contains("Cid"));
        // The pager's own load of the list answers after its first pages show, as on a slow network.
        final TestScheduler network = new TestScheduler();
        // Every io-scheduled RxJava job now waits on this scheduler until triggerActions, so the
        // pager's list request is held back after its first pages show.
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        try {
            // Row 1 is tapped, so before the full list arrives the pager can only show that user.
            list.performItemClick(list.getChildAt(1), 1, 1);
            WeMeetActivity pager = (WeMeetActivity) AppHarness.showStarted();
            // While the load is held, the page in view carries the tapped user's name, Dora.
            assertEquals("[Dora]", texts(shownPage(pager)).toString());
            // The whole list comes back and the pager starts over at its first user.
            network.triggerActions();
            // triggerActions only runs the held jobs; idling the main looper delivers their
            // results to the pager on the UI thread.
            AppHarness.idle();
            // After the full list arrives the pager is back at its first user, Ben, not Dora.
            assertEquals("[Ben]", texts(shownPage(pager)).toString());
            // Reset before saying hi so the greeting request runs on the real io scheduler and
            // reaches the server; left hooked, it would sit in the TestScheduler.
            RxJavaHooks.reset();
            pager.syaHi();
        } finally {
            // Also reset here so a failed assertion above cannot leave the TestScheduler installed
            // for later tests.
            RxJavaHooks.reset();
        }
        waitFor(() -> !server.getRequests("POST", "/users/1001/greetings").isEmpty());
        // The greeting goes to 2001, the user now shown (Ben), not to the user that was tapped.
        assertTrue(server.getRequests("POST", "/users/1001/greetings").get(0).body.contains("\"target_id\":\"2001\""));
    }

    /**
     * Finds the page in view: a pager scrolls its content, so the child whose left edge equals
     * scrollX is on screen; for example, with pages 480 px wide and the second page current,
     * scrollX is 480 and the child laid out at left 480 is returned. Returns null if no child
     * lines up.
     */
    private static View shownPage(Activity pager) {
        ViewGroup pages = (ViewGroup) pager.findViewById(R.id.vp_we_meet);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void settingThePhotoAsksFirstThenUploadsThePickedImage() throws Exception {
        Activity choose = open("cmp://com.nd.sdp.photomeet/setPhoto");
        assertTrue(choose instanceof PhotoChooseActivity);
        // Opening the page must first show a confirm dialog, before any picker is started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(choose.getString(R.string.photomeet_change_portrait_message),
                ((TextView) dialog.findViewById(R.id.tv_dialog_change_portrait_message)).getText().toString());
        // Only the confirm button leads to the picker; the next started activity is checked as an
        // image GET_CONTENT request.
        dialog.findViewById(R.id.tv_dialog_change_portrait_confirm).performClick();
        Intent picker = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        File picked = File.createTempFile("face", ".jpg");
        // Three bytes are enough content for the upload to send; the image is never decoded here.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Hands the picked file back as the picker's result, the way the system returns a chosen
        // image.
        shadowOf(choose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> texts(choose.getWindow().getDecorView()).contains(choose.getString(R.string.photomeet_set_photo_success)));
        String dentry = server.getRequests("PUT", "/dentries/").get(0).path;
        String set = server.getRequests("PUT", "/meetyou.svc.example/v0.1/users/1001/photo").get(0).body;
        // The dentry's last path segment, slash included, must appear in the photo-setting body.
        // For a PUT to /dentries/abc, lastIndexOf('/') selects "/abc", which links the photo to
        // the uploaded file.
        assertTrue(set, set.contains(dentry.substring(dentry.lastIndexOf('/'))));
    }

    @Test
    public void theReportDialogRecreatedWithoutItsListenerCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(InformDialogFragment.newInstance(v -> { }), BaseActivity.TAG_INFORM).commitNow();
        // Destroys and rebuilds the host, so the fragment manager restores the dialog without the
        // listener passed to newInstance.
        host.recreate();
        AppHarness.idle();
        // A dialog restored with no listener must take itself away, leaving no fragment under
        // TAG_INFORM.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_INFORM));
    }

    @Test
    public void theReportPopupTellsItsButtonsApart() {
        // A one-element array lets the anonymous listener record the id of the last view clicked.
        final int[] clicked = {0};
        InformConfirmPopupWindow popup = new InformConfirmPopupWindow(AppHarness.app(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = v.getId();
            }
        });
        popup.getContentView().findViewById(R.id.photomeet_inform_confirm_btn).performClick();
        // The listener gets the clicked view itself, so its id tells confirm and cancel apart.
        assertEquals(R.id.photomeet_inform_confirm_btn, clicked[0]);
        popup.getContentView().findViewById(R.id.photomeet_inform_cancel_btn).performClick();
        assertEquals(R.id.photomeet_inform_cancel_btn, clicked[0]);
    }
}
