package com.nd.module_birthdaywishes.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;

/**
 * The tip line above the birthday people.
 */
public class BirthdayWishesBlessTip extends LinearLayout {

    private TextView mTvTip;

    public BirthdayWishesBlessTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.birthdaywishes_bless_tip, this, true);
        mTvTip = (TextView) findViewById(R.id.tv_bless_tip);
    }

    /** Shows the tip text; show false hides the whole tip. */
    public void setData(String tip, boolean show) {
        mTvTip.setText(tip);
        setVisibility(show ? VISIBLE : GONE);
    }
}
