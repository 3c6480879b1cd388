package com.nd.hy.android.lesson.core.views.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A tab of the course screen: the fragment class to show with its arguments, its title, and
 * whether it shows without being asked for.
 */
public class StudyTabItem {
    private Bundle arguments;
    private Class<? extends Fragment> fragmentClazz;
    private int titleResId;
    private boolean autoShow;

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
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
