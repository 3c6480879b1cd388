/*
 * Gives order list fragments the current tab's type and read and write access to the activity's
 * pay-result flag.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.util.StoreUtils;

/**
 * 回调实现
 */
class OrderListCallback implements OrderListActivity.ActivityCallBack
{
    final OrderListActivity activity;
    OrderListCallback(final OrderListActivity orderListActivity){
        activity=orderListActivity;
    }
    @Override
    public int getCurrentFragmentType ()
    {
        if (StoreUtils.isArabicLocale())
        {
            // In an Arabic locale the pages run in reverse, so the position is mirrored; for
            // example, with 4 pages, item 0 gives type 3.
            return activity.mAdapter.getCount() - activity.mMainViewPager.getCurrentItem() - 1;
        }
        else
        {
            return activity.mMainViewPager.getCurrentItem ();
        }
    }

    @Override
    public boolean shouldHandlePayResult()
    {
        return activity.mShouldHandlePayResult;
    }

    @Override
    public void setShouldHandlePayResult(boolean need)
    {
        activity.mShouldHandlePayResult = need;
    }
}
