/*
 * Plain Activity that owns a Skin for its lifetime: the skin is created in onCreate, destroyed in
 * onDestroy, and handed out through getSkin. setTheme records the theme id used when the skin is
 * created, while setSysTheme changes the theme without recording it. The base context is wrapped
 * by LanguageUtils before attaching.
 */
package com.nd.android.skin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.util.LanguageUtils;

/**
 * 可换肤的 Activity（非兼容库版本，同 BaseAppCompatActivity）
 */
@Deprecated
public abstract class BaseActivity extends Activity implements SkinActivityImpl, ISkinDelegate {
    protected Skin mSkin;

    private int mThemeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin is built before super.onCreate, so it exists by the time a subclass's onCreate
        // continues; mThemeId is whatever setTheme stored earlier, or 0 if it never ran.
        mSkin = Skin.create(this, null, mThemeId);
        super.onCreate(savedInstanceState);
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

    @Override
    public void setSysTheme(@StyleRes int resid) {
        super.setTheme(resid);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getContextSinceAPI24(newBase));
    }
}
