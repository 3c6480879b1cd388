/*
 * Download state that a worker thread updates while other threads read it.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

/**
 * A package's download state for a user: 1 not downloaded, 2 downloading (progress 0..1),
 * 3 installing, 4 installed.
 */
public class EmotionDownloadRecord {

    /**
     * Volatile so other threads see each new value. set writes the two fields one after the other,
     * not as a single pair.
     */
    private volatile int state;
    private volatile float downloadProgress;

    public EmotionDownloadRecord(int state, float downloadProgress) {
        this.state = state;
        this.downloadProgress = downloadProgress;
    }

    public int getState() {
        return state;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void set(int state, float progress) {
        this.state = state;
        this.downloadProgress = progress;
    }
}
