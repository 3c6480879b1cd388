package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The small popup over a guard card that shows how much a merge sped it up, e.g. "+50%".
 */
public class PopRocketWindow extends AppCompatTextView {
    public PopRocketWindow(Context context) {
        super(context);
    }

    public PopRocketWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(String speed) {
        setText(speed);
    }
}
