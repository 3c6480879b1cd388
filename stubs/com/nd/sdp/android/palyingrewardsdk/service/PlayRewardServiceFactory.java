// Stand-in: the playing-reward SDK. createAwards POSTs the award to <award>/awards on the server
// stand-in; the stored award's order id (its "order_id", else the id the server gave it) comes
// back with pay parameters naming that order. Paying it is the payment component's business.
package com.nd.sdp.android.palyingrewardsdk.service;

import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

public enum PlayRewardServiceFactory {
    INSTANCE;

    /** The award service's base URL (the configured award_url). */
    public static final String AWARD_BASE = "https://award.svc.example/v0.1";

    private final PlayRewardService mService = new PlayRewardService();

    public PlayRewardService getPlayRewardService() {
        return mService;
    }

    public static final class PlayRewardService {
        public AwardsPostResultInfo createAwards(AwardInfo info) throws DaoException {
            try {
                ClientResource resource = new ClientResource(AWARD_BASE + "/awards");
                resource.addField(info);
                JSONObject award = new JSONObject(resource.post());
                String orderId = award.optString("order_id", award.optString("id"));
                JSONObject pay = new JSONObject();
                pay.put("order_id", orderId);
                pay.put("amount", info.getAmount());
                return new AwardsPostResultInfo(orderId, pay.toString());
            } catch (ResourceException e) {
                throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
            } catch (JSONException e) {
                throw new DaoException(0, e.getMessage());
            }
        }
    }
}
