/*
 * Loads one user's information in the background. The organization-manager lookup is wrapped in an
 * anonymous StarRequest and run with StarCommandHelper.doCommand, which passes the outcome to the
 * given callback.
 */
package com.nd.sdp.android.ndpayment.server;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

public class UserInfoFetcher {
    public static void fetchUserInfo(StarCallBack<UserInfo> callback, final long userId) {
        // Raw StarRequest type, so execute returns Object; the callback receives whatever
        // loadUserInfo returns.
        StarRequest starRequest = new StarRequest() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                    return loadUserInfo();
            }

            public UserInfo loadUserInfo() throws Exception{
                Logger.i("uc getUserInfo", "开始调用userInfoSyncWithUid获取用户信息");
                // The first argument is fixed at 0L for every lookup. Any exception thrown here
                // propagates out of execute to the command runner.
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(0L, userId);
                Logger.i("uc getUserInfo", "成功取得用户信息");
                return userInfo;
            }
        };
        StarCommandHelper.doCommand(starRequest, callback);
    }
}
