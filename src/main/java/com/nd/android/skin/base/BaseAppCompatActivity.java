/*
 * Deprecated AppCompat base activity that creates a Skin per instance in onCreate and destroys it
 * in onDestroy. setTheme records the theme id that skinCreate passes to Skin.create, while
 * setSysTheme changes the theme without recording it.
 */
package com.nd.android.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.util.LanguageUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The type Base app compat activity.
 *
 * @deprecated 不建议继承此Activity
 */
@Deprecated
public abstract class BaseAppCompatActivity extends AppCompatActivity implements SkinActivityImpl, ISkinDelegate {

    protected Skin mSkin;

    /**
     * Last id given to setTheme, or 0 if it was never called; skinCreate reads it in onCreate.
     */
    private int mThemeId = 0;

    public BaseAppCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin is created and applyThemeStyle runs before super.onCreate.
        mSkin = skinCreate();

        applyThemeStyle();
        super.onCreate(savedInstanceState);
    }

    @NonNull
    protected Skin skinCreate() {
        return Skin.create(this, this.getDelegate(), mThemeId);
    }

    /**
     * Empty hook for subclasses; it runs after mSkin exists and before super.onCreate.
     */
    protected void applyThemeStyle() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        mThemeId = resid;
        super.setTheme(resid);
    }

    public int getThemeId() {
        return mThemeId;
    }

    @Override
    public void setSysTheme(@StyleRes int resid) {
        // Bypasses the override above, so mThemeId keeps its recorded value.
        super.setTheme(resid);
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater() {
        // Needs mSkin, so calling this before onCreate fails; a null inflater from the skin falls
        // back to the platform one.
        MenuInflater ret = mSkin.createMenuInflater();
        if(ret == null) {
            ret = super.getMenuInflater();
        }
        return ret;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getContextSinceAPI24(newBase));
    }
}
