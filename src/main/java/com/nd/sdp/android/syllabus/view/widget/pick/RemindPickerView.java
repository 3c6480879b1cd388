/*
 * Wraps a Dialog anchored to the bottom of the screen that holds three WheelViews. Callers fill
 * the wheels with setPicker, then may set the title, starting indexes and wrapping, and then call
 * show(). show() opens the dialog and plays an entry animation on its content view. Confirm passes
 * the three wheels' current indexes to the listener and closes; cancel only closes.
 */
package com.nd.sdp.android.syllabus.view.widget.pick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.view.widget.pick.adapter.WheelAdapter;
import com.nd.sdp.android.syllabus.view.widget.pick.lib.WheelView;

import java.util.ArrayList;

/**
 * The reminder-time picker that slides up from the bottom: three wheels (which day, hour,
 * minute), a title, cancel and confirm; confirm reports the three chosen indexes.
 */
public class RemindPickerView {
    /**
     * This is kept to load the entry animation in show().
     */
    private final Context mContext;
    private final Dialog mDialog;
    private final View mContentView;
    /**
     * Positions 0 to 2 match the listener's three arguments in the same order.
     */
    private final WheelView[] mWheels = new WheelView[3];
    private final TextView mTitle;
    private OnOptionsSelectListener mListener;

    public RemindPickerView(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Android requires window features before setContentView, so this line must stay first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.syllabus_remind_picker);
        mContentView = mDialog.findViewById(R.id.syllabus_picker_content);
        mTitle = (TextView) mDialog.findViewById(R.id.syllabus_picker_title);
        mWheels[0] = (WheelView) mDialog.findViewById(R.id.syllabus_picker_options1);
        mWheels[1] = (WheelView) mDialog.findViewById(R.id.syllabus_picker_options2);
        mWheels[2] = (WheelView) mDialog.findViewById(R.id.syllabus_picker_options3);
        mDialog.findViewById(R.id.syllabus_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.findViewById(R.id.syllabus_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes, not strings, are reported, so callers map them back to the lists they
                // passed to setPicker.
                if (mListener != null) {
                    mListener.onOptionsSelect(mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(),
                            mWheels[2].getCurrentItem());
                }
                dismiss();
            }
        });
        // getWindow can return null, hence the check before pinning the dialog to the bottom.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Each list becomes a ListWheelAdapter, and a null list gives a wheel with one blank entry.
     * Call this before setSelectOptions, because the adapter sets each wheel's value range.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<String> options2, ArrayList<String> options3) {
        mWheels[0].setAdapter(new ListWheelAdapter(options1));
        mWheels[1].setAdapter(new ListWheelAdapter(options2));
        mWheels[2].setAdapter(new ListWheelAdapter(options3));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * NumberPicker keeps each value within the range set by setPicker.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        mWheels[0].setCurrentItem(option1);
        mWheels[1].setCurrentItem(option2);
        mWheels[2].setCurrentItem(option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheels[0].setCyclic(cyclic1);
        mWheels[1].setCyclic(cyclic2);
        mWheels[2].setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        // The animation starts after the dialog is shown, when the content view is attached.
        int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, anim));
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Adapts a string list to a wheel; a null list becomes an empty one, so the count is 0.
     */
    private static class ListWheelAdapter implements WheelAdapter<String> {
        private final ArrayList<String> mItems;

        ListWheelAdapter(ArrayList<String> items) {
            mItems = items == null ? new ArrayList<String>() : items;
        }

        @Override
        public String getItem(int index) {
            return mItems.get(index);
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public int indexOf(String item) {
            return mItems.indexOf(item);
        }
    }
}
