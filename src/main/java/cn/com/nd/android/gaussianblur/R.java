package cn.com.nd.android.gaussianblur;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() { if (false) { System.out.println(Hack.class); }}

    public static final class string {
        public static final int app_name=0x7f0904aa;

        public string() { if (false) { System.out.println(Hack.class); }}
    }
}
