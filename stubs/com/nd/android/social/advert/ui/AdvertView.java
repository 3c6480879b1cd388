// Stand-in: the advert banner of the outside advert service. A plain stand-in: it shows no adverts.
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.listener.OnAdvertItemClickListener;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends FrameLayout {

    public interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem item, String itemLocation);

        void onAfterClicked(AdItem item, String itemLocation);
    }

    public interface OnViewPagerTouchListener {
        void OnTouchDown(View view, MotionEvent event);

        void OnTouchMove(View view, MotionEvent event);

        void OnTouchUp(View view, MotionEvent event);

        void OnTouchCancel(View view, MotionEvent event);
    }

    public AdvertView(Context context) {
        super(context);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshAsync(String bizType, String location) {
    }

    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
    }

    public void setOnViewPagerScroll(AdvertViewPager.OnViewPagerClickListener listener) {
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener) {
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemClickListener listener) {
    }

    public void setAdvertIndicatorPointBgRes(int resId) {
    }
}
