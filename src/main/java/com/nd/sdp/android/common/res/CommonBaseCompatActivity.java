/*
 * Base activity that lets globally registered lifecycle callbacks take part in theming, context
 * setup and every main lifecycle step. Each event asks CommonActivityLifeCycleMananger for the
 * current callbacks and calls them in list order. In onCreate all theme work and the
 * onActivityCreated callbacks run before super.onCreate, so a theme set there is in place before
 * any view is inflated. The class also keeps a key/value parameter map, an optional replaceable
 * menu inflater, and handles back presses for activities nested in a parent activity.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.injector.IMenuInjector;
import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.android.common.res.lifecycle.IAttachBaseContextLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.param.IParamActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * This is the root Activity to support global style applying.<br/>
 * Please <b>do not</b> extend from AppCompatActivity directly.If you really have to override
 * those methods, please call super.{methodName} first.<br/>
 */
public abstract class CommonBaseCompatActivity extends AppCompatActivity implements IParamActivity {

    /**
     * Set in onCreate from Skin.getSkin(this), just before super.onCreate.
     */
    @Deprecated
    protected Skin mSkin;

    /**
     * Set by replaceMenuInjector; while it is null, getMenuInflater uses the default inflater.
     */
    private IMenuInjector mMenuInjector;

    /**
     * Last theme id passed to setTheme; it starts at 0 and is passed to onThemeApplyComplete in
     * onCreate.
     */
    private int mThemeId;

    private ArrayMap<String, Object> mActivityParams = new ArrayMap<String, Object>();

    public CommonBaseCompatActivity() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Each IAttachBaseContextLifeCycle callback receives the context returned by the one before
     * it, and the last result becomes the base context. The manager is queried with newBase
     * because this activity has no base context attached until super.attachBaseContext runs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        IActivityLifeCycle[] callbacks = collectActivityLifecycleCallbacks(newBase);

        for(IActivityLifeCycle callback : callbacks) {
            if(callback instanceof IAttachBaseContextLifeCycle) {
                newBase = ((IAttachBaseContextLifeCycle)callback).onAttachBaseContext(this, newBase);
            }
        }

        super.attachBaseContext(newBase);
    }

    /**
     * Order: onApplyTheme callbacks, then initTheme, then onThemeApplyComplete, then
     * onApplyThemeStyle, then onActivityCreated callbacks, then the skin, and only then
     * super.onCreate. A setTheme call made by a callback in the first step updates mThemeId before
     * onThemeApplyComplete reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 1st
        applyThemeInCommon();
        afterApplyTheme(mThemeId);

        // 2nd
        onApplyThemeStyle();

        IActivityLifeCycle[] callbacks = collectActivityLifecycleCallbacks();

        for(IActivityLifeCycle callback : callbacks) {
            callback.onActivityCreated(this, savedInstanceState);
        }

        // 3rd
        mSkin = Skin.getSkin(this);
        super.onCreate(savedInstanceState);

    }

    private void applyThemeInCommon() {
        IActivityLifeCycle[] callbacks = collectActivityLifecycleCallbacks();

        for(IActivityLifeCycle callback : callbacks) {
            callback.onApplyTheme(this);
        }
        initTheme();
    }

    private void afterApplyTheme(int newThemeId) {
        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onThemeApplyComplete(this, newThemeId);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // In onPostCreate and the later lifecycle methods, super runs before the callbacks, so
        // they see the state the framework has already set up.
        super.onPostCreate(savedInstanceState);

        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onActivityPostCreated(this, savedInstanceState);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onActivityPaused(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onActivityStarted(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onActivityDestroyed(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        for(IActivityLifeCycle callback : collectActivityLifecycleCallbacks()) {
            callback.onActivityStopped(this);
        }
    }

    private IActivityLifeCycle[] collectActivityLifecycleCallbacks() {
        return collectActivityLifecycleCallbacks(this);
    }

    /**
     * Returns an empty array when nothing is registered. Otherwise it returns a copied array, so a
     * callback registered during a loop is not seen until the next event.
     */
    private static IActivityLifeCycle[] collectActivityLifecycleCallbacks(Context context) {
        IActivityLifeCycle[] callbacks = new IActivityLifeCycle[0];
        ArrayList<IActivityLifeCycle> cs = CommonActivityLifeCycleMananger.INSTANCE.getActivityLifecycleCallbacks(context);

        if(cs.size() > 0) {
            callbacks = cs.toArray(new IActivityLifeCycle[cs.size()]);
        }

        return callbacks;
    }

    /**
     * applyThemeStyle runs only when the id changes: setTheme(A) twice runs it once, and the
     * second call only forwards to super.
     */
    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        if(mThemeId != resid) {
            mThemeId = resid;
            applyThemeStyle();
        }
    }

    /**
     * Just init theme relative stuff here, should never do jobs like UI inflate
     * because this will be called before super.onCreate.
     */
    protected void initTheme() {

    }

    /**
     * Apply theme style; called when the theme id changes.
     */
    protected void applyThemeStyle() {

    }

    public void putParams(String key, Object object){
        mActivityParams.put(key, object);
    }

    /**
     * The stored value is cast to T without a check; for a missing key the result is null.
     */
    @Override
    public <T> T getParam(String key, T o){
        Object value = mActivityParams.get(key);
        return (T) value;
    }

    /**
     * Uses the injector's inflater when an injector is set and returns one; it falls back to the
     * default when there is no injector or it returns null.
     */
    @Override
    @NonNull
    public MenuInflater getMenuInflater() {
        MenuInflater menuInflater=null;
        if (mMenuInjector!=null){
            menuInflater=mMenuInjector.getMenuInflater(this);
            if (menuInflater==null){
                menuInflater=super.getMenuInflater();
            }
        }else{
            menuInflater=super.getMenuInflater();
        }
        return menuInflater;
    }

    /**
     * 发布主题回调<br/>
     */
    private void onApplyThemeStyle(){
        for (IActivityLifeCycle activityLifeCycle:
                collectActivityLifecycleCallbacks()){
            activityLifeCycle.onApplyThemeStyle(this);
        }
    }


    public void replaceMenuInjector(IMenuInjector menuInjector){
        this.mMenuInjector=menuInjector;
    }

    // set when the back press was left to the parent activity, so the following key-up is not consumed here
    private boolean isReplaceDefault;

    /**
     * When this activity is nested in a parent activity, the default back handling is skipped and
     * only the flag is set for onKeyUp.
     */
    @Override
    public void onBackPressed() {
        if (getParent()!=null){
            isReplaceDefault=true;
        }else{
            isReplaceDefault=false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // For the back key, super still runs, but when onBackPressed set the flag the result is
        // forced to false, so the event counts as unhandled here. The flag is cleared in both
        // branches, so it affects only one key-up.
        if (event.getKeyCode()== KeyEvent.KEYCODE_BACK){
            result=super.onKeyUp(keyCode, event);
            if (isReplaceDefault){
                isReplaceDefault=false;
                result=false;
            }else{
                isReplaceDefault=false;
            }
        }else{
            result=super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Public entry that lets outside code feed a key event into this activity's dispatch.
     */
    public boolean ndDispatchKeyEvent(KeyEvent event){
        return dispatchKeyEvent(event);
    }
}
