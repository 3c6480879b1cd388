// Stand-in: the advert pager's press listener.
package com.nd.android.social.advert.ui;

public class AdvertViewPager {
    public interface OnViewPagerClickListener {
        void onPagerItemDownListener(boolean down);
    }
}
