/*
 * Plugs the reward feature into the component framework. onInit applies the component config,
 * registers the statistics provider and subscribes onPayResult to payment results. onPayResult
 * passes on only the answers this component started, wrapped in a ScriptableHolder on the default
 * EventBus. getPage maps "reward" to RewardActivity.
 */
package com.nd.android.playingreward;

import android.content.Context;

import com.nd.android.playingreward.manager.RewardManager;
import com.nd.android.playingreward.view.activity.RewardActivity;
import com.nd.android.playingreward.view.bean.ScriptableHolder;
import com.nd.android.playingreward.view.provider.RewardProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import de.greenrobot.event.EventBus;

/**
 * The reward component: page "reward" (uid, biz_type, award_id, addition, type), the reward
 * statistics provider, and the payment component's answers handed to the amount pages.
 */
public class RewardComponent extends ComponentBase {

    public static final String PROVIDER_STATISTICS = "com.nd.social.playingreward:statistics";

    public RewardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());
        AppFactory.instance().getDataCenter().addKvDataProvider(new RewardProvider(PROVIDER_STATISTICS, null));
        // The event is bound to this component's id and to the method name "onPayResult", so a
        // rename breaks delivery.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPayResult", false);
    }

    public void onPayResult(MapScriptable param) {
        // A null param is dropped, as is a result started by another component.
        if (param != null && "com.nd.social.playingreward".equals(param.get("source_component_id"))) {
            EventBus.getDefault().post(new ScriptableHolder(param));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("reward".equals(pageUri.getPageName())) {
            return new PageWrapper(RewardActivity.class.getName(), pageUri);
        }
        return null;
    }
}
