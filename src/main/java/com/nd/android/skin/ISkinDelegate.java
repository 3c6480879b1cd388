package com.nd.android.skin;

/**
 * 由界面实现：皮肤初始化时用 setSysTheme 设置系统主题而不是 setTheme
 */
public interface ISkinDelegate {
    void setSysTheme(int resid);
}
