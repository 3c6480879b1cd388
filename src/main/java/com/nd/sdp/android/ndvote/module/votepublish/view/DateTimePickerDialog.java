/*
 * Shows a date picker and a 24-hour time picker together, starting at a preset time. On confirm it
 * passes the chosen moment in milliseconds, cut to the whole minute, to the listener. On clear it
 * tells the listener that there is no deadline.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.nd.sdp.android.ndvote.R;

import java.util.Calendar;

/**
 * Picks the vote's deadline (date and time); "clear" sets no deadline.
 */
public class DateTimePickerDialog {
    private final Context mContext;
    private final OnDialogListener mListener;
    /**
     * Starts at the current time, and confirming does not update it. So the next show starts from
     * the last setTime value, not from the last confirmed one.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public DateTimePickerDialog(Context context, OnDialogListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Must be called before show: the pickers read the calendar only when they are built.
     */
    public void setTime(long time) {
        mCalendar.setTimeInMillis(time);
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(mContext);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        // No change listener is needed because the values are read on confirm.
        mDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker = new TimePicker(mContext);
        mTimePicker.setIs24HourView(true);
        // Hour of day (0 to 23) matches the 24-hour view set just above.
        mTimePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(mCalendar.get(Calendar.MINUTE));
        root.addView(mDatePicker);
        root.addView(mTimePicker);
        // Both buttons close the dialog after running their handler.
        new AlertDialog.Builder(mContext)
                .setView(root)
                .setNegativeButton(R.string.ndvote_publish_clear_time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnClearTime();
                        }
                    }
                })
                .setPositiveButton(R.string.ndvote_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a fresh calendar in the default time zone from the picker values
                        // as they are at the moment of the tap.
                        Calendar c = Calendar.getInstance();
                        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                                mTimePicker.getHour(), mTimePicker.getMinute(), 0);
                        // set(year,...,second) leaves milliseconds unchanged, so they are cleared
                        // here. Picking 14:30 then yields exactly 14:30:00.000.
                        c.set(Calendar.MILLISECOND, 0);
                        if (mListener != null) {
                            mListener.OnConfirm(c.getTimeInMillis());
                        }
                    }
                })
                .show();
    }

    public interface OnDialogListener {
        void OnConfirm(long unixtime);

        void OnClearTime();
    }
}
