// Stand-in: the IM emotion library's edit text (an AppCompatEditText; emotion codes stay text).
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmotionAppcompatEditText extends AppCompatEditText {

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
