// Stand-in: how the recorder records: time limits, where files go, how often the volume is told, the callback.
package com.nd.android.common.widget.recorder.library;

public class AudioRecordConfig {

    final long maxRecordTime;
    final long minRecordTime;
    final IFileNameGenerator pathGenerator;
    final long volumeChangeDuration;
    final DefaultAudioRecordCallback callback;

    private AudioRecordConfig(Builder b) {
        maxRecordTime = b.mMax;
        minRecordTime = b.mMin;
        pathGenerator = b.mGenerator;
        volumeChangeDuration = b.mVolume;
        callback = b.mCallback;
    }

    public static class Builder {
        private long mMax = 60000L;
        private long mMin = 1000L;
        private IFileNameGenerator mGenerator;
        private long mVolume = 300L;
        private DefaultAudioRecordCallback mCallback;

        public Builder setMaxRecordTime(long millis) {
            mMax = millis;
            return this;
        }

        public Builder setMinRecordTime(long millis) {
            mMin = millis;
            return this;
        }

        public Builder setRecrodPathGenerator(IFileNameGenerator generator) {
            mGenerator = generator;
            return this;
        }

        public Builder setVolumeChangeDuration(long millis) {
            mVolume = millis;
            return this;
        }

        public Builder setCallback(DefaultAudioRecordCallback callback) {
            mCallback = callback;
            return this;
        }

        public AudioRecordConfig build() {
            return new AudioRecordConfig(this);
        }
    }
}
