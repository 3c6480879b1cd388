/*
 * Tests the favourites catalog picker against the JSON store server, signed in as user 10001. Each
 * picker is built from the intent that AppFactory.goPageForResult starts from mCaller, so the page
 * address and its query reach the activity as they would on a real launch. Tests then click
 * catalog rows or the create form in the latest dialog. They check the favourites and catalog
 * requests the server recorded and the result the picker set.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.module_collections.ui.presenter.catalog.CatalogPresenter;
import com.nd.module_collections.ui.presenter.catalog.CatalogPresenterImpl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites: pick a catalog and add an item, create a catalog (names must differ, also from the
 * source's default one), move favourites between catalogs; against seed/collections.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsCatalogTest {

    /**
     * Path prefix of the favourites service, used to match the requests the server recorded.
     */
    private static final String HOST = "/collections.svc.example/v0.1";
    private JsonStoreServer mServer;
    /**
     * Plain activity acting as the caller of goPageForResult, so the started intent can be read
     * back from its shadow.
     */
    private Activity mCaller;

    @Before
    public void setUp() throws Exception {
        mServer = JsonStoreServer.start(getClass().getResource("/seed/collections.json").getPath());
        AppHarness.signIn("10001");
        mCaller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppHarness.signOut();
        mServer.stop();
    }

    /**
     * Idles the main looper in 50 ms steps, sleeping 10 ms between checks so background work can
     * finish. After five seconds it returns without failing, leaving the next assertion to report
     * the timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Builds the picker from the launch intent itself rather than through mCaller, so the test
     * holds the activity and its shadow.
     */
    private Activity open(String url) {
        return Robolectric.buildActivity(CollectionsSelectCatalogDialogActivity.class, intentFor(url)).setup().get();
    }

    private Intent intentFor(String url) {
        // Request code 7 is only passed along. The intent comes from the caller's next
        // started-for-result activity, and .intent throws NullPointerException if goPageForResult
        // started nothing.
        AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mCaller;
            }

            @Override
            public int getRequestCode() {
                return 7;
            }
        });
        return shadowOf(mCaller).getNextStartedActivityForResult().intent;
    }

    /**
     * The catalogs live in the latest dialog the picker shows; row 0 is bound only after the first
     * load from the server.
     */
    private static RecyclerView catalogs(int id) throws InterruptedException {
        RecyclerView rv = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(id);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    @Test
    public void pickACatalogAndAddTheItem() throws Exception {
        // param_json is the URL-encoded JSON of the item to add. Row 1 is catalog 102, which must
        // appear alone in catalog_ids, and the result intent hands back the source id and the fav
        // id 1.
        String item = URLEncoder.encode("{\"source_id\":\"n42\",\"title\":\"Hello\"}", "UTF-8");
        Activity picker = open("cmp://com.nd.social.collection/collections_select_catalog?owner=user&source=news&param_json=" + item);
        RecyclerView rv = catalogs(R.id.rv_catalogs2);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(picker::isFinishing);
        String body = mServer.getRequests("POST", HOST + "/favorites").get(0).body;
        assertTrue(body, body.contains("\"catalog_ids\":[102]") && body.contains("\"source_id\":\"n42\""));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("n42", shadowOf(picker).getResultIntent().getStringExtra("source_id"));
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("fav_id"));
    }

    @Test
    public void aRelaunchOverTheOpenPickerAddsTheNewItem() throws Exception {
        // newIntent on the open picker replaces the item, so the click after the relaunch adds n44
        // and not the n42 the picker opened with.
        String url = "cmp://com.nd.social.collection/collections_select_catalog?source=news&param_json=";
        ActivityController<CollectionsSelectCatalogDialogActivity> picker = Robolectric.buildActivity(
                CollectionsSelectCatalogDialogActivity.class, intentFor(url + URLEncoder.encode("{\"source_id\":\"n42\"}", "UTF-8"))).setup();
        catalogs(R.id.rv_catalogs2);
        picker.newIntent(intentFor(url + URLEncoder.encode("{\"source_id\":\"n44\"}", "UTF-8")));
        catalogs(R.id.rv_catalogs2).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(picker.get()::isFinishing);
        String body = mServer.getRequests("POST", HOST + "/favorites").get(0).body;
        assertTrue(body, body.contains("\"source_id\":\"n44\""));
    }

    @Test
    public void theNextPageStartsAfterTheLastCatalogShown() throws Exception {
        Activity picker = open("cmp://com.nd.social.collection/collections_select_catalog?source=news");
        RecyclerView rv = catalogs(R.id.rv_catalogs2);
        // A presenter bound to the picker loads the page after catalog 101, and the list becomes
        // that single catalog, Recipes.
        new CatalogPresenterImpl((CatalogPresenter.CatalogView) picker).loadCatalogs("101", "news");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Recipes", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_catalog_name)).getText().toString());
    }

    @Test
    public void newCatalogNeedsANameNotTakenThenGetsTheItem() throws Exception {
        String item = URLEncoder.encode("{\"source_id\":\"n43\"}", "UTF-8");
        Activity picker = open("cmp://com.nd.social.collection/collections_select_catalog?source=news&param_json=" + item);
        catalogs(R.id.rv_catalogs2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_create).performClick();
        EditText title = (EditText) dialog.findViewById(R.id.et_title);
        // An existing catalog's name and Default are both refused with a toast before any request
        // is made, so no POST to catalogs is recorded.
        for (String taken : new String[]{"Recipes", "Default"}) {
            title.setText(taken);
            dialog.findViewById(R.id.iv_finish).performClick();
            assertEquals("A catalog of that name exists", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(mServer.getRequests("POST", HOST + "/catalogs").isEmpty());

        // A free name creates catalog 103, the item is then added to it, and the picker finishes.
        title.setText("Travel");
        dialog.findViewById(R.id.iv_finish).performClick();
        waitFor(picker::isFinishing);
        assertTrue(mServer.getRequests("POST", HOST + "/catalogs").get(0).body.contains("\"name\":\"Travel\""));
        assertTrue(mServer.getRequests("POST", HOST + "/favorites").get(0).body.contains("\"catalog_ids\":[103]"));
    }

    @Test
    public void moveFavouritesToAnotherCatalog() throws Exception {
        // The move list shows one catalog here. Choosing it sends a PATCH on catalog 101 whose
        // body transfers favourites 7 and 8 to 102, and the picker finishes with RESULT_OK.
        Activity picker = open("cmp://com.nd.social.collection/collections_move_catalog?source=news&catalog_id=101&ids=7,8");
        RecyclerView rv = catalogs(R.id.rv_catalogs);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(picker::isFinishing);
        JsonStoreServer.Request move = mServer.getRequests("PATCH", HOST + "/catalogs/101").get(0);
        assertTrue(move.body, move.body.contains("\"transfer_to\":\"102\"") && move.body.contains("\"fav_ids\":[7,8]"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
