package com.nd.hy.android.hermes.frame;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    public static final class string {
    	public string(){
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
        public static final int app_name=2131297450;
    }
}
