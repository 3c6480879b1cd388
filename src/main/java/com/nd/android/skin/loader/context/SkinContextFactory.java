/*
 * Builds chains of skin layers and returns the top layer of each chain. A chain is resource-backed
 * layers stacked in lookup order over one layer bound to a Context. createBySkin flattens any
 * number of existing chains into fresh proxies, dropping repeated Resources and layers that only
 * mirror the app. It then relinks them over the new base context.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.setting.SkinResources;
import com.nd.android.skin.util.ContextUtils;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 皮肤上下文的工厂类，帮助你快速创建SkinContext对象（带皮肤功能的代理对象）
 */
public class SkinContextFactory implements ISkinContextFactory {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SkinContextFactory instance;

    private SkinContextFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ISkinContextFactory getInstance() {
        if (instance == null) {
            synchronized (SkinContextFactory.class) {
                if (instance == null) {
                    instance = new SkinContextFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public ISkinContextForContext createByContext(Context baseContext) {
        return new SkinContextForContext(baseContext);
    }

    @Override
    public ISkinContextForResources createByResources(Context baseContext, Resources resources, String packageName) {
        // The skin resources sit on top and the plain context layer below, so misses in the skin
        // fall through to the app's own resources.
        SkinContextForResources skinContext = new SkinContextForResources(resources, packageName);
        skinContext.attachBase(createByContext(baseContext));
        return skinContext;
    }

    @Override
    public SkinContext createByCachedResources(Context baseContext, String skinPkgPath) {
        SkinContext skinContext = null;
        // An empty path or the "default_skin_path" marker selects the app's own resources. A path
        // whose Resources are not cached yields null rather than a chain.
        if (!TextUtils.isEmpty(skinPkgPath) && !"default_skin_path".equals(skinPkgPath)) {
            Resources resources = SkinResources.INSTANCE.get(skinPkgPath);
            if (resources != null) {
                String packageName = PackageUtils.getPackageName(baseContext, skinPkgPath);
                skinContext = createByResources(baseContext, resources, packageName);
            }
        } else {
            //使用默认皮肤
            skinContext = createByContext(baseContext);
        }
        return skinContext;
    }

    @Override
    public SkinContext createBySystemSkin(Context context) {
        return createBySkin(context, SkinManager.getInstance().getSystemSkinContext());
    }

    @Override
    public SkinContext createBySkin(Context baseContext, SkinContext... skins) {

        if (baseContext == null || skins == null) {
            return null;
        }

        // A single skin already built on this same context is returned as is.
        if (skins.length == 1 && skins[0].getBaseContext() == baseContext) {
            return skins[0];
        }

        List<SkinContextForResources> proxyList = new ArrayList<>();
        Set<Resources> addedResources = new HashSet<>();

        // For an attached ContextImpl, its own Resources are marked as added up front, so no proxy
        // repeats the app's resources.
        if (ContextUtils.isAttachedContextImpl(baseContext)) {
            //确保第一条皮肤不是default_skin_path
            addedResources.add(baseContext.getResources());
        }
        for (int i=0;i<skins.length;i++) {
            SkinContext skin = skins[i];
            // Walks each chain to its end. A layer gets a proxy only if its Resources are new and
            // it either has no base context or is not original. Example: a skin layer over a
            // context layer adds one proxy for the skin, while the context layer is original and
            // is skipped.
            while (skin != null) {
                if (!addedResources.contains(skin.getResources())
                        && (skin.getBaseContext() == null || !skin.isOriginal())) {
                    //去重
                    addedResources.add(skin.getResources());
                    //插入新的代理类
                    SkinContextForResources skinProxy = new SkinContextForResources();
                    skinProxy.attachResource(skin.getResources(), skin.getPackageName());
                    proxyList.add(skinProxy);
                }

                //拆分皮肤上下文链
                if (skin instanceof SkinContextWrapper) {
                    skin = ((SkinContextWrapper)skin).getBase();
                } else {
                    skin = null;
                }
            }
        }

        //如果为空，那么放一个默认的皮肤
        if (proxyList.isEmpty()) {
            // With no proxies collected, an empty proxy is used; having no resources of its own,
            // it defers to the context layer.
            proxyList.add(new SkinContextForResources());
        }

        //连接皮肤层容器和context
        for (int i = 1; i < proxyList.size(); i++) {
            proxyList.get(i-1).attachBase(proxyList.get(i));
        }
        proxyList.get(proxyList.size() - 1).attachBase(new SkinContextForContext(baseContext));
        return proxyList.get(0);
    }
}
