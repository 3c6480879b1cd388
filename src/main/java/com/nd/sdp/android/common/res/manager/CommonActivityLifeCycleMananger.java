/*
 * Singleton registry of activity lifecycle callbacks. Callbacks can be registered and unregistered
 * at any time. The first call to getActivityLifecycleCallbacks also loads preset callbacks through
 * AssetsGroupLoader with the names commonLifeCycle and activityLifeCycle, appending them after
 * those registered so far. The returned list is the live internal list, so later register and
 * unregister calls show through it.
 */
package com.nd.sdp.android.common.res.manager;

import android.app.Application;
import android.content.Context;
import android.support.annotation.UiThread;

import com.nd.sdp.android.common.lazyloader.assets.property.AssetsGroupLoader;
import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Set;

/**
 * ActivityLifeCycle的管理类
 */
public enum CommonActivityLifeCycleMananger {
    INSTANCE;

    private ArrayList<IActivityLifeCycle> mActivityLifecycleCallbacks = new ArrayList<>();

    /**
     * Set by init. Whenever it is present, it replaces the context passed to
     * getActivityLifecycleCallbacks, so the loader receives the application context.
     */
    private Application mApplication;
    /**
     * Null until the first load, which makes it the load-once flag.
     */
    private ArrayList<IActivityLifeCycle> mPresetActivityLifeCycle;

    CommonActivityLifeCycleMananger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void init(Application application) {
        mApplication = application;
    }

    /**
     * Duplicates are allowed: registering the same callback twice adds it twice, and
     * ArrayList.remove drops only the first occurrence.
     */
    public void registerLifeCycle(IActivityLifeCycle activityLifecycleCallbacks){
        mActivityLifecycleCallbacks.add(activityLifecycleCallbacks);
    }

    public void unregisterLifeCycycle(IActivityLifeCycle activityLifecycleCallbacks){
        mActivityLifecycleCallbacks.remove(activityLifecycleCallbacks);
    }

    @UiThread
    public ArrayList<IActivityLifeCycle> getActivityLifecycleCallbacks(Context context) {
        if (mApplication != null) {
            context = mApplication;
        }
        // Presets load only once. After that, unregistering a preset removes it from the returned
        // list for good, since it is never added again.
        if (mPresetActivityLifeCycle == null) {
            Set<IActivityLifeCycle> activityLifecycles =
                    AssetsGroupLoader.create(context, "commonLifeCycle", "activityLifeCycle",
                            IActivityLifeCycle.class).load();
            mPresetActivityLifeCycle = new ArrayList<>(activityLifecycles);
            mActivityLifecycleCallbacks.addAll(mPresetActivityLifeCycle);
        }
        return mActivityLifecycleCallbacks;
    }



}
