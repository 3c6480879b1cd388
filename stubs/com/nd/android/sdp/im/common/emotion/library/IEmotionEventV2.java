// Stand-in: told when the user picks an emotion in an EmotionView.
package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {

    void onEmotionSend(String id, int width, int height, long size);
}
