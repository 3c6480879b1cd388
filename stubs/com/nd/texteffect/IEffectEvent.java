// Stand-in: told which effect the user picked in an EffectChooseView.
package com.nd.texteffect;

public interface IEffectEvent {

    void onSelected(int effectType, int color);
}
