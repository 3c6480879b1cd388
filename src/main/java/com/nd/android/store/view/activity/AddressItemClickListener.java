/*
 * Handles taps on the address picker's area list. Taps are ignored while the area presenter is
 * loading. At the last level the tapped area becomes the result and the activity closes; otherwise
 * the next level of areas is loaded for the tapped one.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 地址项单击监听
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectAddressActivity activity;
    AddressItemClickListener(final SelectAddressActivity selectAddressActivity){
        activity=selectAddressActivity;
    }
    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id)
    {
        if(activity.mAreaPresenter.isLoading()) // 请求过程中不处理点击事件
        {
            return;
        }
        if(activity.isLastLevel())
        {
            activity.setFinishData(activity.mAdapter.getArea(position));
            activity.finish();
        }
        else
        {
            activity.mAreaPresenter.loadAreas(activity.mAdapter.getArea(position));
        }
    }
}
