// Stand-in: the text effect library's chooser: one button per effect (the chosen one marked);
// a tap tells the listener.
package com.nd.texteffect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.texteffect.bean.EffectType;

import java.util.Random;

public class EffectChooseView extends LinearLayout {

    private static final Random RANDOM = new Random();
    private IEffectEvent mListener;

    public EffectChooseView(Context context) {
        this(context, null);
    }

    public EffectChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (final EffectType type : EffectType.values()) {
            TextView item = new TextView(context);
            item.setText(type.name());
            item.setTag(type);
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedEffect(type.getValue());
                    if (mListener != null) {
                        mListener.onSelected(type.getValue(), Color.BLACK);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void init(IEffectEvent listener) {
        mListener = listener;
    }

    /** Marks the effect of that value as chosen. */
    public void setSelectedEffect(int value) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            boolean selected = ((EffectType) item.getTag()).getValue() == value;
            item.setSelected(selected);
            item.setBackgroundColor(selected ? 0xFFBBDEFB : Color.TRANSPARENT);
        }
    }

    /** The value of a concrete effect (neither NORMAL nor RANDOM), picked at random. */
    public int getRandom() {
        EffectType[] concrete = {EffectType.BIGGER, EffectType.SHAKE};
        return concrete[RANDOM.nextInt(concrete.length)].getValue();
    }
}
