// Stand-in: the IM emotion library's manager. No emotion packs ship here: text is shown as typed
// (emotion codes stay as their text).
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;

public final class EmotionManager {

    private static final EmotionManager INSTANCE = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
    }

    /** The text with its emotion codes drawn at the given size; here the text itself. */
    public CharSequence decode(CharSequence text, int width, int height) {
        return text;
    }

    /** The local picture of an emotion; none ship here, so null. */
    public String decodePic(String id) {
        return null;
    }
}
