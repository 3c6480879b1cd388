/*
 * Supplies the current user id from the account client and builds the argument maps the command
 * classes pass to their DAO calls.
 */
package com.nd.pbl.vipcomponent.command;

import com.nd.pbl.vipcomponent.base.VipEnv;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values for the "${...}" placeholders of URLConstant.
 */
public final class URLParam {

    private URLParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The "_url" argument (the VIP host) plus the given name/value pairs. */
    static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        params.put("_url", VipEnv.getInstance().getVipHost());
        // Pairs are read as name then value, and an odd trailing item is ignored. So
        // params("_userId", 7) gives {_url: host, _userId: 7}, while params("_userId") gives only
        // {_url: host}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return params;
    }
}
