/*
 * Stores which skin is in use as one string in a SharedPreferences file named "skin_config". A
 * missing context or an unsaved path both read back as the default_skin_path sentinel, which
 * isDefaultSkin treats as the default skin.
 */
package com.nd.android.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 皮肤配置：当前皮肤文件路径保存在 SharedPreferences 中。
 *
 * 用法：Skin.init(this, new SkinConfig.Builder().build());
 */
public class SkinConfig {

    /**
     * A sentinel string, not a real file path; it is what reads return when no skin has been
     * saved.
     */
    private static final String DEFAULT_SKIN_PATH = "default_skin_path";
    private static final String KEY_SKIN_PATH = "skin_custom_path";

    private final String mPrefName;

    private SkinConfig(Builder builder) {
        mPrefName = builder.mPrefName;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
    }

    /**
     * 保存当前皮肤路径
     */
    public void saveSkinPath(Context context, String path) {
        // A null context makes the save a silent no-op, and apply() writes asynchronously.
        if (context != null) {
            getPreferences(context).edit().putString(KEY_SKIN_PATH, path).apply();
        }
    }

    /**
     * 已保存的皮肤路径，未换肤时为 default_skin_path
     */
    public String getCustomSkinPath(Context context) {
        // Example: before any save, or with a null context, this returns "default_skin_path", and
        // isDefaultSkin then returns true.
        return context == null ? DEFAULT_SKIN_PATH : getPreferences(context).getString(KEY_SKIN_PATH, DEFAULT_SKIN_PATH);
    }

    public boolean isDefaultSkin(Context context) {
        String path = getCustomSkinPath(context);
        // An empty saved path also counts as the default skin.
        return TextUtils.isEmpty(path) || DEFAULT_SKIN_PATH.equals(path);
    }

    public static class Builder {
        /**
         * The Builder has no setters, so every SkinConfig uses the same preferences file.
         */
        private final String mPrefName = "skin_config";

        public SkinConfig build() {
            return new SkinConfig(this);
        }
    }
}
