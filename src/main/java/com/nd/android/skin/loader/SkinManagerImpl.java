/*
 * Full ISkinManager that loads skin packages asynchronously and rebinds a shared system skin
 * context to their resources. changeSkin answers a request for the current path with immediate
 * success; otherwise it runs SkinChangeTask, whose main-thread result comes back through
 * notifySkinUpdate. That method saves the path and attaches the new Resources and package to
 * mSystemSkinContext. It then notifies SkinConfigHolder's SkinChangeListeners and the attached
 * ISkinUpdate observers, in that order. init must be called first to create the system skin
 * context and set the default path.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.context.ISkinContextForResources;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.skin.setting.SkinChangeListener;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkinManagerImpl implements ISkinManager {
    private List<ISkinUpdate> skinObservers;
    /*上下文 用于存储皮肤路径*/
    private Context mContext;
    @SuppressWarnings("FieldCanBeLocal")
    private String mSkinPath;
    /**
     * getSystemSkinContext returns this same object, and attachResource rebinds it on every skin
     * change.
     */
    private ISkinContextForResources mSystemSkinContext;

    public SkinManagerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context, SkinConfig config) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        // Built with null resources and a null package name; skin resources are attached to it
        // later.
        mSystemSkinContext = SkinContextFactory.getInstance().createByResources(context, null, null);
        SkinConfigHolder.INSTANCE.init(config);
        mSkinPath = "default_skin_path";
        mContext = context;
    }

    @Override
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes) {
        SkinMenu skinMenu = new SkinMenu(skinContext);
        skinMenu.parse(context, menu, menuRes);
        // The menu is always parsed but only applied when a non-default skin is active and Skin
        // reports SUCCESS; the INIT and PENDING states just log an error.
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                skinMenu.apply();
            } else if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                Logger.e(this.getClass(), "没有初始化!!!!!!!!");
            } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                Logger.e(this.getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
            }
        }
        return skinMenu;
    }

    @Override
    public void changeSkin(Context context, String skinPath, ILoaderListener callback) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (TextUtils.isEmpty(skinPath)) {
                // A null or empty path falls back to the default marker before it is compared with
                // the current path.
                skinPath = "default_skin_path";
            }

            //如果换肤和当前皮肤一样,直接回调成功,无需做其他任何操作
            if (mSkinPath.equals(skinPath)) {
                Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + skinPath);
                callback.onSuccess();
            } else {
                if (!TextUtils.isEmpty(skinPath)) {
                    // The task gets the application context; the callback hears onStart, then
                    // onSuccess or onFailed, from the task.
                    new SkinChangeTask(applicationContext, callback).execute(skinPath);
                } else {
                    new SkinChangeTask(applicationContext, callback).execute();
                }
            }
        }
    }

    @Override
    public void attach(ISkinUpdate observer) {
        /*创建被观察者*/
        if (skinObservers == null) {
            // Created lazily; the contains check below keeps each observer in the list once.
            skinObservers = new CopyOnWriteArrayList<>();
        }
        //防止观察者重复订阅
        if (!skinObservers.contains(observer)) {
            skinObservers.add(observer);
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        /*取消观察者订阅*/
        if (skinObservers != null) {
            // Unknown observers, or calls before any attach, are ignored.
            if (skinObservers.contains(observer)) {
                skinObservers.remove(observer);
            }
        }
    }

    /**
     * 通知换肤  APK皮肤包换肤
     */
    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String pkgName) {
        saveSkinPath(mContext, skinPath);
        // The resources are attached before listeners run, so they can read the new skin from the
        // system skin context.
        mSystemSkinContext.attachResource(resources, pkgName);
        for (SkinChangeListener skinChangeListener : SkinConfigHolder.INSTANCE.getSkinChangeListeners()) {
            skinChangeListener.onSkinChanged(skinPath, resources, pkgName);
        }
        if (skinObservers != null) {
            for (ISkinUpdate observer : skinObservers) {
                observer.onThemeUpdate();
            }
        }
    }

    @Override
    public void notifySkinUpdateWithoutCallback(String skinPath, Resources resources, String pkgName) {
        // A call for the current path only logs. Any other path updates the path and the context
        // without persisting and without notifying listeners or observers.
        if (mSkinPath.equals(skinPath)) {
            Logger.w(this.toString(), "You need not have changed skin; already is from: " + skinPath);
            return;
        }
        mSkinPath = skinPath;
        mSystemSkinContext.attachResource(resources, pkgName);
    }

    @Override
    public void saveSkinPath(Context context, String path) {
        mSkinPath = path;
        // Persists through the configured SkinConfig after updating the in-memory path.
        SkinConfigHolder.INSTANCE.get().saveSkinPath(context, path);
    }

    @Override
    public boolean isDefaultSkin(Context context) {
        return SkinConfigHolder.INSTANCE.get().isDefaultSkin(context);
    }


    @Override
    public boolean isDefaultSkin() {
        // Uses the base context of the system skin context created in init, so calling this before
        // init fails.
        return SkinConfigHolder.INSTANCE.get().isDefaultSkin(mSystemSkinContext.getBaseContext());
    }

    @Override
    public String getCustomSkin(Context context) {
        return SkinConfigHolder.INSTANCE.get().getCustomSkinPath(context);
    }

    /*-----------------上下文持有-----------------*/
    @Override
    public SkinContext getSystemSkinContext() {
        return mSystemSkinContext;
    }


    @Override
    public void addSkinChangeableView(Context context, View view, String attr, int resId) {
        Skin skin = Skin.getSkin(context);
        // Throws IllegalArgumentException when the context yields no Skin.
        if (skin == null) {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
        skin.addSkinChangeableView(context, view, attr, resId);
    }
}
