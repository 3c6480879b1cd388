// Stand-in: the IM emotion library's manager. It ships no emotion packs: the emotions it offers are
// those of the sources the program registers (addEmotionSource), by their codes ("[pkg:item]").
// Text is shown as typed (emotion codes stay as their text).
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EmotionManager {

    /** Emotions the program holds, e.g. the packages installed from the emotion mall. */
    public interface EmotionSource {
        List<String> getEmotionCodes();
    }

    private static final EmotionManager INSTANCE = new EmotionManager();

    private final Set<EmotionSource> mSources = new CopyOnWriteArraySet<>();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
    }

    /** Registers a source once; registering it again changes nothing. */
    public void addEmotionSource(EmotionSource source) {
        mSources.add(source);
    }

    /** The codes of every registered source, in the order they were registered. */
    public List<String> getEmotionCodes() {
        List<String> codes = new ArrayList<>();
        for (EmotionSource source : mSources) {
            codes.addAll(source.getEmotionCodes());
        }
        return codes;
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
