package com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download progress bar (0..100).
 */
public class RoundCornerProgressBar extends ProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
