package com.nd.module_collections;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the favourites catalog picker against seed/emotion.json (catalogs Work 11 and Fun 12 of
 * source "emotion", whose dictionary names the default catalog "My emotions").
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobsTest {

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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Background.awaitIdle(200);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private Activity openSelect() throws Exception {
        String json = "{\"source\":\"emotion\",\"source_id\":\"e1\"}";
        Activity page = AppHarness.open("cmp://com.nd.social.collection/select_catalog?key_source=emotion&key_param_json=" + json);
        assertTrue(page instanceof CollectionsSelectCatalogDialogActivity);
        return page;
    }

    private static RecyclerView list(Dialog dialog, int id) throws Exception {
        final RecyclerView list = (RecyclerView) dialog.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return list;
    }

    @Test
    public void tappingACatalogAddsTheItemToIt() throws Exception {
        Activity page = openSelect();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = list(dialog, R.id.rv_catalogs2);
        View fun = list.getChildAt(1);
        assertEquals("Fun", ((TextView) fun.findViewById(R.id.tv_catalog_name)).getText().toString());
        fun.performClick();
        waitFor(page::isFinishing);

        JsonStoreServer.Request post = server.getRequests("POST", "/favorites").get(0);
        assertTrue(post.body, post.body.contains("\"catalog_ids\":[12]") && post.body.contains("\"source_id\":\"e1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("e1", shadowOf(page).getResultIntent().getStringExtra("source_id"));
    }

    @Test
    public void aNewCatalogNeedsAFreshNameAndTakesTheItem() throws Exception {
        Activity page = openSelect();
        Dialog dialog = ShadowDialog.getLatestDialog();
        list(dialog, R.id.rv_catalogs2);
        dialog.findViewById(R.id.iv_create).performClick();
        EditText input = (EditText) dialog.findViewById(R.id.et_title);
        View finish = dialog.findViewById(R.id.iv_finish);

        // The names held (a listed catalog, the dictionary's default one) are refused.
        for (String taken : Arrays.asList("Work", "My emotions ")) {
            input.setText(taken);
            finish.performClick();
            waitFor(() -> true);
            assertEquals(page.getString(R.string.collections_dict_catalog_same_name), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.getRequests("POST", "/catalogs").isEmpty());

        input.setText("Trips");
        finish.performClick();
        waitFor(page::isFinishing);
        assertTrue(server.getRequests("POST", "/catalogs").get(0).body.contains("\"name\":\"Trips\""));
        // The new catalog takes the id the server gave it (1: the seeded ones carry only catalog_id).
        assertTrue(server.getRequests("POST", "/favorites").get(0).body.contains("\"catalog_ids\":[1]"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void moveSendsTheIdsToTheChosenCatalogAndLeavesTheSourceOut() throws Exception {
        Activity main = AppHarness.launch();
        CollectionsSelectCatalogDialogActivity.startMove("user", "emotion", "12",
                new ArrayList<>(Arrays.asList("7", "x", "8")), main, 5);
        Activity page = AppHarness.showStarted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_catalogs);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 600, 600);
        TextView ok = (TextView) dialog.findViewById(R.id.tv_ok);
        assertTrue(!ok.isEnabled());

        list.getChildAt(0).performClick();
        waitFor(page::isFinishing);
        JsonStoreServer.Request patch = server.getRequests("PATCH", "/catalogs/12/transfer").get(0);
        assertTrue(patch.body, patch.body.contains("\"target_catalog_id\":\"11\"") && patch.body.contains("[7,8]"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
