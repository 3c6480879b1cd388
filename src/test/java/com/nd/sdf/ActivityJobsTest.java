/*
 * Opens the activity component's pages through AppFactory against a JsonStoreServer seeded from
 * seed/social.json, with user 1001 signed in. One test follows the list page to its detail page
 * and reads the newest-id event. Another checks that my list opens only once its permission is
 * granted, which takes a new sign-in because the permissions are fetched at sign-in. The last test
 * picks the activity component's answer out of the cache-info event, which several components
 * answer. tearDown clears any permission denial and stops the server.
 */
package com.nd.sdf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities from the started program: the list and detail pages, my list behind its permission,
 * and the two events the component answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/social.json");
        AppHarness.signIn("1001");
    }

    @After
    public void tearDown() {
        StandInSettings.setRbacDenied();
        server.stop();
    }

    @Test
    public void listDetailAndTheNewestIdSeen() throws Exception {
        // scopeId=7 in the page address must reach the server as the scope_id query parameter of
        // the list request.
        Activity list = AppHarness.open("cmp://com.nd.social.activity/actList?scopeType=1&scopeId=7");
        assertTrue(list instanceof MainListActivity);
        final ListView items = (ListView) list.findViewById(R.id.act_list);
        waitFor(() -> texts(items).contains("Book club"));
        assertTrue(server.getRequests("GET", "/v0.3/activities").get(0).query.contains("scope_id=7"));
        // Asked once the list has loaded; the first answer's max_data is "120", a value from the
        // seeded list.
        MapScriptable max = AppFactory.instance().triggerEventSync(list, "active_get_max_data", new MapScriptable())[0];
        assertEquals("120", max.get("max_data"));

        items.performItemClick(items.getChildAt(0), 0, 0);
        // Tapping the first row starts the detail page for that activity, and its content is
        // checked once loaded.
        final Activity detail = AppHarness.showStarted();
        assertTrue(detail instanceof ActDetailActivity);
        waitFor(() -> "Saturday on the field.".equals(((TextView) detail.findViewById(R.id.act_detail_content)).getText().toString()));
    }

    @Test
    public void myListOpensOnlyWithItsPermission() throws Exception {
        // Opened from a screen, as the check shows its progress dialog on the opening screen.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Denies only the permission for my list, so the check refuses the page with its toast.
        StandInSettings.setRbacDenied("com.nd.social.activity.getActList");
        AppFactory.instance().goPage(from, "cmp://com.nd.social.activity/actMyList?uid=1001");
        waitFor(() -> AppHarness.app().getString(R.string.act_rbac_get_act_list).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may have been started from the opening screen when the permission is refused.
        assertNull(shadowOf(from).peekNextStartedActivity());

        StandInSettings.setRbacDenied();
        // The permissions are fetched again after a sign-in.
        AppHarness.signIn("1001");
        AppFactory.instance().goPage(from, "cmp://com.nd.social.activity/actMyList?uid=1001");
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        final Activity mine = AppHarness.showStarted();
        assertTrue(mine instanceof ActMyActivity);
        // Waits for the server rows; the seeded "Book club" activity shows in my list too.
        waitFor(() -> texts(mine.findViewById(R.id.act_list)).contains("Book club"));
    }

    @Test
    public void cacheInfoNamesTheDatabaseAndCacheFolders() throws Exception {
        // Other components answer this event too; the activity component's answer is the one
        // naming its database.
        JSONArray files = null;
        for (MapScriptable answer : AppFactory.instance().triggerEventSync(AppHarness.app(),
                "event_appsetting_get_cache_info", new MapScriptable())) {
            // Answers may be null or carry no cache_info, so each one is checked before use.
            Object info = answer == null ? null : answer.get("cache_info");
            if (info instanceof JSONArray && ((JSONArray) info).toString().contains("smartcanOrmAutoCreate.db")) {
                // If several answers name the database the last one is kept; if none does, files
                // stays null and the assertions below throw.
                files = (JSONArray) info;
            }
        }
        // Entry 0 is the database, type 1, whose first path ends in the database file name.
        assertEquals(1, files.getJSONObject(0).getInt("type"));
        assertTrue(files.getJSONObject(0).getJSONArray("paths").getString(0).endsWith("smartcanOrmAutoCreate.db"));
        // Entry 1 points at the app's cache directory as an absolute path.
        assertEquals(AppHarness.app().getCacheDir().getAbsolutePath(),
                files.getJSONObject(1).getJSONArray("paths").getString(0));
    }
}
