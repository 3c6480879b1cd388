/*
 * Emotion mall component. It maps four page names to their activities and listens for payment
 * results, re-posting the mall's own results on the local event bus. It also registers the
 * installed emotion packages as a source for the emotion library. The payment hook and the emotion
 * source are both set up only in onInit.
 */
package com.nd.module_emotionmall;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.List;

/**
 * The emotion mall: page "emotionmall_list" (a tab per category with its packages), page
 * "emotionmall_management" (my emotions per category), page
 * "emotionmall_detail" (package_id), page "emotionmall_show" (one emotion large: package_id,
 * code_id); the payment component's answers for the mall's orders go to
 * the payment page. The user's installed packages are the emotion library's emotions (the chat
 * bar's emotion panel).
 */
public class EmotionMallComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.social.emotionmall";
    public static final String EVENT_PAY_RESULT = "emotionmall_pay_result";

    /**
     * The codes are fetched from the download manager on each call rather than held here.
     */
    private static final EmotionManager.EmotionSource INSTALLED_EMOTIONS = new EmotionManager.EmotionSource() {
        @Override
        public List<String> getEmotionCodes() {
            return EmotionDownloadManager.getInstalledEmotionCodes();
        }
    };

    public EmotionMallComponent() {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only references the
        // Hack class from this constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Routes the payment component's pay-result event to this component's onPayResult by
        // method name, so renaming that method stops delivery.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPayResult", false);
        EmotionManager.getInstance().addEmotionSource(INSTALLED_EMOTIONS);
    }

    public void onPayResult(Context context, MapScriptable param) {
        // Only results whose source_component_id equals this component's id are re-posted under
        // emotionmall_pay_result; other results, and a null param, are dropped.
        if (param != null && COMPONENT_ID.equals(param.get("source_component_id"))) {
            EventBus.postEvent(EVENT_PAY_RESULT, param);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Page names match case-sensitively, and the URI is passed on so the activity can read its
        // parameters.
        if ("emotionmall_list".equals(pageUri.getPageName())) {
            return new PageWrapper(EmotionMallListActivity.class.getName(), pageUri);
        }
        if ("emotionmall_management".equals(pageUri.getPageName())) {
            return new PageWrapper(EmotionManagementActivity.class.getName(), pageUri);
        }
        if ("emotionmall_show".equals(pageUri.getPageName())) {
            return new PageWrapper(EmotionShowActivity.class.getName(), pageUri);
        }
        if ("emotionmall_detail".equals(pageUri.getPageName())) {
            return new PageWrapper(EmotionDetailActivity.class.getName(), pageUri);
        }
        // An unknown page name returns null.
        return null;
    }
}
