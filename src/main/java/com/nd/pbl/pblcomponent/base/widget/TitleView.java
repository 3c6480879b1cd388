package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The title bar of the life pages; its text on the left.
 */
public class TitleView extends TextView {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLeftText(String text) {
        setText(text);
    }
}
