package com.nd.android.store.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a bound view when the soft keyboard opens or closes (the screen's visible height shrinks
 * or grows back).
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A view that wants to hear about the keyboard. */
    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }

    private final View mRootView;
    private OnKeyboardListener mListener;
    private boolean mShown;

    public KeyboardWatcher(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** The view to tell, when it is a keyboard listener; null tells nobody. */
    public void bind(View view) {
        mListener = view instanceof OnKeyboardListener ? (OnKeyboardListener) view : null;
    }

    public void unbind() {
        mListener = null;
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int keyboard = mRootView.getRootView().getHeight() - visible.bottom;
        boolean shown = keyboard > mRootView.getRootView().getHeight() / 4;
        if (shown != mShown && mListener != null) {
            if (shown) {
                mListener.onKeyboardShown(keyboard);
            } else {
                mListener.onKeyboardClosed();
            }
        }
        mShown = shown;
    }
}
