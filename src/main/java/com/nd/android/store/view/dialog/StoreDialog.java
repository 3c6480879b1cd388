/*
 * Builds a bottom-anchored popup that holds an expandable list of pay channels. It dims the host
 * activity's window while the popup shows. The adapter gets a PaymentSelectionListener bound to
 * this dialog. selectedChannels is the state that getTotal reads to build its text and that
 * updateSelection reads to decide whether to close. refresh redraws the rows after that state
 * changes.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.nd.android.store.view.adapter.PaymentAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bottom sheet to tick the pay channels to use; it shows which are ticked.
 */
public class StoreDialog {

    /**
     * Insertion-ordered, so getTotal joins names in the order they were put in: entries put as A
     * then B give "A, B".
     */
    final Map<String, String> selectedChannels = new LinkedHashMap<>();
    final PaymentAdapter paymentAdapter;
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final ExpandableListView mListView;

    /** channels: {key, name} pairs. */
    public StoreDialog(Activity activity, List<String[]> channels) {
        mActivity = activity;
        paymentAdapter = new PaymentAdapter(activity, channels, new PaymentSelectionListener(this));
        mListView = new ExpandableListView(activity);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(paymentAdapter);
        mListView.setOnGroupClickListener(new GroupClickBlocker(this));
        // Must follow setAdapter, since group index 0 refers to the adapter's first group; it is
        // opened so its rows show as soon as the sheet appears.
        mListView.expandGroup(0);
        // Width fills the screen and height wraps the list; passing true makes the popup
        // focusable, so it takes key input and touches while shown.
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the popup react to outside touches and the back key on older
        // platform levels; transparent keeps it invisible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new DismissAlphaResetListener(this));
    }

    public void show() {
        // Halves the activity window's opacity before the sheet appears; 1.0 would be fully
        // opaque.
        setWindowAlpha(this, 0.5f);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** The names of the ticked channels, joined. */
    final String getTotal() {
        return android.text.TextUtils.join(", ", selectedChannels.values());
    }

    final void refresh() {
        paymentAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the alpha of the whole activity window, so every view of the activity fades;
     * setAttributes is needed for the new value to take effect.
     */
    static void setWindowAlpha(StoreDialog dialog, float alpha) {
        WindowManager.LayoutParams lp = dialog.mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        dialog.mActivity.getWindow().setAttributes(lp);
    }

    /** With nothing ticked the sheet closes. */
    static void updateSelection(StoreDialog dialog, boolean selected) {
        // A tick never closes the sheet, and neither does an untick that still leaves other
        // channels in the map.
        if (!selected && dialog.selectedChannels.isEmpty()) {
            dialog.mPopupWindow.dismiss();
        }
    }
}
