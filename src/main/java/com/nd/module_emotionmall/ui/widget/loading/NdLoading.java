package com.nd.module_emotionmall.ui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The preview's loading indicator: shown while loading, with progress when its size is known.
 */
public class NdLoading extends ProgressBar {

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void startLoading() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    public void updateProgress(long current, long total) {
        setMax(100);
        setProgress((int) (current * 100 / total));
    }

    /** Hides the indicator; the text is not shown. */
    public void finishLoading(boolean showText, String text) {
        setVisibility(View.GONE);
    }
}
