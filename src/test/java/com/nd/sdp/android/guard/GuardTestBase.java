package com.nd.sdp.android.guard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the seeded server stand-in, signs user 1000 in and opens guard pages by address.
 */
public abstract class GuardTestBase {
    protected static final String GUARD = "cmp://com.nd.sdp.guard.guard-component/";
    protected JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = GuardServer.start();
        // ToastUtil keeps one toast and only retexts it; a new test starts with none shown.
        ReflectionHelpers.setStaticField(ToastUtil.class, "mToast", null);
        AppHarness.signOut();
        AppHarness.signIn("1000");
    }

    @After
    public void tearDown() {
        // The card store outlives the test's screens, which are never destroyed: their lists must
        // not hear the next test's cards (they would ask it for more pages).
        GuardListDataStore.getInstance().deleteObservers();
        GuardServer.stop(server);
    }

    /** Opens a guard page by its address from a screen of the started program. */
    protected Activity open(String page) {
        return openAddress(GUARD + page);
    }

    protected Activity openAddress(String address) {
        Activity from = Robolectric.setupActivity(Activity.class);
        AppFactory.instance().goPage(from, address);
        GuardServer.settle();
        Activity shown = AppHarness.showStarted();
        GuardServer.settle();
        Activity next = AppHarness.showStarted();
        return next != null ? next : shown;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static final String GUARD_BASE = "/guard-server.svc.example/v0.1/";

    protected boolean got(String method, String path) {
        for (JsonStoreServer.Request r : server.getRequests(method, path)) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    protected void notActivated() throws Exception {
        server.put("/pbl4guard.svc.example/slaves/guard/task", "{\"finished\": false}");
        server.put(GUARD_BASE + "peoples/check", "{\"exist\": false}");
    }

}
