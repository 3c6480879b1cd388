/*
 * Drives an NdReactFragment subclass inside Robolectric-built FragmentActivity instances and
 * inspects the ReactRootView it places as the first child of its view. Each test adds the fragment
 * with commitNow, then reads the root view's ReactInstanceManager to check the module name, the
 * bundle file and the lifecycle state. It then checks what happens as the activity pauses, the
 * fragment reloads a new bundle, or the fragment is removed. The start helper adds the fragment
 * with empty arguments, so those tests depend on the fragment's own defaults.
 */
package com.nd.android.react.wrapper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The React host fragment (on the stand-in of the engine): without a bundle path it starts the JS
 * page from the bundle among the app's assets, and the page follows the fragment's life-cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class NdReactFragmentJobTest {

    /** A host fragment as a component would write one. */
    public static class Host extends NdReactFragment {
        @Override
        protected Map<String, Object> getContextObjects() {
            // A fresh empty map on each call, so the fragment gets no context objects.
            return new HashMap<>();
        }

        @Override
        public IEventDispatcher getForeignDispatch() {
            // Every event is dropped, because no test checks foreign events.
            return new IEventDispatcher() {
                @Override
                public void dispatchEvent(String eventName, JSONObject data) {
                }
            };
        }

        @Override
        public List<IJsModule> getInjectObjects() {
            // Both inject getters return null rather than empty collections, so these tests run
            // with nothing injected.
            return null;
        }

        @Override
        public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
            return null;
        }

        @Override
        public void invokeDefaultOnBackPressed() {
            // Finishing the host activity is what reloadReleasesTheOldPageAndKeepsTheNewOneResumed
            // observes through isFinishing after a back press.
            getActivity().finish();
        }
    }

    @Test
    public void hostsTheJsPageInAFragment() {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // is brought straight up to resumed.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Host host = new Host();
        Bundle args = new Bundle();
        args.putString("main_module_name", "DemoTab");
        args.putString("component_id", "com.nd.sdp.component.demo-rn");
        host.setArguments(args);
        // commitNow runs the transaction synchronously, so getView is non-null on the next line; a
        // plain commit would leave it pending.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();

        // The root view is expected at child index 0 of the fragment's ViewGroup, and the casts
        // fail if that layout changes.
        ReactRootView root = (ReactRootView) ((ViewGroup) host.getView()).getChildAt(0);
        ReactInstanceManager manager = root.getReactInstanceManager();
        assertEquals("DemoTab", root.getJSModuleName());
        // No bundle path argument is set, so the manager is expected to load the bundle from the
        // app's assets.
        assertEquals("assets://index.android.bundle", manager.getJSBundleFile());
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());

        // Pausing the activity must move the shared manager back to BEFORE_RESUME, which shows the
        // fragment forwards its own pause.
        controller.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
    }

    @Test
    public void reloadReleasesTheOldPageAndKeepsTheNewOneResumed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Host host = start(controller);
        ReactRootView oldRoot = (ReactRootView) ((ViewGroup) host.getView()).getChildAt(0);
        ReactInstanceManager oldManager = oldRoot.getReactInstanceManager();

        // After the reload, the old root must lose its manager and the old manager must be torn
        // down to BEFORE_CREATE. A new root must then sit at index 0 in the resumed state.
        host.reload("/sdcard/rn/demo2.bundle", false);
        assertNull(oldRoot.getReactInstanceManager());
        assertEquals(LifecycleState.BEFORE_CREATE, oldManager.getLifecycleState());
        ReactRootView root = (ReactRootView) ((ViewGroup) host.getView()).getChildAt(0);
        assertEquals(LifecycleState.RESUMED, root.getReactInstanceManager().getLifecycleState());
        // A back press on the reloaded page must end with the activity finishing, as Host's
        // default back handler does.
        host.onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void removingTheFragmentUnmountsItsPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Host host = start(controller);
        ReactRootView root = (ReactRootView) ((ViewGroup) host.getView()).getChildAt(0);

        // commitNow destroys the fragment at once, so the root's manager is already detached when
        // the next line checks it.
        controller.get().getSupportFragmentManager().beginTransaction().remove(host).commitNow();
        assertNull(root.getReactInstanceManager());
    }

    /**
     * Adds a Host with an empty Bundle, leaving the module name and component id unset, for tests
     * where only the lifecycle matters.
     */
    private static Host start(ActivityController<FragmentActivity> controller) {
        Host host = new Host();
        host.setArguments(new Bundle());
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        return host;
    }
}
