/*
 * Drives the cloud album photo list against the JSON store server, signed in as user 1001 of
 * organisation 1. From the test menu it opens album 117, pages the photo list, deletes ticked
 * photos, renames the album and deletes it, checking after each step what the server recorded.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;

/**
 * The album menu screen opens album 117 (photos p1..p3 in seed/emotion.json), whose list
 * pages, deletes ticked photos, renames and deletes the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/emotion.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuOpensTheAlbumWhosePhotosPageDeleteAndRename() throws Exception {
        // The menu entry is found by its visible text under rootLayout, and the photo list it
        // starts on the application is created by AppHarness.showStarted.
        Activity menu = AppHarness.open("cmp://com.nd.social.cloudalbum/cloudalbum_test_main");
        AppHarness.findByText(menu.findViewById(R.id.rootLayout), "个人相册详情").performClick();
        final Activity page = AppHarness.showStarted();
        assertTrue(page instanceof CloudalbumPhotoListActivity);

        final ListView list = (ListView) page.findViewById(R.id.cloudalbum_lv_photos);
        final Button more = (Button) page.findViewById(R.id.cloudalbum_btn_more);
        waitFor(() -> list.getCount() == 3);
        // Index 4 of the path split on slashes holds the album id: the leading slash yields an
        // empty first element, and the host and version segments come before albums.
        assertEquals("117", server.getRequests("GET", "/albums/117/photos").get(0).path.split("/")[4]);
        assertEquals(View.VISIBLE, more.getVisibility());

        // The next page starts after the three held; nothing new came, so paging stops.
        more.performClick();
        waitFor(() -> more.getVisibility() == View.GONE);
        assertTrue(server.getRequests("GET", "/albums/117/photos").get(1).query.contains("$offset=3"));
        assertEquals(3, list.getCount());

        // Ticking rows 0 and 2 makes the delete body list p1 and p3. The list then reloads, which
        // is the third photos GET, and the delete carries the owner uri in its query.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        page.findViewById(R.id.cloudalbum_btn_delete_photos).performClick();
        waitFor(() -> server.getRequests("GET", "/albums/117/photos").size() == 3);
        String body = server.getRequests("POST", "/photos/actions/delete").get(0).body;
        assertTrue(body, body.contains("[\"p1\",\"p3\"]"));
        assertTrue(server.getRequests("POST", "/photos/actions/delete").get(0).query.contains("owner_uri=2107151511"));

        ((EditText) page.findViewById(R.id.cloudalbum_et_title)).setText("Summer");
        page.findViewById(R.id.cloudalbum_btn_rename).performClick();
        waitFor(() -> "Summer".contentEquals(page.getTitle()));
        assertTrue(server.get("/im-album.svc.example/v0.1/albums/117").contains("Summer"));

        // Deleting the album sends one DELETE for album 117 and finishes the page.
        page.findViewById(R.id.cloudalbum_btn_delete_album).performClick();
        waitFor(page::isFinishing);
        assertEquals(1, server.getRequests("DELETE", "/albums/117").size());
    }
}
