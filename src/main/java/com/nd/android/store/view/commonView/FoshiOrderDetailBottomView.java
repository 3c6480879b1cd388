/*
 * Wraps one inflated layout that shows a temple-service order picture with two overlay groups, a
 * tablet front and a tablet back. The caller loads the picture through getBottomImage and chooses
 * the overlay with the two visibility setters. Text setters fill the named TextViews inside the
 * layout, and the date setters take numeric parts that are left blank when 0. Nothing here decides
 * which overlay goes with which picture.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;

/**
 * A page of a temple-service order's pictures: the delivered picture, or a memorial tablet's
 * front (names, offerers, address) or back (dates of death).
 */
public class FoshiOrderDetailBottomView extends FrameLayout {

    /**
     * These three views are looked up once in the constructor; the text views are looked up on
     * each set.
     */
    private final ImageView mBottomImage;
    private final View mPositiveInfo;
    private final View mBackInfo;

    public FoshiOrderDetailBottomView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById can find them.
        LayoutInflater.from(context).inflate(R.layout.foshi_order_detail_bottom_view, this, true);
        mBottomImage = (ImageView) findViewById(R.id.iv_foshi_bottom_image);
        mPositiveInfo = findViewById(R.id.ll_foshi_bottom_positive);
        mBackInfo = findViewById(R.id.ll_foshi_bottom_back);
    }

    public ImageView getBottomImage() {
        return mBottomImage;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole front
     * group.
     */
    public void setPositiveDetailInfoShow(int visibility) {
        mPositiveInfo.setVisibility(visibility);
    }

    public void setBackDetailInfoShow(int visibility) {
        mBackInfo.setVisibility(visibility);
    }

    public void setName1(String text) {
        setText(R.id.tv_foshi_bottom_name1, text);
    }

    public void setName2(String text) {
        setText(R.id.tv_foshi_bottom_name2, text);
    }

    public void setCustomer1(String text) {
        setText(R.id.tv_foshi_bottom_customer1, text);
    }

    public void setCustomer2(String text) {
        setText(R.id.tv_foshi_bottom_customer2, text);
    }

    public void setAddress1(String text) {
        setText(R.id.tv_foshi_bottom_address1, text);
    }

    public void setAddress2(String text) {
        setText(R.id.tv_foshi_bottom_address2, text);
    }

    /**
     * Year, month and day are separate ints, each shown in its own TextView.
     */
    public void setDeathYear1(int value) {
        setNumber(R.id.tv_foshi_bottom_year1, value);
    }

    public void setDeathMonth1(int value) {
        setNumber(R.id.tv_foshi_bottom_month1, value);
    }

    public void setDeathDay1(int value) {
        setNumber(R.id.tv_foshi_bottom_day1, value);
    }

    public void setDeathYear2(int value) {
        setNumber(R.id.tv_foshi_bottom_year2, value);
    }

    public void setDeathMonth2(int value) {
        setNumber(R.id.tv_foshi_bottom_month2, value);
    }

    public void setDeathDay2(int value) {
        setNumber(R.id.tv_foshi_bottom_day2, value);
    }

    /**
     * Assumes the id names a TextView inside the inflated layout; the cast fails otherwise.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** 0 means unknown and shows nothing. */
    private void setNumber(int id, int value) {
        ((TextView) findViewById(id)).setText(value == 0 ? "" : String.valueOf(value));
    }
}
