/*
 * Bottom layer of a skin chain: holds the app Context and answers context, resources, package and
 * theme from it. It falls back to the next layer only when no Context is attached.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 绑定context的皮肤上下文代理类<br>
 * 它将会窃取掉base皮肤上下文的context相关方法
 */
class SkinContextForContext extends SkinContextBase implements ISkinContextForContext {

    /**
     * 关联的Context
     */
    private Context mBaseContext;

    public SkinContextForContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContextForContext(Context context) {
        attachContext(context);
    }

    @Override
    public void attachContext(Context context) {
        mBaseContext = context;
    }

    /**
     * Being the bottom, its package matches the base context's, so isOriginal is true here and
     * numeric ids pass through unchanged.
     */
    @Override
    public Context getBaseContext() {
        return mBaseContext != null ? mBaseContext : super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return mBaseContext != null ? mBaseContext.getResources() : super.getResources();
    }

    @Override
    public String getPackageName() {
        return mBaseContext != null ? mBaseContext.getPackageName() : super.getPackageName();
    }

    @Override
    public Context getContext() {
        return mBaseContext != null ? mBaseContext : super.getContext();
    }

    @Override
    public Resources.Theme getTheme() {
        return mBaseContext != null ? mBaseContext.getTheme() : super.getTheme();
    }
}
