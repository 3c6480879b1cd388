/*
 * Keeps one process-wide cache of permission resource sets, keyed by component id, and answers
 * whether a component grants a given code. checkRbacAsync answers from the cache once the loaded
 * flag is set and the component has an entry. Otherwise it subscribes to the rbac resource
 * observable, caches an enabled result under the component, sets the flag and reports the check to
 * the callback. clear resets both the flag and the cache, so the next check fetches again.
 */
package com.nd.sdf.activityui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.HashMap;
import java.util.Set;

import rx.Subscriber;

public class ActRbacManager {
    private static final String TAG = "ActRbacManager";
    private boolean mRbacLoaded = false;
    /**
     * checkRbac passes whatever get returns straight to hasRbac, including null for a component
     * that was never cached.
     */
    private HashMap<String, Set<String>> mRbacCache;

    private ActRbacManager() {
        mRbacCache = new HashMap<String, Set<String>>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * volatile so the double-checked creation in instance() publishes a fully built object to
     * other threads.
     */
    private static volatile ActRbacManager mManager = null;

    public static ActRbacManager instance() {
        if (mManager == null)
            synchronized (ActRbacManager.class) {
                // The second null check, made under the class lock, stops two threads that both
                // saw null from each building an instance.
                if (mManager == null)
                    mManager = new ActRbacManager();
            }
        return mManager;
    }

    public synchronized void setLoaded(boolean loaded) {
        mRbacLoaded = loaded;
    }

    public synchronized boolean isLoaded() {
        return mRbacLoaded;
    }

    public void put(String componentId, Set<String> result) {
        mRbacCache.put(componentId, result);
    }

    /**
     * After this call, checkRbacAsync fetches again for every component, because the cache is
     * empty and the flag is false.
     */
    public void clear() {
        mRbacLoaded = false;
        mRbacCache.clear();
    }

    public boolean checkRbac(String component, String code) {
        Set<String> set = mRbacCache.get(component);
        return RbacCheckManager.instance().hasRbac(set, code);
    }

    public void checkRbacAsync(final String component, final String code,
                               final RbacCheckCallback callback) {
        // A component is answered from the cache only once a result for it has been cached.
        if (isLoaded() && mRbacCache.containsKey(component)) {
            //否则判断是否已经请求过权限了
            callback.onResult(checkRbac(component, code));
        } else {
            //如果没有请求，则请求权限，并缓存改componentId
            RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(component)
                    .subscribe(new Subscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, e.getMessage());
                            // On failure the callback gets onError but never onResult, and the
                            // default onError does nothing.
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            Logger.d(TAG, "Update rbac success. ");
                            // Every result is stored and reported; the first one after a clear
                            // sets the flag.
                            if (!ActRbacManager.instance().isLoaded()) {
                                ActRbacManager.instance().setLoaded(true);
                            }
                            // Only an enabled result code is cached; otherwise the component keeps
                            // its earlier entry, or none, and checkRbac still runs against that.
                            if (RbacResult.isEnable(rbacResult.getResultCode())) {
                                Set<String> resultSet = rbacResult.getResultResources();
                                //请求逻辑正常
                                ActRbacManager.instance().put(component, resultSet);
                            }
                            //判断是否有权限，回调到请求方
                            callback.onResult(checkRbac(component, code));
                        }
                    });
        }
    }

    /**
     * Subclasses must implement onResult; they may override onError, whose default ignores the
     * failure.
     */
    abstract static class RbacCheckCallback {
        RbacCheckCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        protected void onError(Throwable throwable) {

        }

        protected abstract void onResult(boolean hasRbac);
    }
}
