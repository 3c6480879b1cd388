/*
 * Keeps the right-hand drawable set at inflation, so setClearIconVisible can hide it and restore
 * it.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An input with a clear icon at its end (the right compound drawable); a tap on it empties the text. */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable; if the layout sets none, showing the icon has no effect.
        clearIcon = getCompoundDrawables()[2];
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears only on finger-up while the icon shows and x lies in the right padding band. For
        // example, a width of 300 with a right padding of 40 clears for x above 260.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
