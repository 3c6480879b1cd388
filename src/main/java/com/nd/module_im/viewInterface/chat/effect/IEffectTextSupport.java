package com.nd.module_im.viewInterface.chat.effect;

/**
 * A chat screen that may send text with effects ("flash chat").
 */
public interface IEffectTextSupport {

    boolean isEffectTextEnable();
}
