/*
 * Rx action that receives the current user, builds the share link for the current product and
 * starts sharing from the detail screen with the title, summary, image and icon given at
 * construction.
 */
package com.nd.android.store.view.activity;

import com.nd.smartcan.accountclient.core.User;

import rx.functions.Action1;

import utils.UrlUtils;

class ShareCallback implements Action1 {
    final FoShiGoodsDetailActivity activity;
    final String imageUrl;
    final String summary;
    final String title;
    final String urlTemplate;
    final String iconUrl;

    ShareCallback(FoShiGoodsDetailActivity activity, String urlTemplate, String title, String summary, String imageUrl, String iconUrl) {
        this.activity = activity;
        this.urlTemplate = urlTemplate;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
    }

    @Override
    public void call(Object user) {
        this.shareWithUser((User)user);
    }

    public void shareWithUser(User user) {
        String org = UrlUtils.getOrgName();
        // The placeholders are filled by plain text replacement; for example "p/{orgname}/{id}"
        // with product 42 and org "abc" becomes "p/abc/42". The user argument is not read.
        String shareUrl = this.urlTemplate.replace("{id}", this.activity.mProductId);
        shareUrl = shareUrl.replace("{orgname}", org);
        this.activity.startShare(this.title, this.summary,
                null, this.imageUrl, shareUrl, this.iconUrl);
    }
}
