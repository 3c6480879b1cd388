// Stand-in: the photo viewer's image-loader set-up. The viewer stand-in loads through the app's
// own ImageLoader, so there is nothing of its own to set up.
package com.nd.android.sdp.common.photoviewpager.iml;

public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
    }
}
