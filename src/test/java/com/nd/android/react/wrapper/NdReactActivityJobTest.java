/*
 * Starts a minimal NdReactActivity subclass under Robolectric and checks it through its React
 * instance manager. The intent's bundle and main module name must start the page. The
 * NdReactPackage parameters must carry the component id, the page name, each extra listed in
 * param_key_list and the bundle path. reload must switch the bundle and the parameters, pause and
 * resume must move the manager's life-cycle state, and back must finish the activity. Destroying
 * the activity must detach its root view from the manager.
 */
package com.nd.android.react.wrapper;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The React host activity (on the stand-in of the engine): it starts the JS page named in its
 * extras from the bundle given, hands the page its parameters (component, page, bundle and the
 * listed extras), follows the activity's life-cycle, reloads another bundle, and leaves on back
 * when the page does not take the key.
 */
@RunWith(RobolectricTestRunner.class)
public class NdReactActivityJobTest {

    /** A host as a component would write one. */
    public static class Host extends NdReactActivity {
        @Override
        protected Map<String, Object> getContextObjects() {
            // No context objects are passed to the page.
            return new HashMap<>();
        }

        @Override
        public IEventDispatcher getForeignDispatch() {
            // Events sent out of the page are dropped.
            return new IEventDispatcher() {
                @Override
                public void dispatchEvent(String eventName, JSONObject data) {
                }
            };
        }

        @Override
        public List<IJsModule> getInjectObjects() {
            // No JS modules and, below, no JS classes are injected.
            return null;
        }

        @Override
        public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
            return null;
        }

        @Override
        public void layout(ViewGroup containerView) {
            // The container becomes the content view, so getContainerView holds the React root
            // view that the tests read.
            setContentView(containerView);
        }
    }

    @Test
    public void hostsTheJsPage() {
        Intent intent = new Intent()
                .putExtra("protocol_url", "cmp://com.nd.sdp.component.demo-rn/home")
                .putExtra("bundle_name", "/sdcard/rn/demo.bundle")
                .putExtra("main_module_name", "DemoHome")
                .putExtra("component_id", "com.nd.sdp.component.demo-rn")
                .putExtra("page_name", "home")
                .putStringArrayListExtra("param_key_list", new ArrayList<>(Collections.singletonList("scopeId")))
                .putExtra("scopeId", "org-1");
        // setup runs create, start and resume, so the manager should already be resumed.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, intent).setup();
        Host host = controller.get();

        assertEquals("/sdcard/rn/demo.bundle", host.mReactInstanceManager.getJSBundleFile());
        // The module path stays index.android, while main_module_name becomes the root view's JS
        // module name.
        assertEquals("index.android", host.mReactInstanceManager.getJSMainModulePath());
        assertEquals(LifecycleState.RESUMED, host.mReactInstanceManager.getLifecycleState());
        ReactRootView root = (ReactRootView) ((ViewGroup) host.getContainerView()).getChildAt(0);
        assertEquals("DemoHome", root.getJSModuleName());
        assertEquals("React: DemoHome", ((TextView) root.getChildAt(0)).getText().toString());
        // The parameters are read from the NdReactPackage among the manager's packages.
        Map<String, Object> param = params(host);
        assertEquals("com.nd.sdp.component.demo-rn", param.get("componentId"));
        assertEquals("home", param.get("pageName"));
        // scopeId is passed because param_key_list names it.
        assertEquals("org-1", param.get("scopeId"));
        assertEquals("/sdcard/rn/demo.bundle", param.get("_maf_bundle_uri"));

        host.reload("/sdcard/rn/demo2.bundle", false);
        assertEquals("/sdcard/rn/demo2.bundle", host.mReactInstanceManager.getJSBundleFile());
        assertEquals("/sdcard/rn/demo2.bundle", params(host).get("_maf_bundle_uri"));

        controller.pause();
        // Pausing the activity moves the manager back to BEFORE_RESUME.
        assertEquals(LifecycleState.BEFORE_RESUME, host.mReactInstanceManager.getLifecycleState());
        controller.resume();
        // After resuming, back is pressed with nothing on the page taking the key, so the activity
        // finishes.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void reloadWhileShownKeepsThePageResumed() {
        // An intent with no extras is enough to start and show a page.
        Host host = Robolectric.buildActivity(Host.class, new Intent()).setup().get();

        host.reload("/sdcard/rn/demo2.bundle", false);
        // The page stays resumed after a reload while the activity is shown.
        assertEquals(LifecycleState.RESUMED, host.mReactInstanceManager.getLifecycleState());
    }

    @Test
    public void closingTheActivityUnmountsItsPage() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent()).setup();
        // The root view is taken while the activity is alive, then checked after teardown.
        ReactRootView root = (ReactRootView) ((ViewGroup) controller.get().getContainerView()).getChildAt(0);

        controller.pause().stop().destroy();
        // After destroy, the root view no longer has a manager.
        assertNull(root.getReactInstanceManager());
    }

    private static Map<String, Object> params(Host host) {
        for (ReactPackage p : host.mReactInstanceManager.getPackages()) {
            if (p instanceof NdReactPackage) {
                return ((NdReactPackage) p).getParam();
            }
        }
        // Fails the test when the manager has no NdReactPackage.
        throw new AssertionError("no NdReactPackage");
    }
}
