// Stand-in: the text effect library's preview of the typed text with an effect: BIGGER shows it
// large, SHAKE shakes it once.
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.texteffect.bean.EffectType;

public class EffectInputPreview extends TextView {

    public EffectInputPreview(Context context) {
        this(context, null);
    }

    public EffectInputPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectView(int effectType, String text) {
        EffectType type = EffectType.getType(effectType);
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, type == EffectType.BIGGER ? 28 : 16);
        clearAnimation();
        if (type == EffectType.SHAKE) {
            TranslateAnimation shake = new TranslateAnimation(0, 12, 0, 0);
            shake.setDuration(600);
            shake.setInterpolator(new CycleInterpolator(4));
            startAnimation(shake);
        }
    }
}
