// Stand-in: a picture for the full-screen viewer (see PhotoViewPagerManager).
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

public class PicInfo implements Serializable {
    public String previewUrl;
    public String url;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PicInfo info = new PicInfo();

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public PicInfo build() {
            return info;
        }
    }
}
