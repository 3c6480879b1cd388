// Stand-in: what to play and whom to tell.
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

public class AudioRecordPlayerConfig {

    final Context context;
    final String filePath;
    final AudioRecordPlayerCallback callback;

    private AudioRecordPlayerConfig(Builder b) {
        context = b.mContext;
        filePath = b.mPath;
        callback = b.mCallback;
    }

    public static class Builder {
        private final Context mContext;
        private String mPath;
        private AudioRecordPlayerCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFilePath(String path) {
            mPath = path;
            return this;
        }

        public Builder setAudioRecordPlayerCallback(AudioRecordPlayerCallback callback) {
            mCallback = callback;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return new AudioRecordPlayerConfig(this);
        }
    }
}
