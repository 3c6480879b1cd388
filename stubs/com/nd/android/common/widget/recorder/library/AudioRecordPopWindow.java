// Stand-in: the floating panel shown while recording (state text and elapsed time).
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AudioRecordPopWindow extends PopupWindow {

    private final TextView mText;

    public AudioRecordPopWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mText = (TextView) getContentView();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        mText.setTextColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(0xCC333333));
    }

    void show(View anchor) {
        if (!isShowing() && anchor != null && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    void setText(CharSequence text) {
        mText.setText(text);
    }

    /** Dismisses the panel if it still shows. */
    public void patchDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
