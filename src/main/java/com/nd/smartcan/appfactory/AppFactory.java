/*
 * Central process singleton that builds the component framework and routes between components.
 * init reads the generated configuration through ConfigManager, creates components with
 * ComponentManager and hooks the activity life cycle. goPage and goPageForResult resolve an
 * address to a browser view, a main-page tab, a sign-in detour or a component's activity.
 * registerEvent and triggerEvent keep a name-to-receivers table and deliver each event either on
 * the caller's thread or on one daemon thread. Broadcast hooks such as onLogin, onLogout and exit
 * call every component in turn, logging and skipping any component that throws.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app factory: reads the generated configuration, creates the components, opens pages by
 * their address and carries events between components.
 */
public class AppFactory implements IApfApplication, IApfEvent, IApfSysNativeComponent {

    private static final String TAG = "AppFactory";

    /**
     * Created lazily by instance and kept for the process; init may rebind it to a later
     * Application.
     */
    private static AppFactory sInstance;

    private Application mApplication;
    private ConfigManager mConfigManager;
    /**
     * Replaced by init for each new application, so references taken before that init go stale.
     */
    private ComponentManager mComponentManager = new ComponentManager();
    private DataCenter mDataCenter = new DataCenter();
    private Handler mUiHandler;
    /**
     * Set only after createComponents, so a component reading isInited while it is being created
     * sees false, while initComponents runs with it true.
     */
    private boolean mInited;
    private final ApfConfig mApfConfig = new ApfConfig();
    /**
     * One daemon thread runs asynchronous events one after another in posting order and does not
     * keep the process alive.
     */
    private final ExecutorService mEventExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "apf-event");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * event name -> receivers registered for it
     */
    private final Map<String, List<EventReceiver>> mEvents = new HashMap<String, List<EventReceiver>>();
    /**
     * Synchronized list so that observers can be added or removed from any thread.
     */
    private final List<IActivityLifeCycle> mLifeCycleObservers = Collections.synchronizedList(new ArrayList<IActivityLifeCycle>());
    /**
     * Held weakly so a finished container activity can be collected; goPage treats a cleared
     * reference the same as having no container.
     */
    private WeakReference<IContainerPage> mContainerPage;
    private final IApfJs mApfJs = new IApfJs() {
        /** Web pages are not built here, so no page takes the module. */
        @Override
        public void injectJsModule(Object jsModule) {
        }
    };

    /**
     * One registration: the component to call, the method name passed to dispatchEvent, and
     * whether triggerEvent delivers it on the caller's thread.
     */
    private static class EventReceiver {
        final String componentId;
        final String methodName;
        final boolean sync;

        EventReceiver(String componentId, String methodName, boolean sync) {
            this.componentId = componentId;
            this.methodName = methodName;
            this.sync = sync;
        }
    }

    private AppFactory() {
    }

    /**
     * Synchronized so that two threads asking at the same time share one instance.
     */
    public static synchronized AppFactory instance() {
        if (sInstance == null) {
            sInstance = new AppFactory();
        }
        return sInstance;
    }

    /**
     * Reads the configuration, creates every built component and runs its start hooks.
     */
    public synchronized void init(Application application) {
        // The same Application is already set up, so repeated init calls within one run do
        // nothing.
        if (mInited && mApplication == application) {
            return;
        }
        // A new application (a new run in the same process) starts from a clean framework.
        mComponentManager = new ComponentManager();
        mDataCenter = new DataCenter();
        // The map's own monitor is taken because registerEvent and getReceivers lock on it, not on
        // this.
        synchronized (mEvents) {
            mEvents.clear();
        }
        mLifeCycleObservers.clear();
        mContainerPage = null;
        mApplication = application;
        // mApfConfig is final and handed out by getApfConfig, so its context is updated in place
        // instead of the object being replaced.
        mApfConfig.mContext = application;
        mUiHandler = new Handler(Looper.getMainLooper());
        mConfigManager = new ConfigManager();
        // The dispatcher reads mLifeCycleObservers at each callback, so observers added later
        // still receive events.
        application.registerActivityLifecycleCallbacks(new LifeCycleDispatcher());
        // Components are created before mInited is set and initialised after it, with mEvents and
        // the observers already empty for them to fill.
        mComponentManager.createComponents(application, mConfigManager);
        mInited = true;
        mComponentManager.initComponents();
    }

    public boolean isInited() {
        return mInited;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    @Override
    public Handler getUiHandler() {
        // Created on demand so that callers arriving before init still get a main-looper handler.
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }

    public IApfApplication getIApfApplication() {
        return this;
    }

    public IApfEvent getIApfEvent() {
        return this;
    }

    public IApfSysNativeComponent getIApfSysNativeComponent() {
        return this;
    }

    public IApfJs getIApfJs() {
        return mApfJs;
    }

    public ApfConfig getApfConfig() {
        return mApfConfig;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    /**
     * The configuration with the pages and page attributes.
     */
    public ConfigManager getConfigManagerImpl() {
        return mConfigManager;
    }

    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    public String getAppLanguageType() {
        // Falls back to "zh-CN" only before init; after init the config manager answers.
        return mConfigManager == null ? "zh-CN" : mConfigManager.getLanguage();
    }

    public ComponentBase getComponent(String componentId) {
        return mComponentManager.getComponent(componentId);
    }

    public List<ComponentEntry> getComponentEntries() {
        return mComponentManager.getComponentEntries();
    }

    public List<ComponentBase> getComponents() {
        return mComponentManager.getComponents();
    }

    /**
     * The page that holds the main tabs; goPage of one of its tabs switches to it.
     */
    public void setContainerPage(IContainerPage page) {
        // A null page clears the container, so tab addresses go back to component lookup.
        mContainerPage = page == null ? null : new WeakReference<IContainerPage>(page);
    }

    public IApfExtendBusiness getApfExtendBusiness() {
        return new IApfExtendBusiness() {
            @Override
            public IApfMainPage getMainPage() {
                return new IApfMainPage() {
                    @Override
                    public void pageReady(Activity activity, Map<String, Object> param) {
                        // The main page is up: open the page the start asked for, if any.
                        Object url = param == null ? null : param.get("url");
                        // An absent, null or empty "url" leaves the main page as it is.
                        if (url != null && !TextUtils.isEmpty(url.toString())) {
                            goPage(activity, url.toString());
                        }
                    }
                };
            }
        };
    }

    public void goPage(Context context, String pageUrl) {
        // An empty or null address is logged and dropped before any PageUri is built.
        if (TextUtils.isEmpty(pageUrl)) {
            Logger.w(TAG, "goPage: empty address");
            return;
        }
        goPage(context, new PageUri(pageUrl));
    }

    /**
     * Opens a page: a tab of the main page is switched to; a page closed to guests asks for
     * sign-in first; otherwise the component's getPage answers the activity to start, or its
     * goPage opens the page itself.
     */
    public void goPage(final Context context, final PageUri pageUri) {
        if (pageUri == null) {
            return;
        }
        // The order of the checks matters: web addresses first, then main-page tabs, then sign-in,
        // then the component; for example, an https address never reaches component lookup.
        if ("http".equals(pageUri.getProtocol()) || "https".equals(pageUri.getProtocol())) {
            // a web address opens in the browser
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUri.getPageUrl()));
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task.
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(web);
            return;
        }
        IContainerPage container = mContainerPage == null ? null : mContainerPage.get();
        if (container != null && container.hasTabPage(pageUri.getPageUrl())) {
            container.goTabPage(pageUri.getPageUrl());
            // The tab is switched inside the container; if the caller is another screen, the
            // container is reordered to the front so that the tab becomes visible.
            if (container instanceof Activity && container != context) {
                Intent front = new Intent(context, container.getClass());
                front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(front);
            }
            return;
        }
        if (ProtocolUtils.needAuthCheck(pageUri)) {
            // The page is reopened after sign-in; posting to the UI handler runs goPage on the
            // main thread, whatever thread the command runs on, and a context that is not an
            // activity is passed as null.
            ProtocolUtils.goLogin(context instanceof Activity ? (Activity) context : null, new ApfCommand() {
                @Override
                public Boolean execute() throws Exception {
                    getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            goPage(context, pageUri);
                        }
                    });
                    return true;
                }
            }, false);
            return;
        }
        // getPlugin gives the component id; an unknown id logs a warning and shows a short toast.
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component == null) {
            pageNotFound(context, pageUri);
            return;
        }
        // A wrapper without a class name, or no wrapper at all, hands navigation back to the
        // component's own goPage.
        PageWrapper wrapper = component.getPage(context, pageUri);
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getClassName())) {
            Intent intent = getIntent(context, wrapper);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            component.goPage(context, pageUri);
        }
    }

    /**
     * Opens a page whose result goes to the listener's activity.
     */
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        if (pageUri == null || listener == null) {
            return;
        }
        // The listener's activity receives the result; when there is no activity, getPage is
        // skipped and the component handles the request itself.
        Activity activity = listener.getActivityContext();
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component == null) {
            // The toast needs some context, so the application is used when the listener has no
            // activity.
            pageNotFound(activity != null ? activity : mApplication, pageUri);
            return;
        }
        PageWrapper wrapper = activity == null ? null : component.getPage(activity, pageUri);
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getClassName())) {
            activity.startActivityForResult(getIntent(activity, wrapper), listener.getRequestCode());
        } else {
            component.goPageForResult(pageUri, listener);
        }
    }

    /**
     * @return the page's activity for a component page, or null
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        ComponentBase component = pageUri == null ? null : getComponent(pageUri.getPlugin());
        return component == null ? null : component.getPage(context, pageUri);
    }

    /**
     * The intent of a page: the wrapper's own intent, or a new one, for its class, with its
     * parameters as extras.
     */
    public static Intent getIntent(Context context, PageWrapper wrapper) {
        // The wrapper's intent is copied, so setting the class and extras leaves the wrapper's own
        // intent unchanged.
        Intent intent = wrapper.getIntent() != null ? new Intent(wrapper.getIntent()) : new Intent();
        intent.setClassName(context, wrapper.getClassName());
        intent.putExtras(getExtras(wrapper));
        return intent;
    }

    /**
     * The wrapper's parameters as text extras, except those its own intent already holds (a
     * component may have put them there with another type).
     */
    public static Bundle getExtras(PageWrapper wrapper) {
        Bundle extras = new Bundle();
        Intent own = wrapper.getIntent();
        for (Map.Entry<String, String> entry : wrapper.getParam().entrySet()) {
            // Example: params {id:"7", mode:"edit"} with an own intent already holding id as an
            // int give extras with only mode, so id keeps its int type.
            if (own == null || !own.hasExtra(entry.getKey())) {
                extras.putString(entry.getKey(), entry.getValue());
            }
        }
        return extras;
    }

    private void pageNotFound(Context context, PageUri pageUri) {
        Logger.w(TAG, "no component for " + pageUri.getPageUrl());
        if (context != null) {
            Toast.makeText(context, "组件不存在：" + pageUri.getPlugin(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        // Blank event names or component ids are ignored; a null method name is allowed and is
        // matched with TextUtils.equals.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(componentId)) {
            return;
        }
        synchronized (mEvents) {
            List<EventReceiver> receivers = mEvents.get(eventName);
            if (receivers == null) {
                receivers = new ArrayList<EventReceiver>();
                mEvents.put(eventName, receivers);
            }
            // A component registers a given method for an event only once; a second call keeps the
            // first entry and its sync flag.
            for (EventReceiver r : receivers) {
                if (r.componentId.equals(componentId) && TextUtils.equals(r.methodName, methodName)) {
                    return;
                }
            }
            receivers.add(new EventReceiver(componentId, methodName, isSync));
        }
    }

    private List<EventReceiver> getReceivers(String eventName) {
        synchronized (mEvents) {
            List<EventReceiver> receivers = mEvents.get(eventName);
            // A copy is returned so that delivery, and any registration made during delivery, do
            // not touch the shared list; an unknown event gives an empty list.
            return receivers == null ? new ArrayList<EventReceiver>() : new ArrayList<EventReceiver>(receivers);
        }
    }

    /**
     * Sends an event: receivers registered as synchronous run now on this thread, the others on
     * the event thread.
     */
    @Override
    public void triggerEvent(final Context context, final String eventName, final MapScriptable param) {
        // Receivers whose component is missing are skipped. Sync and async receivers run in
        // registration order but on different threads, so with A registered async and then B sync,
        // B may finish before A.
        for (final EventReceiver receiver : getReceivers(eventName)) {
            final ComponentBase component = getComponent(receiver.componentId);
            if (component == null) {
                continue;
            }
            if (receiver.sync) {
                deliver(component, context, eventName, receiver.methodName, param);
            } else {
                // The runnable keeps context and param until the event thread reaches it; results
                // of asynchronous deliveries are dropped.
                mEventExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        deliver(component, context, eventName, receiver.methodName, param);
                    }
                });
            }
        }
    }

    /**
     * Sends an event to every receiver on this thread.
     *
     * @return one result per receiver, or null when nobody receives the event
     */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        for (EventReceiver receiver : getReceivers(eventName)) {
            ComponentBase component = getComponent(receiver.componentId);
            if (component != null) {
                results.add(deliver(component, context, eventName, receiver.methodName, param));
            }
        }
        // Results keep receiver order and may hold null entries for receivers that returned null
        // or threw; only an empty list turns into null.
        return results.isEmpty() ? null : results.toArray(new MapScriptable[results.size()]);
    }

    private MapScriptable deliver(ComponentBase component, Context context, String eventName, String methodName,
                                  MapScriptable param) {
        try {
            // A null context is replaced by the application, so components get the application
            // instead of null.
            return component.dispatchEvent(context == null ? mApplication : context, eventName, methodName, param);
        } catch (Throwable e) {
            // Any throwable, errors included, is logged and answered with null, so one failing
            // receiver does not stop the others.
            Logger.e(TAG, "event " + eventName + " to " + component.getId() + " failed: " + e);
            return null;
        }
    }

    /**
     * The user signed in: every component is told, then what waited for the sign-in runs.
     */
    public void onLogin(MapScriptable param) {
        for (ComponentBase component : getComponents()) {
            try {
                // Both login hooks sit inside one try, so if the first throws, the second is
                // skipped for that component only.
                component.loginEvent(param);
                component.loginInEvent(param);
            } catch (Throwable e) {
                Logger.e(TAG, component.getId() + " login event failed: " + e);
            }
        }
        // Pending work resumes only after all components have been notified of the sign-in.
        ProtocolUtils.runAfterLogin();
    }

    /**
     * The user signed out: every component is told.
     */
    public void onLogout(MapScriptable param) {
        for (ComponentBase component : getComponents()) {
            try {
                component.logOutEvent(param);
                component.loginOutEvent(param);
            } catch (Throwable e) {
                Logger.e(TAG, component.getId() + " logout event failed: " + e);
            }
        }
    }

    /**
     * The device configuration changed: every component is told.
     */
    public void onConfigurationChanged(Configuration configuration) {
        for (ComponentBase component : getComponents()) {
            try {
                component.onConfigurationChanged(configuration);
            } catch (Throwable e) {
                Logger.e(TAG, component.getId() + " onConfigurationChanged failed: " + e);
            }
        }
    }

    /**
     * Memory is low: every component is told.
     */
    public void onLowMemory() {
        for (ComponentBase component : getComponents()) {
            try {
                component.onLowMemory();
            } catch (Throwable e) {
                Logger.e(TAG, component.getId() + " onLowMemory failed: " + e);
            }
        }
    }

    /**
     * Ends the program: every component's onDestroy.
     */
    public void exit() {
        // A throwing component is logged and the rest still get onDestroy; no framework state is
        // reset here.
        for (ComponentBase component : getComponents()) {
            try {
                component.onDestroy();
            } catch (Throwable e) {
                Logger.e(TAG, component.getId() + " onDestroy failed: " + e);
            }
        }
    }

    @Override
    public void registerLifeCycleObserver(IActivityLifeCycle observer, boolean isAdd) {
        // An observer already present is not added again, so it gets each callback once.
        if (observer != null && !mLifeCycleObservers.contains(observer)) {
            mLifeCycleObservers.add(observer);
        }
    }

    @Override
    public void unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        mLifeCycleObservers.remove(observer);
    }

    /**
     * Passes the activities' life cycle to the observers.
     */
    private class LifeCycleDispatcher implements Application.ActivityLifecycleCallbacks {

        /**
         * An array copy lets observers register or unregister during a callback without disturbing
         * the loop.
         */
        private IActivityLifeCycle[] observers() {
            return mLifeCycleObservers.toArray(new IActivityLifeCycle[0]);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (IActivityLifeCycle o : observers()) {
                o.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (IActivityLifeCycle o : observers()) {
                o.onStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (IActivityLifeCycle o : observers()) {
                o.onResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityLifeCycle o : observers()) {
                o.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityLifeCycle o : observers()) {
                o.onStopped(activity);
            }
        }

        /**
         * Saving instance state is not passed on to observers.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (IActivityLifeCycle o : observers()) {
                o.onDestroyed(activity);
            }
        }
    }
}
