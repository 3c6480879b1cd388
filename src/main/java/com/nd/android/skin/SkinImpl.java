/*
 * Handles skinning for one screen. init applies the system theme once per context, builds a page
 * SkinContext from the caller's and the system one, installs a skin-aware inflater factory on the
 * screen's LayoutInflater and registers with SkinManager. Views and menus created afterwards are
 * tracked by that factory or by a SkinMenu, and destroy undoes each of these steps.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.loader.inflater.BaseSupportMenuInflater;
import com.nd.android.skin.loader.inflater.SkinCompatInflaterFactory;
import com.nd.android.skin.loader.inflater.SkinInflaterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Skin 的实现类
 */
public class SkinImpl extends Skin {

    private SkinMenu mSkinMenu;
    private Context mContext;
    private SkinContext mPageContext;
    private AbstractSkinInflaterFactory mSkinInflaterFactory;

    /**
     * Records which contexts already had their theme applied; weak keys let a finished context
     * drop out, and the synchronized wrapper is shared by all instances. Only the key matters,
     * since the stored 0 is never read.
     */
    private static Map<Context, Integer> mInitedMap = Collections.synchronizedMap(new WeakHashMap<Context, Integer>());

    public SkinImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     *
     * @param context       上下文
     * @param skinContext   SkinContext对象
     * @param delegate      兼容类的AppCompatDelegate
     * @param systemThemeId 系统主题id，不设置的话传入0
     */
    @Override
    public void init(Context context, SkinContext skinContext, AppCompatDelegate delegate, int systemThemeId) {
        // 没有初始化过
        if (systemThemeId != 0 && !mInitedMap.containsKey(context)) {
            // 设置并应用主题
            mInitedMap.put(context, 0);
            // A context implementing ISkinDelegate takes the theme through setSysTheme; any other
            // context gets setTheme directly.
            if(context instanceof ISkinDelegate) {
                ((ISkinDelegate)context).setSysTheme(systemThemeId);
            } else {
                context.setTheme(systemThemeId);
            }
        }
        this.mContext = context;
        SkinContext systemSkinContext = SkinManager.getInstance().getSystemSkinContext();
    	// Combines the caller's optional skinContext with the global system one; getSkinContext
    	// and every factory and menu below use this result.
    	this.mPageContext = SkinContextFactory.getInstance().createBySkin(context, skinContext, systemSkinContext);
        // 设置界面Factory
        if (delegate != null) {
            // An AppCompatDelegate selects the compat factory; without one, the plain factory
            // works from the context.
            mSkinInflaterFactory = new SkinCompatInflaterFactory(delegate, mPageContext);
        } else {
            mSkinInflaterFactory = new SkinInflaterFactory(mContext, mPageContext);
        }
    	LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Views inflated through this context's LayoutInflater before this point are not seen by
        // the factory, so init has to run before the layout is inflated.
        LayoutInflaterCompat.setFactory(layoutInflater, mSkinInflaterFactory);
    	// Registers for skin updates; destroy detaches it again.
    	SkinManager.getInstance().attach(this);
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        // Removing the context lets a later init on the same context apply its theme again.
        mInitedMap.remove(mContext);
    	SkinManager.getInstance().detach(this);
        if (null != mSkinInflaterFactory) {
            mSkinInflaterFactory.clean();
        }
        if (mSkinMenu != null) {
        	mSkinMenu.destroy();
        }
    }

    /**
     * 添加皮肤View
     *
     * @param context          上下文
     * @param targetView       目标View
     * @param itemType         皮肤类型
     * @param resId            资源id
     */
    @Override
    public void addSkinChangeableView(Context context, View targetView, String itemType, int resId) {
        // The view is skipped when the item type has no known attribute or init has not built a
        // factory. Otherwise it is styled now and handed to the factory so later skin changes
        // restyle it. getResourceEntryName throws for an unknown resId.
        SkinAttr attrStr = AttrFactory.getInstance().getSkinAttr(itemType);
        String resName = context.getResources().getResourceEntryName(resId);
        String resType = context.getResources().getResourceTypeName(resId);
        if (null != attrStr && null != mSkinInflaterFactory) {
            SkinItem item  = new SkinItem(targetView, attrStr, resType, resName);
            item.apply(mPageContext);
            mSkinInflaterFactory.addSkinAttr(item);
        }
    }

    @Override
    public SkinContext getSkinContext() {
        return mPageContext;
    }

    /**
     * 使菜单可换肤
     *
     * @param context           当前界面
     * @param systemMenu        {@link android.app.Activity#onCreateOptionsMenu(android.view.Menu)} 方法中的 menu 参数
     * @param inflaterMenuResId 菜单 XML 文件 ID
     */
    @Override
    public SkinMenu enableMenuChangeable(Context context, Menu systemMenu, int inflaterMenuResId) {
        // Replaces any earlier menu reference; destroy releases only the menu stored here.
        mSkinMenu = SkinManager.getInstance().createSkinMenu(context, this.mPageContext, systemMenu, inflaterMenuResId);
        return mSkinMenu;
    }

    @Override
    public MenuInflater createMenuInflater() {
        return new BaseSupportMenuInflater(mContext, mPageContext);
    }

    @Override
    public void onThemeUpdate() {

    }
}
