/*
 * Carries the main page's tab count and self-defined-tab flag, assembled through a Builder and
 * read-only afterwards. The layout resource and the dynamic-cell answer do not depend on either
 * value.
 */
package com.nd.component;

/**
 * Chooses the main page's layout: the tab bar cells are added one per tab.
 */
public class LayoutScheduler {

    private final int mTabCount;
    private final boolean mSelfDefinedOpen;

    private LayoutScheduler(Builder builder) {
        mTabCount = builder.mTabCount;
        mSelfDefinedOpen = builder.mSelfDefinedOpen;
    }

    public int getLayoutRes() {
        return R.layout.maincomponent_main_container;
    }

    /**
     * @return true: the cells are inflated from maincomponent_tabbar_cell, one per tab
     */
    public boolean dynamicInsertCell() {
        return true;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public boolean isSelfDefinedOpen() {
        return mSelfDefinedOpen;
    }

    public static class Builder {
        private String mPageId;
        /**
         * The tab count defaults to 0 and the flag to false when their setters are not called
         * before build.
         */
        private int mTabCount;
        private boolean mSelfDefinedOpen;

        public Builder pageId(String pageId) {
            mPageId = pageId;
            return this;
        }

        public Builder tabCount(int tabCount) {
            mTabCount = tabCount;
            return this;
        }

        public Builder isSelfDefinedOpen(boolean selfDefinedOpen) {
            mSelfDefinedOpen = selfDefinedOpen;
            return this;
        }

        /**
         * Each call creates a new scheduler from the Builder's current values, so one Builder can
         * produce several.
         */
        public LayoutScheduler build() {
            return new LayoutScheduler(this);
        }
    }
}
