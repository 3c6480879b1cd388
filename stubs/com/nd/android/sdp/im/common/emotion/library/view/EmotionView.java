// Stand-in: the emotion picker panel. No emotion packs ship here (see EmotionManager), so the panel
// shows that there is nothing to pick and never reports a pick.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

public class EmotionView extends LinearLayout {

    private IEmotionEventV2 mListener;
    private EditText mInput;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView empty = new TextView(context);
        empty.setText("No emotions");
        addView(empty);
    }

    public void init(int type, IEmotionEventV2 listener, EditText input) {
        init(type, listener, input, 0);
    }

    public void init(int type, IEmotionEventV2 listener, EditText input, int width) {
        mListener = listener;
        mInput = input;
    }
}
