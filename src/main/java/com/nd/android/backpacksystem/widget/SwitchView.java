/*
 * A two-tab switch built in code. The constructor adds two equal-width tabs and selects the left
 * one. A tap on a tab repaints both tabs through select and then tells the listener which side is
 * chosen. selLeftTab and selRightTab change the highlight without notifying anyone.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two tabs side by side; the selected one is highlighted and a tap on a tab is reported.
 */
public class SwitchView extends LinearLayout {

    private final TextView mLeft;
    private final TextView mRight;
    private OnSwitchListener mListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = addTab(context);
        mRight = addTab(context);
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is selected before the listener is told, so the listener sees the new
                // state.
                selLeftTab();
                if (mListener != null) {
                    // The left tab reports (true, false) and the right tab reports (false, true).
                    mListener.onSwitch(true, false);
                }
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selRightTab();
                if (mListener != null) {
                    mListener.onSwitch(false, true);
                }
            }
        });
        // The initial selection does not notify, since no listener is set yet.
        selLeftTab();
    }

    private TextView addTab(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp.
        tab.setPadding(16, 12, 16, 12);
        // Width 0 with weight 1 gives each tab half of the row.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    public void setLeftTabText(String text) {
        mLeft.setText(text);
    }

    public void setRightTabText(String text) {
        mRight.setText(text);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    public void selLeftTab() {
        select(mLeft, mRight);
    }

    public void selRightTab() {
        select(mRight, mLeft);
    }

    /**
     * Both tabs are repainted on every call, so exactly one is highlighted at a time.
     */
    private static void select(TextView on, TextView off) {
        on.setSelected(true);
        on.setBackgroundColor(Color.parseColor("#3F8FE8"));
        on.setTextColor(Color.WHITE);
        off.setSelected(false);
        off.setBackgroundColor(Color.parseColor("#E0E0E0"));
        off.setTextColor(Color.parseColor("#212121"));
    }

    public interface OnSwitchListener {
        void onSwitch(boolean mySelfIsSel, boolean otherIsSel);
    }
}
