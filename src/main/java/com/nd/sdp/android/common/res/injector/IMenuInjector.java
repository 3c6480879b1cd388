package com.nd.sdp.android.common.res.injector;

import android.app.Activity;
import android.view.MenuInflater;

/**
 * 为 Activity 提供菜单填充器，返回 null 时使用默认的
 */
public interface IMenuInjector {
    MenuInflater getMenuInflater(Activity activity);
}
