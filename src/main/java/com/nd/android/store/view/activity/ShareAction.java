/*
 * RxJava action that runs once it is given the current user. It builds a share URL from a template
 * and hands it, with the stored title, content and image, to the pay-success screen's share
 * routine.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.functions.Action1;

import utils.UrlUtils;

class ShareAction implements Action1 {

    final String template;
    final String id;
    final String title;
    final String content;
    final String imageUrl;
    final String linkUrl;
    final FoShiOrderPaySuccessActivity activity;

    ShareAction(FoShiOrderPaySuccessActivity activity, String template, String id,
                String title, String content, String imageUrl, String linkUrl) {
        this.activity = activity;
        this.template = template;
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object user) {
        // The user value is cast, but it is not used to build the share.
        shareWithUser((User) user);
    }

    public void shareWithUser(User user) {
        String orgName = UrlUtils.getOrgName();
        // Every occurrence of each placeholder is replaced. For example, the template
        // "a/{orgname}/b/{id}" with id "7" and org name "x" yields "a/x/b/7". A null id or null
        // org name makes replace throw.
        String shareUrl = template.replace("{id}", id).replace("{orgname}", orgName);
        activity.startShare(title, content, null, imageUrl, shareUrl, linkUrl);
    }
}
