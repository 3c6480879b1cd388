/*
 * Enum singleton holding process-wide skin settings: the SkinConfig set by init, a Locale and a
 * set of SkinChangeListeners. Only the listener set has concurrency-aware storage; its
 * copy-on-write design lets callers iterate it while others add or remove.
 */
package com.nd.android.skin.setting;

import com.nd.android.skin.SkinConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 动态换肤配置持有器
 */
public enum SkinConfigHolder {
    INSTANCE;
    /**
     * null until init is called.
     */
    private SkinConfig mSkinConfig;
    private Locale mLocale;
    /**
     * A duplicate listener is stored once, and getSkinChangeListeners returns this live set rather
     * than a copy.
     */
    private Set<SkinChangeListener> changeListeners = new CopyOnWriteArraySet<SkinChangeListener>();

    SkinConfigHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinConfig get() {
        return mSkinConfig;
    }

    public void init(SkinConfig skinConfig) {
        mSkinConfig = skinConfig;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale locale) {
        this.mLocale = locale;
    }


    public void addSkinChangeListener(SkinChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeSkinChangeListener(SkinChangeListener listener) {
        changeListeners.remove(listener);
    }

    public Set<SkinChangeListener> getSkinChangeListeners() {
        return changeListeners;
    }
}
