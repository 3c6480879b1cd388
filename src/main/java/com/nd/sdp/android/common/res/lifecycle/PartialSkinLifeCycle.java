/*
 * Base class that gives each activity its own skin package, picked by a subclass through
 * getActivitySkinPath. When the theme is applied it loads the package's Resources on an io thread,
 * caches them by path, and waits briefly for the result. If no resources are ready in time, it
 * falls back to the system skin context. The cache is static and shared by every activity using
 * this class, and a memory callback registered on the first onAttachBaseContext clears it when
 * memory is trimmed.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatDelegate;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.ResourcesWrapper;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 多皮肤例子
 * 局部皮肤支持
 */
public abstract class PartialSkinLifeCycle extends SkinLifeCycleAdapter implements ISkinLifeCycle {

    /**
     * Registered on the application context at most once per process; later attaches skip the
     * registration because this is no longer null.
     */
    private static ComponentCallbacks2 sComponentCallbacks2;
    /**
     * Maps a skin package path to its loaded ResourcesWrapper. It is filled on the io thread and
     * read on the calling thread.
     */
    private static ArrayMap<String, Resources> sResourcesCache = new ArrayMap<>();

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        //UnInit skin resources if necessary
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.destroy();
        }
    }

    /**
     * 加载皮肤 Resources
     *
     * @param context  上下文
     * @param skinPath 皮肤包路径
     * @return null if load fail
     */
    private static SkinContext loadSkinContextAsync(final Context context, final String skinPath) {
        // A cache hit skips loading. A null path or a path with no file on disk also skips
        // loading, and the method returns null.
        Resources resources = sResourcesCache.get(skinPath);
        if (resources == null && skinPath != null && new File(skinPath).exists()) {
            //资源加载为同步, 使用Rx似于异步转同步
            final CountDownLatch latch = new CountDownLatch(1);
            Observable.create(new Observable.OnSubscribe<Resources>() {
                @Override
                public void call(Subscriber<? super Resources> subscriber) {
                    try {
                        // Checks the file again on the io thread, in case it was removed after the
                        // first check, and sends a FileNotFoundException to onError.
                        if (!new File(skinPath).exists()) {
                            throw new FileNotFoundException(skinPath);
                        }
                        Resources resources = loadResourceSyncAndCache(context, skinPath);
                        // The value sent here is not used by the observer; the result is read back
                        // from sResourcesCache, which loadResourceSyncAndCache has already filled.
                        subscriber.onNext(resources);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Resources>() {
                        @Override
                        public void onCompleted() {
                            latch.countDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The latch is released on error as well as on completion, so the
                            // waiting thread does not block until the timeout.
                            latch.countDown();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Resources resources1) {
                        }
                    });

            //wait for callback
            try {
                // Blocks the caller for at most 30 milliseconds. If loading takes longer, the
                // cache read below returns null for now, and the load still finishes later and
                // fills the cache for the next activity.
                latch.await(30, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            resources = sResourcesCache.get(skinPath);
        }

        //need NPE protect
        SkinContext skinContext = null;
        if (resources != null) {
            // The package name is read from the skin file at skinPath, so the skin context
            // resolves resources against the skin package rather than the host.
            String packageName = PackageUtils.getPackageName(context, skinPath);
            skinContext =
                    SkinContextFactory.getInstance().createByResources(context, resources, packageName);
        }
        return skinContext;
    }

    /**
     * 同步方式加载皮肤资源, 并缓存
     */
    private static ResourcesWrapper loadResourceSyncAndCache(Context context, String skinPath) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        //耗时操作
        AssetManager am;
        // Builds a new AssetManager and adds skinPath to it through the reflected addAssetPath
        // method. Any reflection failure is thrown to the Rx subscriber's onError.
        am = AssetManager.class.newInstance();
        Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.invoke(am, skinPath);

        Resources superRes = context.getResources();
        // Uses the host's display metrics and configuration so that dimensions in the skin package
        // scale for the current screen.
        Resources resources = new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());

        String packageName = PackageUtils.getPackageName(context, skinPath);
        ResourcesWrapper resourceWrapper = new ResourcesWrapper(resources, packageName);
        // Stored before returning, because the waiting caller reads the result from the cache, not
        // from the Rx stream.
        sResourcesCache.put(skinPath, resourceWrapper);
        return resourceWrapper;
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId) {
        // The subclass decides the skin package path for each activity. A null or missing path
        // leads to the system skin context below.
        String activitySkinPath = getActivitySkinPath();

        //拿到skinContext(异步)
        SkinContext skinContext = loadSkinContextAsync(activity, activitySkinPath);
        // Falls back when the path is missing, the load failed, or the 30 ms wait ran out.
        if (skinContext == null) {
            skinContext = SkinManager.getInstance().getSystemSkinContext();
        }

        //初始化AppCompatDelegate(主要是资源部分)
        AppCompatDelegate appCompatDelegate = activity.getDelegate();
        Skin skin = Skin.getSkin(activity);
        if (skin != null) {
            skin.init(activity, skinContext, appCompatDelegate, themeId);
            activity.replaceMenuInjector(new SkinMenuInjector(skin));
        }
    }

    /**
     * 每个Activity对应的皮肤文件路径
     *
     * @return 皮肤包路径
     */
    protected abstract String getActivitySkinPath();

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        // Registers the cache-clearing callback on the first attach of any activity that uses this
        // class.
        if (sComponentCallbacks2 == null) {
            sComponentCallbacks2 = new ResourcesCacheComponentCallbacks2();
            newBase.getApplicationContext().registerComponentCallbacks(sComponentCallbacks2);
        }
        // Wrapping the base context makes a Skin available to Skin.getSkin in onThemeApplyComplete
        // and onActivityDestroyed.
        return Skin.wrap(newBase);
    }

    /**
     * 内存紧张时清理资源缓存
     */
    private static class ResourcesCacheComponentCallbacks2 implements ComponentCallbacks2 {
        /**
         * Clears the whole cache at every trim level, so the next activity loads its skin package
         * again.
         */
        @Override
        public void onTrimMemory(int level) {
            //clear all resources.
            sResourcesCache.clear();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            //do or nothing
        }

        @Override
        public void onLowMemory() {
            //do or nothing
        }
    }
}
