package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;

/**
 * The countdown of one guard page: when it ends, the upgrade button turns active, the waiting
 * mark hides and the listener is told.
 */
public class UpGradeCountDownItemView extends UpGradeCountDownView {
    public interface OnFinishListener {
        void onFinished(Button button);
    }

    private Button mButton;
    private ImageView mGoo;
    private OnFinishListener mListener;

    public UpGradeCountDownItemView(long millisInFuture, long countDownInterval, TextView textView,
                                    Button button, ImageView goo, Context context) {
        super(millisInFuture, countDownInterval, textView);
        this.mButton = button;
        this.mGoo = goo;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mButton != null) {
            mButton.setText(R.string.guard_btn_update);
            mButton.setBackgroundResource(R.drawable.guard_upgrade_press_bg);
            if (mGoo != null) {
                mGoo.setVisibility(View.GONE);
            }
            if (mListener != null) {
                mListener.onFinished(mButton);
            }
        }
    }

    /** Drops the views, so a timer still running writes into no detached page. */
    public void remove() {
        mTextView = null;
        mButton = null;
        mGoo = null;
        mListener = null;
    }
}
