package com.nd.component;

import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One tab of the main page: its address, the page its component answers, its text and icons.
 */
public class TabItemInfo {

    private final PageUri mCurrentUrl;
    private final PageWrapper mPageWrapper;
    private final String mShowName;
    private final String mNormalIconPath;
    private final String mPressIconPath;
    private final boolean mNotSwitchTab;

    public TabItemInfo(PageUri currentUrl, PageWrapper pageWrapper, String showName, String normalIconPath,
                       String pressIconPath, boolean notSwitchTab) {
        mCurrentUrl = currentUrl;
        mPageWrapper = pageWrapper;
        mShowName = showName;
        mNormalIconPath = normalIconPath;
        mPressIconPath = pressIconPath;
        mNotSwitchTab = notSwitchTab;
    }

    /**
     * @return the tab's key among the main page's child activities: its address
     */
    public String getId() {
        return mCurrentUrl.getPageUrl();
    }

    public PageUri getCurrentUrl() {
        return mCurrentUrl;
    }

    public PageWrapper getPageWrapper() {
        return mPageWrapper;
    }

    public String getClassName() {
        return mPageWrapper.getClassName();
    }

    /**
     * @return the page's parameters as extras
     */
    public Bundle getBundle() {
        return AppFactory.getExtras(mPageWrapper);
    }

    public String getShowName() {
        return mShowName;
    }

    public String getNormalIconPath() {
        return mNormalIconPath;
    }

    public String getPressIconPath() {
        return mPressIconPath;
    }

    public boolean isNotSwitchTab() {
        return mNotSwitchTab;
    }
}
