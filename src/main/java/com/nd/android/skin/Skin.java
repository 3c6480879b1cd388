/*
 * Combines a global, static skin-loading state with a per-screen Skin object that subclasses fill
 * in. init moves the state from INIT to PENDING, sets up SkinManager and, unless the default skin
 * is active, loads the stored custom skin through changeSkin. InnerLoaderListener then settles the
 * state to SUCCESS or FAILURE and notifies listeners queued by addInitListener. create and wrap
 * build the implementation by class name, giving SkinEmpty as the fallback type, and getSkin finds
 * it again through a context. The static fields are shared by every caller.
 */
package com.nd.android.skin;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatDelegate;

import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.android.skin.listener.IInitListener;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.ISkinResources;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.log.Logger;
import com.nd.android.skin.util.ContextUtils;
import com.nd.android.skin.util.LanguageUtils;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部调用类，该类保存了实现的内容
 *
 * 用法：
 *   SkinConfig.Builder skinConfigBuilder= new SkinConfig.Builder()
 *          ....
 *   Skin.init(this, skinConfigBuilder.build());
 *
 * 该类提供了生成上下文的接口，可根据具体情况来生成皮肤上下文
 *
 * @see com.nd.android.skin.Skin#create(android.content.Context, SkinContext, AppCompatDelegate, int, AbstractSkinInflaterFactory)
 *
 * @see android.content.Context
 * @see com.nd.android.skin.loader.AbstractSkinInflaterFactory
 */
public abstract class Skin implements ISkin, ISkinUpdate {

    public static enum InitStatus {
        INIT,
        PENDING,
        SUCCESS,
        FAILURE;

        InitStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Moves from INIT to PENDING in init, then to SUCCESS or FAILURE when loading ends;
     * addInitListener and create read it to decide what to do.
     */
    public static InitStatus sInitStatus = InitStatus.INIT;

    /**
     * Set on the first init and not reset by anything shown here.
     */
    static boolean sIsInited = false;

    /**
     * Holds listeners only while the state is PENDING; InnerLoaderListener calls and clears them
     * once loading settles.
     */
    private static List<IInitListener> sInitListeners = new ArrayList<>();

    public Skin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     * @param applicationContext application的上下文
     * @param skinConfig 皮肤相关的配置，@see SkinConfig.Builder
     */
    public static void init(Context applicationContext, SkinConfig skinConfig){
        init(applicationContext, skinConfig, null);
    }

    /**
     * 初始化
     * @param applicationContext application的上下文
     * @param skinConfig 皮肤相关的配置，@see SkinConfig.Builder
     * @param loaderListener 皮肤初始化后的回调
     */
    public static void init(Context applicationContext, SkinConfig skinConfig, ILoaderListener loaderListener){
        // Normalizes to the application context so no screen context is held globally; a null
        // argument is passed on as null.
        Context context = applicationContext != null ? applicationContext.getApplicationContext() : null;

        if (skinConfig == null) {
            throw new IllegalArgumentException("SkinConfig should not be null");
        }

        // Set before SkinManager and load run, so listeners added meanwhile are queued and
        // InnerLoaderListener settles the state only while it is still PENDING.
        sInitStatus = InitStatus.PENDING;
        SkinManager.getInstance().init(context, skinConfig);
        load(context, loaderListener);
        if (!sIsInited) {
            sIsInited = true;
        }
    }

    /**
     *@deprecated 使用 Skin.create(Context, AppCompatDelegate, int) 取代
     */
    @Deprecated
    public static Skin create(Context context) {
        return create(context, 0);
    }

    /**
     * @deprecated 使用 Skin.create(Context, AppCompatDelegate, int) 取代
     */
    @Deprecated
    public static Skin create(Context context, int systemTheme) {
    	return create(context, null, systemTheme);
    }

    /**
     * 创建皮肤管理器
     *
     * @param context             上下文
     * @param delegate            用于支持旧系统的兼容库，可以获取 {@link android.support.v7.app.AppCompatActivity#getDelegate()}
     * @param themeResId          系统主题 {@link android.R.style}
     * @return Skin
     */
    @Deprecated
    public static Skin create(Context context, AppCompatDelegate delegate, int themeResId) {
    	return create(context, null, delegate, themeResId, null);
    }

    @Deprecated
    public static Skin create(Context context, SkinContext skinContext, AppCompatDelegate delegate, int themeResId, AbstractSkinInflaterFactory inflaterFactory) {
        // Calling create before init has succeeded only logs an error; a Skin is still built and
        // returned.
        if (sInitStatus != InitStatus.SUCCESS) {
            Logger.e(Skin.class, "Skin must init before used! initial state:" + sInitStatus.name());
        }
        // Looks up SkinImpl by name, with SkinEmpty.class given as the fallback type, then
        // initializes it for the given screen.
        Skin skin = ReflectionUtils.create(SKIN_IMPL_CLASS_NAME, SkinEmpty.class);
        skin.init(context, skinContext, delegate, themeResId);
        return skin;
    }

    private static final String SKIN_IMPL_CLASS_NAME = "com.nd.android.skin.SkinImpl";

    /**
     * 添加皮肤初始化的监听器。如果已经初始化，将直接执行
     *
     * @param initListener 皮肤初始化结果监听器
     */
    public static void addInitListener(IInitListener initListener) {
        // Answers at once in every settled state: SUCCESS calls success, while FAILURE and INIT
        // call fail, each with its own message. Only PENDING queues the listener for later.
        if (sInitStatus == InitStatus.SUCCESS) {
            initListener.success();
        } else if (sInitStatus == InitStatus.FAILURE) {
            initListener.fail("load apk failure!");
        } else if (sInitStatus == InitStatus.INIT) {
            initListener.fail("Should invoke Skin.init() before");
        } else {
            sInitListeners.add(initListener);
        }
    }

    /**
     * 建议使用 destroy。
     */
    public final void destory() {
        destroy();
    }

    /**
     * 加载当前皮肤
     * @param loaderListener 皮肤加载结果回调监听
     */
    private static void load(Context context, ILoaderListener loaderListener) {

        // A stored custom skin is loaded through changeSkin, which settles the state via
        // InnerLoaderListener; the default skin needs no loading, so the state becomes SUCCESS
        // right here.
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            String path = SkinManager.getInstance().getCustomSkin(context);
            changeSkin(context, path, loaderListener);
        } else {
            sInitStatus = InitStatus.SUCCESS;
            if (loaderListener != null) {
                loaderListener.onSuccess();
            }
        }
    }

    /**
     * 切换到默认皮肤
     * @param context 上下文
     * @param loaderListener 皮肤加载结果回调监听，可为空
     */
    public static void restore(Context context, ILoaderListener loaderListener) {
        // Goes through changeSkin with the fixed path string default_skin_path, so state handling
        // and callbacks match a normal skin change.
        changeSkin(context, "default_skin_path", loaderListener);
    }

    /**
     * 切换皮肤
     *
     * @param context           视图上下文
     * @param skinFilePath      皮肤文件路径
     * @param loaderListener    皮肤加载结果回调监听
     */
    public static void changeSkin(Context context, String skinFilePath, ILoaderListener loaderListener) {
        Logger.i("skin", "changeSkin  " + skinFilePath);
        // Wrapping the caller's listener lets any skin change, not only the first load, settle a
        // PENDING init state. After that the wrapper just forwards callbacks, and a null caller
        // listener is allowed.
        InnerLoaderListener innerLoaderListener = new InnerLoaderListener(loaderListener);
        SkinManager.getInstance().changeSkin(context, skinFilePath, innerLoaderListener);
    }

    /**
     * 获取系统皮肤上下文
     *
     * @return SkinContext
     */
    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    /**
     * 当前是否是默认皮肤
     */
    public static boolean isDefault() {
        return SkinManager.getInstance().isDefaultSkin();
    }

    /**
     * Applies LanguageUtils to the context, then wraps it together with a fresh Skin that getSkin
     * can find later; no init call is made on that Skin here.
     */
    public static Context wrap(Context context) {
        context = LanguageUtils.getContextSinceAPI24(context);
        Skin skin = ReflectionUtils.create(SKIN_IMPL_CLASS_NAME, SkinEmpty.class);
        return new SkinWrapper(context, skin);
    }

    public static Skin getSkin(Context context) {
        Skin skin = null;
        // A SkinWrapper found in the context wins over a SkinActivityImpl; the result is null when
        // neither is found.
        SkinWrapper skinWrapper = ContextUtils.getBaseByType(context, SkinWrapper.class);
        if (skinWrapper != null) {
            skin = skinWrapper.getSkin();
        } else {
            SkinActivityImpl activity = ContextUtils.getBaseByType(context, SkinActivityImpl.class);
            if (activity != null) {
                skin = activity.getSkin();
            }
        }
        return skin;
    }

    public static ISkinResources getSkinResources(Context context) {
        Skin skin = getSkin(context);
        return skin != null ? skin.getSkinResources() : null;
    }

    /**
     * Returns the SkinContext itself as the resources view, so subclasses only need to implement
     * getSkinContext.
     */
    @Override
    public final ISkinResources getSkinResources() {
        return getSkinContext();
    }

    /**
     * Carries a Skin inside a context so that getSkin can find it through
     * ContextUtils.getBaseByType.
     */
    private static class SkinWrapper extends ContextWrapper {

        private final Skin skin;

        public SkinWrapper(Context base, Skin skin) {
            super(base);
            this.skin = skin;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Skin getSkin() {
            return skin;
        }
    }

    public static class InnerLoaderListener implements ILoaderListener {

        ILoaderListener outerLoaderListener;

        public InnerLoaderListener(ILoaderListener outerLoaderListener) {
            this.outerLoaderListener = outerLoaderListener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStart() {
            if (null != this.outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onStart()");
                this.outerLoaderListener.onStart();
            }
        }

        @Override
        public void onSuccess() {
            // Only the first success while the state is PENDING flushes the queue: the listeners
            // run, the list is cleared, then the state becomes SUCCESS. Later successes are just
            // forwarded to the outer listener.
            if (sInitStatus == InitStatus.PENDING) {
                for (IInitListener initListener : sInitListeners) {
                    initListener.success();
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.SUCCESS;
            }
            if (null != this.outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onSuccess()");
                this.outerLoaderListener.onSuccess();
            }
        }

        @Override
        public void onFailed() {
            // Mirrors onSuccess: queued listeners get the load apk failure! message and the state
            // becomes FAILURE, which addInitListener then reports to every later listener.
            if (sInitStatus == InitStatus.PENDING) {
                for (IInitListener initListener : sInitListeners) {
                    initListener.fail("load apk failure!");
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.FAILURE;
            }
            if (null != this.outerLoaderListener) {
                Logger.i("skin", "InnerLoaderListener  onFailed()");
                this.outerLoaderListener.onFailed();
            }
        }
    }
}
