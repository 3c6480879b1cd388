// Stand-in: told when an advert is tapped.
package com.nd.android.social.advert.listener;

import com.nd.android.social.advert.entity.AdvertClickActionBean;

public interface OnAdvertItemClickListener {
    void onAdvertItemClicked(AdvertClickActionBean bean);
}
