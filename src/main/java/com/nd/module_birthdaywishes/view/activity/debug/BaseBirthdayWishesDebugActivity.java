/*
 * Shows one formatted line of debug text built from the module's base URL, the cache manager's
 * channel id, and the RBAC and WebP switches. The two switches are turned into strings with
 * String.valueOf to fill the format's arguments. The page only reads these values and offers no
 * way to change them.
 */
package com.nd.module_birthdaywishes.view.activity.debug;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.rbac.RbacResourceChecker;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesBaseUrl;
import com.nd.module_birthdaywishes.view.activity.BaseBirthdayWishesActivity;

/**
 * The debug page: the server, environment and switches the module runs with.
 */
public class BaseBirthdayWishesDebugActivity extends BaseBirthdayWishesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_debug);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_title);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.tv_debug_info)).setText(getString(R.string.birthdaywishes_debug_info,
                BirthdayWishesBaseUrl.INSTANCE.getBaseUrl(), CacheManager.getInstance().getChannelId(),
                String.valueOf(RbacResourceChecker.isEnabled()), String.valueOf(CacheManager.isWebpEnabled())));
    }
}
