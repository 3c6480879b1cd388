/*
 * Resolves page URIs to pages and opens them; since getPage returns null for every URI, goPage
 * starts nothing.
 */
package com.nd.setting.guide;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 设置组件的页面：本程序中设置组件没有页面（其界面不在程序中），每个地址都答无页面
 */
enum ComponentPageFactory {
    INSTANCE;

    PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper != null) {
            // The wrapper's own intent is reused when it has one, so any extras it carries are
            // kept.
            Intent intent = wrapper.getIntent() != null ? wrapper.getIntent() : new Intent();
            intent.setClassName(context, wrapper.getClassName());
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
