/*
 * Static request helpers for the VIP pages. Most build a BaseRequest whose execute runs a DAO call
 * against a URLConstant path with URLParam.params(), and hand it, with the caller's callback, to
 * doHttpCommand. loadPaymentChannel instead queries a key-value provider and passes the parsed
 * answer to doCommand once the provider reports it.
 */
package com.nd.pbl.vipcomponent.command;

import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.pbl.vipcomponent.giving.domain.VipSendImMessage;
import com.nd.pbl.vipcomponent.upgrade.domain.SdkPayPostInfo;
import com.nd.pbl.vipcomponent.upgrade.domain.VipPayWayInfo;
import com.nd.pbl.vipcomponent.upgrade.domain.VipUpgradePageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The VIP page requests: page data, payment channels (asked of the payment component's
 * channel provider), the pay order, confirming goods that cost nothing, asking a friend to pay
 * and a user's name.
 */
public class VipCmd extends BaseCmd {

    /**
     * Provider name looked up in the AppFactory data center; if no such provider is registered,
     * loadPaymentChannel fails at once on the caller's thread.
     */
    private static final String PAYMENT_CHANNEL_PROVIDER = "com.nd.sdp.component.payment:support_payment_channel";

    public VipCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** url: one of OPEN_VIP_PAGE, UPGRADE_VIP_PAGE, VIP_GIVING_PAGE + good id. */
    public static void upgradeVipPage(StarCallBack<VipUpgradePageInfo> callBack, final String url) {
        doHttpCommand(new BaseRequest<VipUpgradePageInfo>() {
            @Override
            public VipUpgradePageInfo execute() throws Exception {
                return getDao().doGet(url, URLParam.params(), VipUpgradePageInfo.class);
            }
        }, callBack);
    }

    /** The channels of the given list that the payment component offers, told once it answers. */
    public static void loadPaymentChannel(final StarCallBack<VipPayWayInfo> callBack, String channel) {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PAYMENT_CHANNEL_PROVIDER);
        if (provider == null) {
            callBack.onFail(new IllegalStateException("no payment channel provider"));
            return;
        }
        final String key;
        try {
            // The query key is a JSON object naming this component and the requested channel list.
            // The same string is used for the observer and for the read.
            key = new JSONObject().put("source_component_id", BuildConfig.COMPONENT_NAME)
                    .put("payment_channel", channel).toString();
        } catch (JSONException e) {
            callBack.onFail(e);
            return;
        }
        final IKvDataProvider channels = provider;
        // The observer is registered before getString is called, and the result is taken from the
        // value passed to onChange, not from getString's return.
        channels.addObserver(key, new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase p, String changedKey, String value) {
                // The observer removes itself on the first change, so the callback fires at most
                // once even if the provider notifies again.
                channels.removeObserver(this);
                try {
                    final VipPayWayInfo info = ClientResourceUtils.stringToObj(value, VipPayWayInfo.class);
                    // The parsed object is wrapped in a request that just returns it, so delivery
                    // goes through the same doCommand path as other commands.
                    doCommand(new BaseRequest<VipPayWayInfo>() {
                        @Override
                        public VipPayWayInfo execute() {
                            return info;
                        }
                    }, callBack);
                } catch (Exception e) {
                    // Covers failures to parse the provider's text; onFail is then called on
                    // whatever thread delivered onChange.
                    callBack.onFail(e);
                }
            }
        });
        channels.getString(key);
    }

    public static void createVipPayOrder(StarCallBack<HashMap> callBack, final SdkPayPostInfo info) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The uid is overwritten with the signed-in user's id inside execute. Whatever the
                // caller set is replaced, and the caller's own info object is changed.
                info.setUid(String.valueOf(URLParam.getUserId()));
                return getDao().doPost(URLConstant.CREATE_VIP_PAY_ORDER, info, URLParam.params(), HashMap.class);
            }
        }, callBack);
    }

    /**
     * Same body and uid stamping as the order call, posted to VIP_EXCHANGE instead.
     */
    public static void confirmNotPay(StarCallBack<HashMap> callBack, final SdkPayPostInfo info) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                info.setUid(String.valueOf(URLParam.getUserId()));
                return getDao().doPost(URLConstant.VIP_EXCHANGE, info, URLParam.params(), HashMap.class);
            }
        }, callBack);
    }

    public static void sendMessageToFriends(StarCallBack<HashMap> callBack, final VipSendImMessage info) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The body is sent as given; unlike the two calls above, no uid is added.
                return getDao().doPost(URLConstant.SEND_MESSAGE_TO_IM, info, URLParam.params(), HashMap.class);
            }
        }, callBack);
    }

    /** The user's nickname. */
    public static void getUserById(StarCallBack<String> callBack, final long uid) {
        doHttpCommand(new BaseRequest<String>() {
            @Override
            public String execute() throws Exception {
                // The account client lookup runs inside execute, and a null user gives null as the
                // result.
                User user = UCManager.getInstance().getUserById(uid, null);
                return user == null ? null : user.getNickName();
            }
        }, callBack);
    }
}
