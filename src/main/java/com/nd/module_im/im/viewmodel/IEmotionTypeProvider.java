package com.nd.module_im.im.viewmodel;

/**
 * A chat screen that chooses which emotions its emotion panel offers.
 */
public interface IEmotionTypeProvider {

    int getEmotionType();
}
