package com.nd.sdp.android.im_plugin_sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Resource reference to be used by AndroidIM Framework classes at runtime.
 */
public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string{

        public static final int app_name = 2131297450;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
