/*
 * Keeps at most one RadioButton checked across nested layouts. After inflation, hook walks the
 * whole child tree and gives every RadioButton one shared listener. When a button becomes checked,
 * that listener finds the previously checked button by id and unchecks it. mCheckedId records the
 * winner and getCheckedRadioButtonId reports it.
 */
package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others.
 */
public class NestRadioGroup extends LinearLayout {
    /**
     * -1 means no button is checked; the old button is found with findViewById, so buttons need
     * distinct ids for the right one to be unchecked.
     */
    private int mCheckedId = -1;
    private boolean mProtectFromCheckedChange = false;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            // Set while the old button is unchecked, so any callback fired during that change
            // returns at once instead of re-entering.
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1 && mCheckedId != buttonView.getId()) {
                View old = findViewById(mCheckedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            mProtectFromCheckedChange = false;
            mCheckedId = buttonView.getId();
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present when inflation finishes are hooked; buttons added later are neither
        // tracked nor unchecked.
        hook(this);
    }

    private void hook(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(mChildListener);
                if (button.isChecked()) {
                    // If the layout checks several buttons, the last one met in the depth-first
                    // walk is recorded.
                    mCheckedId = button.getId();
                }
            } else if (child instanceof ViewGroup) {
                hook((ViewGroup) child);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}
