/*
 * Skin layer that carries a skin package's Resources and package name, so the lookups inherited
 * from SkinContextBase resolve in that package. Calls that need a Context or Theme get a theme
 * rebuilt from the skin resources. That theme takes the app's or activity's theme id, translated
 * to the skin's id, and is cached until the resources or the id change.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.util.ContextUtils;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 绑定Resources的皮肤上下文代理类<br>
 * 它将会窃取掉base皮肤上下文的Resources相关方法
 */
class SkinContextForResources extends SkinContextBase implements ISkinContextForResources {

    /**
     * 关联的资源
     */
    private Resources mResources;
    /**
     * 关联的包名
     */
    private String mPackageName;

    public SkinContextForResources() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContextForResources(Resources resources, String packageName) {
        attachResource(resources, packageName);
    }

    @Override
    public void attachResource(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }

    @Override
    public Resources getResources() {
        return mResources != null ? mResources : super.getResources();
    }

    @Override
    public String getPackageName() {
        return mPackageName != null ? mPackageName : super.getPackageName();
    }

    @Override
    public Context getContext() {
        Context baseContext = getBaseContext();
        // An original layer reads the app's own resources, so the inherited context is returned
        // unchanged.
        if (!isOriginal()) {
            Resources.Theme newTheme = getNewTheme();
            if (newTheme != null) {
                // From API 23 the wrapper takes the theme directly and only its resources field is
                // replaced by reflection. On API 17 to 22 it is built with theme id 0 and both
                // fields are set. Older levels use CustomContextThemeWrapper, which overrides
                // getResources instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Context context = new ContextThemeWrapper(baseContext, newTheme);
                    replaceObjMember(context, "mResources", getResources());
                    return context;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Context context = new ContextThemeWrapper(baseContext, 0);
                    replaceObjMember(context, "mResources", getResources());
                    replaceObjMember(context, "mTheme", newTheme);
                    return context;
                }
                return new CustomContextThemeWrapper(baseContext, newTheme, getResources());
            }
        }
        return super.getContext();
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme;
        if (!isOriginal()) {
            theme = getNewTheme();
            if (theme != null) {
                return theme;
            }
        }
        return super.getTheme();
    }


    private Resources.Theme mNewThemeCache;
    private String mNewThemeCacheKey;

    /**
     * 用皮肤资源创建与原主题对应的新主题，按资源和主题id缓存
     *
     * @return 新主题
     */
    private Resources.Theme getNewTheme() {
        int themeResId = 0;

        if (ContextUtils.isApplication(getBaseContext())) {
            themeResId = getBaseContext().getApplicationInfo().theme;
        } else if (ContextUtils.isActivity(getBaseContext())) {
            themeResId = PackageUtils.getOriginalThemeId(getBaseContext());
        }

        // Zero stays zero, so the conversion is skipped when neither an application nor an
        // activity theme id was found.
        if (themeResId != 0) {
            themeResId = convertResourceId(themeResId);
        }

        // Example: a resources hash of 7 and a translated theme id of 42 give the key "7,42". A
        // new Resources object or theme id rebuilds the theme; otherwise the cached one is
        // returned.
        String cacheKey = getResources().hashCode() + "," + themeResId;
        if (mNewThemeCache == null || !cacheKey.equals(mNewThemeCacheKey)) {
            mNewThemeCache = getResources().newTheme();
            mNewThemeCache.applyStyle(themeResId, true);
            mNewThemeCacheKey = cacheKey;
        }
        return mNewThemeCache;
    }

    private static void replaceObjMember(Object obj, String memberName, Object value) {
        // The field is looked up on the framework ContextThemeWrapper, not the object's own class.
        // A missing field only prints the stack trace and leaves the context unchanged.
        Class clazz = ContextThemeWrapper.class;
        Field resField;
        try {
            resField = clazz.getDeclaredField(memberName);
            resField.setAccessible(true);
            resField.set(obj, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
