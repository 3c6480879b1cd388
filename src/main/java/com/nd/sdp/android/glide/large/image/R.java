package com.nd.sdp.android.glide.large.image;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public static final class styleable {
        public static final int LargeImageView_assetName = 1;
        public static final int LargeImageView_panEnabled = 2;
        public static final int LargeImageView_quickScaleEnabled = 4;
        public static final int LargeImageView_src = 0;
        public static final int LargeImageView_tileBackgroundColor = 5;
        public static final int LargeImageView_zoomEnabled = 3;
        public static final int[] LargeImageView = {2130772780, 2130772781, 2130772782, 2130772783, 2130772784, 2130772785};
        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int assetName = 2130772781;
        public static final int panEnabled = 2130772782;
        public static final int quickScaleEnabled = 2130772784;
        public static final int src = 2130772780;
        public static final int tileBackgroundColor = 2130772785;
        public static final int zoomEnabled = 2130772783;
        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
