/*
 * Loads a skin's Resources on a background thread and reports the outcome on the main thread.
 * doInBackground first asks SkinContextFactory for a cached skin context for the path. On a miss
 * it checks that the file exists, builds an AssetManager pointing at that file, and wraps a new
 * Resources in ResourcesWrapper, bound to the package name read from the file. The result is
 * stored in SkinResources. Every outcome ends in postAtFront: on success it hands the path,
 * Resources and package to SkinManager.notifySkinUpdate before calling onSuccess, and otherwise it
 * calls onFailed.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.setting.SkinResources;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Method;

public class SkinChangeTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Optional; each callback checks it for null before using it.
     */
    private ILoaderListener mLoaderListener;
    //维护一份Resources引用，来源：皮肤上下文或皮肤路径
    private Resources mResources;

    /**
     * mPackageName and mSkinPath are written in doInBackground and read later by the runnable
     * posted in postAtFront on the main thread.
     */
    private String mPackageName;
    private String mSkinPath;
    private long beginTimeMillis = 0;

    private Context mContext;

    public SkinChangeTask(Context context, ILoaderListener loaderListener) {
        //防止内存泄漏,这里不管是ApplicationContext还是ActivityContext都取它的ApplicationContext
        mContext = context != null ? context.getApplicationContext() : context;
        this.mLoaderListener = loaderListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onPreExecute() {
        if (mLoaderListener != null) {
            mLoaderListener.onStart();
        }
        beginTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Log.i("SkinChangeTask", "换肤路径长度是" + params.length);
            // A missing or empty first parameter falls back to the default marker path, so
            // execute() with no arguments loads "default_skin_path".
            mSkinPath = "default_skin_path";
            if (params.length > 0 && !TextUtils.isEmpty(params[0])) {
                mSkinPath = params[0];
            }
            //先尝试从皮肤上下文缓存中去取
            SkinContext skinContext = SkinContextFactory.getInstance().createByCachedResources(mContext, mSkinPath);
            if (skinContext != null) {
                mResources = skinContext.getResources();
                mPackageName = skinContext.getPackageName();
                postAtFront(true);
                return true;
            }
            // Reached only on a cache miss; a path that is not an existing file fails before any
            // reflection runs.
            if (!new File(mSkinPath).exists()) {
                postAtFront(false);
                return false;
            }
            //没命中缓存，自己生成
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPathMethod = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPathMethod.invoke(assetManager, mSkinPath);
            Resources superRes = mContext.getResources();
            // Display metrics and configuration come from the app's own Resources, so skin lookups
            // use the same density and configuration as the app.
            Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            //维护一份Resources
            mPackageName = PackageUtils.getPackageName(mContext, mSkinPath);
            mResources = new ResourcesWrapper(resources, mPackageName);
            SkinResources.INSTANCE.put(mSkinPath, mResources);
            postAtFront(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the listener still receives onFailed.
        postAtFront(false);
        return false;
    }

    /**
     * Posts to the front of the main looper's queue, so the result is handled on the main thread
     * ahead of other pending messages.
     */
    private void postAtFront(final boolean result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                System.currentTimeMillis();

                if (result) {
                    // Observers are notified before onSuccess, so by the time the listener hears
                    // success the new Resources have already been passed on.
                    SkinManager.getInstance().notifySkinUpdate(mSkinPath, mResources, mPackageName);
                    if (SkinChangeTask.this.mLoaderListener != null) {
                        SkinChangeTask.this.mLoaderListener.onSuccess();
                    }
                } else {
                    if (SkinChangeTask.this.mLoaderListener != null) {
                        SkinChangeTask.this.mLoaderListener.onFailed();
                    }
                }
            }
        });
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }


}
