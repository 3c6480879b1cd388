/*
 * Fallback ISkinManager that switches skins without loading any skin package. changeSkin notifies
 * observers with the app's own Resources and package name, and createSkinMenu applies the menu
 * every time. It keeps the current skin path in memory and mirrors it to the SkinConfig held by
 * SkinConfigHolder. Changes are broadcast first to that holder's SkinChangeListeners and then to
 * the attached ISkinUpdate observers. init must run first: changeSkin and
 * notifySkinUpdateWithoutCallback call equals on mSkinPath, and isDefaultSkin() uses the system
 * skin context built there.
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
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.skin.setting.SkinChangeListener;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SkinManagerEmpty implements ISkinManager {
    /**
     * Created lazily on the first attach; CopyOnWriteArrayList lets observers attach or detach
     * while a notification loop is running.
     */
    private List<ISkinUpdate> skinObservers;
    /*上下文 用于存储皮肤路径*/
    private Context mContext;
    /**
     * Current skin path; init sets it to the default marker, and saveSkinPath and
     * notifySkinUpdateWithoutCallback replace it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String mSkinPath;
    private SkinContext mSystemSkinContext;

    SkinManagerEmpty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context, SkinConfig config) {
        // Only the application context is kept, so no Activity is held by the manager.
        if (context != null) {
            context = context.getApplicationContext();
        }
        mSystemSkinContext = SkinContextFactory.getInstance().createByContext(context);
        SkinConfigHolder.INSTANCE.init(config);
        mSkinPath = "default_skin_path";
        mContext = context;
    }

    @Override
    public void attach(ISkinUpdate observer) {
        /*创建被观察者*/
        if (skinObservers == null) {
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
            if (skinObservers.contains(observer)) {
                skinObservers.remove(observer);
            }
        }
    }

    /**
     * 通知换肤
     */
    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String pkgName) {
        // The path is saved before anyone is notified, so listeners that read the stored path
        // already see the new one.
        saveSkinPath(mContext, skinPath);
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
        // A call for the current path only logs. Any other path updates the in-memory value
        // without persisting it or notifying anyone.
        if (mSkinPath.equals(skinPath)) {
            Logger.w(this.toString(), "You need not have changed skin; already is from: " + skinPath);
            return;
        }
        mSkinPath = skinPath;
    }


    /*-----------------换肤素材收集-----------------*/

    @Override
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes) {
        // Applies the menu regardless of which skin is active.
        SkinMenu skinMenu = new SkinMenu(skinContext);
        skinMenu.parse(context, menu, menuRes);
        skinMenu.apply();
        return skinMenu;
    }

    /*-----------------换肤资源获取-----------------*/

    @Override
    public void changeSkin(Context context, String skinPath, ILoaderListener callback) {
        // With a null context nothing happens and the callback is never called.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // A null or empty path means the default skin; for example, changeSkin(ctx, null, cb)
            // compares "default_skin_path" with mSkinPath.
            if (TextUtils.isEmpty(skinPath)) {
                skinPath = "default_skin_path";
            }

            //如果换肤和当前皮肤一样,直接回调成功,无需做其他任何操作
            if (mSkinPath.equals(skinPath)) {
                Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + skinPath);
                // callback must be non-null; here it is called synchronously on the caller's
                // thread.
                callback.onSuccess();
            } else {
                Resources appResources = applicationContext.getResources();
                String pkgName = applicationContext.getPackageName();
                //直接通知换肤
                notifySkinUpdate(skinPath, appResources, pkgName);
                callback.onSuccess();
            }
        }
    }

    @Override
    public void saveSkinPath(Context context, String path) {
        mSkinPath = path;
        // mSkinPath is updated first, then the path is persisted through the configured
        // SkinConfig.
        SkinConfigHolder.INSTANCE.get().saveSkinPath(context, path);
    }

    @Override
    public boolean isDefaultSkin(Context context) {
        return SkinConfigHolder.INSTANCE.get().isDefaultSkin(context);
    }


    @Override
    public boolean isDefaultSkin() {
        // Uses the base context of the system skin context created in init.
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
        // Throws IllegalArgumentException when the context yields no Skin.
        Skin skin = Skin.getSkin(context);
        if (skin == null) {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
        skin.addSkinChangeableView(context, view, attr, resId);
    }
}
