package com.nd.sdp.android.syllabus.view.widget.pick.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.nd.sdp.android.syllabus.view.widget.pick.adapter.WheelAdapter;
import com.nd.sdp.android.syllabus.view.widget.pick.listener.OnItemSelectedListener;

/**
 * One wheel of the picker: scrolls through the adapter's items; a newly chosen item is reported
 * to {@link #onItemSelectedListener}.
 */
public class WheelView extends NumberPicker {
    OnItemSelectedListener onItemSelectedListener;
    private WheelAdapter mAdapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    post(new OnItemSelectedRunnable(WheelView.this));
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        if (count == 0) {
            values[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
