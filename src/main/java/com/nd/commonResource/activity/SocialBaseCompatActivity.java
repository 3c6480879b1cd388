package com.nd.commonResource.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Base activity of the social modules: the common base activity with its theme, skin, font and
 * status-bar life-cycle plug-ins.
 */
public abstract class SocialBaseCompatActivity extends CommonBaseCompatActivity {

    /**
     * Sets a menu item's icon to the drawable of that id (as the skin serves it).
     */
    public void setMenuIconFromSkin(android.view.MenuItem item, int drawableId) {
        if (item != null) {
            item.setIcon(drawableId);
        }
    }
}
