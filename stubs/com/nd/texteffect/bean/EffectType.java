// Stand-in: the text effect library's effects ("flash chat"): plain, two effects, and RANDOM (a
// concrete effect picked per message).
package com.nd.texteffect.bean;

public enum EffectType {
    NORMAL(0), BIGGER(1), SHAKE(2), RANDOM(99);

    private final int mValue;

    EffectType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The effect of a value; NORMAL for an unknown one. */
    public static EffectType getType(int value) {
        for (EffectType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
