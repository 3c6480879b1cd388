/*
 * A TextView that shows the chosen week's name and, on tap, opens a modal ListPopupWindow over the
 * same adapter. attachDataSource has to come first: it builds the adapter and clamps the
 * remembered index, and until then setSelectedIndex only stores the index. Choosing an item
 * dismisses the popup, stores the index, then calls the item-selected listener.
 */
package com.nd.sdp.android.syllabus.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;

import java.util.List;

/**
 * The week chooser: shows the chosen week's name; a tap opens the list of weeks
 * ({@link NiceSpinnerAdapter}), and choosing one calls the item-selected listener.
 */
public class NiceSpinner extends TextView {
    private NiceSpinnerAdapter mAdapter;
    private List<SimpleWeek> mItems;
    private int mSelectedIndex;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setSelectedIndex(int index) {
        // Negative indexes become 0. Larger ones are not clamped here, and an index past the end
        // makes mItems.get throw.
        mSelectedIndex = index < 0 ? 0 : index;
        if (mAdapter != null) {
            mAdapter.notifyItemSelected(mSelectedIndex);
            setText(mItems.get(mSelectedIndex).getWeekName());
        }
    }

    public void attachDataSource(List<SimpleWeek> items) {
        mItems = items;
        mAdapter = new NiceSpinnerAdapter(getContext(), items);
        if (items == null || items.isEmpty()) {
            setText("");
            return;
        }
        // This keeps the earlier selection across a reload when it still fits; index 7 with a new
        // list of 5 weeks becomes 4.
        setSelectedIndex(Math.min(mSelectedIndex, items.size() - 1));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void showDropDown() {
        // With no adapter or no items, no popup opens.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // A new popup is made on each tap, and mPopup keeps the latest one so the item handler can
        // dismiss it.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setAdapter(mAdapter);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopup.dismiss();
                setSelectedIndex(position);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        mPopup.show();
        // This runs after show(), once the popup's list exists to scroll to the chosen week.
        mPopup.setSelection(mSelectedIndex);
    }
}
