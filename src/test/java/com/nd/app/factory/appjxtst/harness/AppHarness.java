package com.nd.app.factory.appjxtst.harness;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.LauncherActivity;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program for a test: Robolectric has created the Application of the manifest (which
 * started the framework); this starts the launcher, signs a user in, opens pages by address and
 * gives back the activity each one showed.
 */
public final class AppHarness {

    /**
     * The activity last shown of each class, for pages brought back to the front.
     */
    private static final Map<String, Activity> SHOWN = new LinkedHashMap<String, Activity>();

    /**
     * The application SHOWN belongs to; each test has its own.
     */
    private static Application sShownApp;

    private static Map<String, Activity> shown() {
        if (sShownApp != app()) {
            SHOWN.clear();
            sShownApp = app();
        }
        return SHOWN;
    }

    private AppHarness() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server stand-in (every server request of the program goes to it) with a seed:
     * a test resource such as "seed/vote.json", or a file path; null for none.
     */
    public static JsonStoreServer startServer(String seed) {
        try {
            JsonStoreServer old = JsonStoreServer.current();
            if (old != null) {
                old.stop();
            }
            JsonStoreServer server;
            InputStream in = seed == null ? null : AppHarness.class.getClassLoader().getResourceAsStream(seed);
            if (in != null) {
                server = JsonStoreServer.start(null);
                try {
                    server.load(in);
                } finally {
                    in.close();
                }
            } else {
                server = JsonStoreServer.start(seed);
            }
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: " + e, e);
        }
    }

    /**
     * Signs the user in (the sign-in stand-in's setting) and tells the components.
     */
    public static void signIn(String uid) {
        StandInSettings.signIn(Long.parseLong(uid), "user" + uid, 1, "org");
        AppFactory.instance().onLogin(new MapScriptable());
        idle();
    }

    /**
     * Signs out: the user is a guest.
     */
    public static void signOut() {
        StandInSettings.signOut();
        AppFactory.instance().onLogout(new MapScriptable());
        idle();
    }

    /**
     * Starts the program from its launcher.
     *
     * @return the activity shown (the main tab page)
     */
    public static Activity launch() {
        return launch(null);
    }

    /**
     * Starts the program from its launcher and opens url once the main page shows.
     *
     * @return the activity shown last
     */
    public static Activity launch(String url) {
        allowTabPages();
        shown().clear();
        Intent intent = new Intent(app(), LauncherActivity.class);
        if (url != null) {
            intent.putExtra(LauncherActivity.EXTRA_URL, url);
        }
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return showStarted();
    }

    /**
     * Opens a page by its address from the screen shown, as a tap there would (from the
     * application when no page is shown). A tab page of the main page is shown as that tab
     * (switched to inside the main page).
     *
     * @return the activity it showed (for a tab: the tab's page, inside mainPage()), or null
     * when none started
     */
    public static Activity open(String url) {
        AppFactory.instance().goPage(screen(), url);
        return showStarted();
    }

    /**
     * @return the page shown last that is still up (of the main page: its tab's page), or the
     * application when there is none
     */
    private static Context screen() {
        Context screen = app();
        for (Activity shown : shown().values()) {
            if (!shown.isFinishing() && !shown.isDestroyed()) {
                Activity tab = shown instanceof ActivityGroup
                        ? ((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity() : null;
                screen = tab != null ? tab : shown;
            }
        }
        return screen;
    }

    /**
     * @return the main page (the tab host) last shown, or null
     */
    public static ActivityGroup mainPage() {
        for (Activity shown : shown().values()) {
            if (shown instanceof ActivityGroup && !shown.isFinishing()) {
                return (ActivityGroup) shown;
            }
        }
        return null;
    }

    /**
     * Creates and shows every activity started since the last call.
     *
     * @return the last one, or null when none started
     */
    public static Activity showStarted() {
        idle();
        Activity last = null;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            Activity shown = shown().get(next.getComponent().getClassName());
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && shown != null
                    && !shown.isFinishing()) {
                // the main page came back to the front with the tab asked for: that tab's page
                Activity tab = shown instanceof ActivityGroup
                        ? ((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity() : null;
                last = tab != null ? tab : shown;
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
                last = controller.setup().get();
                shown().remove(next.getComponent().getClassName());
                shown().put(next.getComponent().getClassName(), last);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("activity not built: " + next.getComponent(), e);
            }
            idle();
        }
        return last;
    }

    /**
     * The main page starts its tab pages inside itself (LocalActivityManager). On SDK 35 that
     * path first asks whether the page is an SDK-sandbox activity, which Robolectric's package
     * manager cannot answer; with the sandbox feature flag off it is not asked.
     */
    private static void allowTabPages() {
        try {
            Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
            final Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
            final Object original = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
            if (Proxy.isProxyClass(original.getClass())) {
                return;
            }
            Object withoutSandbox = Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[]{featureFlags},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("sandboxActivitySdkBasedContext")) {
                                return Boolean.FALSE;
                            }
                            return method.invoke(original, args);
                        }
                    });
            ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", withoutSandbox);
        } catch (ClassNotFoundException e) {
            // an SDK without the sandbox: nothing to do
        }
    }

    /**
     * Runs what waits on the main thread.
     */
    public static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            awaitFramework("mEventExecutor", AppFactory.instance());
            Background.awaitIdle(10000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main thread and the background work until the condition holds (15 s at most).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Background.awaitIdle(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * @return the texts of the visible TextViews under view, in layout order
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown view under root whose text is the given one. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for what the framework's event thread has queued.
     */
    private static void awaitFramework(String field, Object owner) {
        ExecutorService executor = ReflectionHelpers.getField(owner, field);
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("framework events did not finish", e);
        }
    }
}
