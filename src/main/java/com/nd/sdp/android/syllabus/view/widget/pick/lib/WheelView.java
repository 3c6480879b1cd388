/*
 * Builds the wheel on Android's NumberPicker. setAdapter turns the adapter's items into displayed
 * strings over the values 0 to n-1, so an item index is the picker value, which setCurrentItem and
 * getCurrentItem write and read directly.
 */
package com.nd.sdp.android.syllabus.view.widget.pick.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.nd.sdp.android.syllabus.view.widget.pick.adapter.WheelAdapter;
import com.nd.sdp.android.syllabus.view.widget.pick.listener.OnItemSelectedListener;

/**
 * One wheel of the picker: scrolls through the adapter's items; the picker reads the chosen one
 * (getCurrentItem). OnItemSelectedRunnable reads {@link #onItemSelectedListener}; nothing here
 * sets it.
 */
public class WheelView extends NumberPicker {
    OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps NumberPicker's inner text field from taking focus, so
        // the value cannot be typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // There is at least one slot, so an empty or null adapter shows a single blank entry at
        // value 0.
        String[] values = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            // String.valueOf turns a null item into the text "null".
            values[i] = String.valueOf(adapter.getItem(i));
        }
        if (count == 0) {
            values[0] = "";
        }
        // The old displayed array is cleared before the range changes, so switching between lists
        // of different lengths never pairs the new range with the old array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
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
}
