/*
 * Fetches one user's card asynchronously. loadCardData hands a request to
 * StarCommandHelper.doHttpCommand, and that request's execute builds the argument map and issues a
 * GET. The parsed CardInfo, or the failure, then goes to the given callback.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's card from the user host (service setting "userHost").
 */
public final class CardCmd {

    private CardCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void loadCardData(StarCallBack<CardInfo> callBack, final long uid) {
        StarCommandHelper.doHttpCommand(new StarRequest<CardInfo>() {
            @Override
            public CardInfo execute() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // The host is looked up in this component's service configuration each time
                // execute runs, with null passed as the default for an absent setting.
                params.put("_userHost", AppFactory.instance().getConfigManager()
                        .getServiceBean(LifeComponent.instance().getId()).getProperty("userHost", null));
                params.put("_uid", uid);
                // The map keys "_userHost" and "_uid" match the ${...} names in the path template,
                // and CardInfo is the type the response is read into.
                return new StarHttpDaoImpl().doGet("${_userHost}/v0.1/cards/${_uid}", params, CardInfo.class);
            }
        }, callBack);
    }
}
