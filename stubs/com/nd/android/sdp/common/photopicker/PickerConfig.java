// Stand-in: the photo picker's options (see PhotoPickerManger).
package com.nd.android.sdp.common.photopicker;

public class PickerConfig {
    private int maxCount = 1;
    private boolean needOriginal;
    private boolean showCamera;
    private boolean video;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isVideo() {
        return video;
    }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public PickerConfig build() {
            return config;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            return this;
        }
    }
}
