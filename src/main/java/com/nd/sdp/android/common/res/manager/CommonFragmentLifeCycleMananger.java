/*
 * Singleton registry of fragment lifecycle callbacks. Callbacks can be registered and unregistered
 * directly. The first getFragmentLifecycleCallbacks call appends presets loaded through
 * AssetsGroupLoader with the names commonLifeCycle and fragmentLifeCycle. The returned list is the
 * live internal list, so later changes show through it.
 */
package com.nd.sdp.android.common.res.manager;

import android.content.Context;
import android.support.annotation.UiThread;

import com.nd.sdp.android.common.lazyloader.assets.property.AssetsGroupLoader;
import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Set;

/**
 * FragmentLifeCycle的管理类
 */
public enum CommonFragmentLifeCycleMananger {
    INSTANCE;
    private ArrayList<IFragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();
    /**
     * Null until the first load; once set, the presets are never loaded or added again.
     */
    private ArrayList<IFragmentLifeCycle> mPresetFragmentyLifeCycle;

    CommonFragmentLifeCycleMananger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Duplicates are allowed, and unregistering removes only the first matching occurrence.
     */
    public void registerLifeCycle(IFragmentLifeCycle activityLifecycleCallbacks){
        mFragmentLifeCycles.add(activityLifecycleCallbacks);
    }

    public void unregisterLifeCycycle(IFragmentLifeCycle activityLifecycleCallbacks){
        mFragmentLifeCycles.remove(activityLifecycleCallbacks);
    }

    @UiThread
    public ArrayList<IFragmentLifeCycle> getFragmentLifecycleCallbacks(Context context) {
        // There is no stored Application here, so the caller's context goes straight to the loader
        // on the first call. Later calls ignore the context argument.
        if (mPresetFragmentyLifeCycle == null) {
            Set<IFragmentLifeCycle> activityLifecycles =
                    AssetsGroupLoader.create(context, "commonLifeCycle", "fragmentLifeCycle",
                            IFragmentLifeCycle.class).load();
            mPresetFragmentyLifeCycle = new ArrayList<>(activityLifecycles);
            mFragmentLifeCycles.addAll(mPresetFragmentyLifeCycle);
        }
        return mFragmentLifeCycles;
    }



}
