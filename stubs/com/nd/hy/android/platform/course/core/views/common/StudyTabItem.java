// Stand-in: the course platform's tab: a fragment class, its arguments and its title.
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;

public class StudyTabItem {
    private Bundle arguments;
    private Class<?> fragmentClazz;
    private int titleResId;
    private boolean autoShow;

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Class<?> getFragmentClazz() {
        return fragmentClazz;
    }

    public void setFragmentClazz(Class<?> fragmentClazz) {
        this.fragmentClazz = fragmentClazz;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }
}
