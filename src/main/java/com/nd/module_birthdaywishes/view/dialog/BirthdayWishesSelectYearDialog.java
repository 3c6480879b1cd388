/*
 * Dialog with a NumberPicker limited to the given year range. Pressing OK dismisses it and passes
 * the picked value to the callback, boxed as an Integer because onSelect takes an Object.
 */
package com.nd.module_birthdaywishes.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.nd.module_birthdaywishes.R;

/**
 * Picks a year between two bounds; the chosen year goes to the callback as an Integer.
 */
public class BirthdayWishesSelectYearDialog extends Dialog {

    public interface BirthdayWishesDialogCallback {
        void onSelect(Object result);
    }

    private final BirthdayWishesDialogCallback mCallback;
    private final int mMinYear;
    private final int mMaxYear;
    /**
     * May lie outside the range; onCreate clamps it before showing it.
     */
    private final int mSelectedYear;

    public BirthdayWishesSelectYearDialog(Context context, BirthdayWishesDialogCallback callback,
                                          int minYear, int maxYear, int selectedYear) {
        super(context, R.style.BirthdayWishesCustomDialog);
        mCallback = callback;
        mMinYear = minYear;
        mMaxYear = maxYear;
        mSelectedYear = selectedYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_dialog_select_year);
        final NumberPicker picker = (NumberPicker) findViewById(R.id.np_year);
        picker.setMinValue(mMinYear);
        picker.setMaxValue(mMaxYear);
        // Clamps the start value into the range. For example, with bounds 1990 and 2000, a
        // selected 2010 starts at 2000 and a selected 1980 starts at 1990.
        picker.setValue(Math.max(mMinYear, Math.min(mMaxYear, mSelectedYear)));
        // Without wrapping, scrolling past either bound stops there instead of jumping to the
        // other end.
        picker.setWrapSelectorWheel(false);
        findViewById(R.id.btn_select_year_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. With a null callback, OK only closes
                // it.
                dismiss();
                if (mCallback != null) {
                    mCallback.onSelect(picker.getValue());
                }
            }
        });
    }
}
