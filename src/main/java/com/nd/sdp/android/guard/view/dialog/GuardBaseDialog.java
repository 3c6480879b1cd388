/*
 * Base for dialogs that build themselves during construction: each constructor stores the context,
 * then calls setResId(), initView() and initListener() in that order. Because these run from the
 * superclass constructor, subclass field initializers run after them and would overwrite anything
 * initView assigned.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;

import java.util.List;

/**
 * 省去一些重复代码
 */
public abstract class GuardBaseDialog extends Dialog {

    /**
     * context 用于输出、加载其他资源等
     */
    protected Context mContext;

    /**
     * initListener runs after initView, so listeners may use views that initView found.
     */
    public GuardBaseDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(setResId());
        initView();
        initListener();
    }

    public GuardBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(setResId());
        initView();
        initListener();
    }


    /**
     * Empty, so the dialog offers no keyboard shortcuts.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    /**
     * 设置layout布局
     *
     * @return 布局Id
     */
    public abstract int setResId();


    /**
     * 初始化View
     */
    public abstract void initView();


    /**
     * 初始化监听
     */
    public abstract void initListener();

}
