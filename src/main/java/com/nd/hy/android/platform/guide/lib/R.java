package com.nd.hy.android.platform.guide.lib;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final class string {
        public static final int wv_cancel = 2131306732;
        public static final int wv_continue = 2131306733;
        public static final int wv_error_ssl_cert_invalid = 2131306734;

        public string() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }
    }
}
