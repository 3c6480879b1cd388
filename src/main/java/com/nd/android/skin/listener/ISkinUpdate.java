/*
 * Observer of skin changes, called so it can refresh itself.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤更新观察者
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
