package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/**
 * 持有 Skin 的界面
 */
public interface SkinActivityImpl {
    Skin getSkin();
}
