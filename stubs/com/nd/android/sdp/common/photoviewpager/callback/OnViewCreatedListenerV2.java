// Stand-in: told when the full-screen viewer has laid out its page (see PhotoViewPagerFragment).
package com.nd.android.sdp.common.photoviewpager.callback;

import android.widget.RelativeLayout;

public interface OnViewCreatedListenerV2 {
    void onViewCreated(RelativeLayout relativeLayout);
}
