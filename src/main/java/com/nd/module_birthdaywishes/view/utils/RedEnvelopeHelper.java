package com.nd.module_birthdaywishes.view.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBonus;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.view.activity.BirthdayRedEnvelopeDetailsActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The birthday module's way to the red envelope component: its send page (as a birthday envelope)
 * and the detail of a sent one.
 */
public final class RedEnvelopeHelper {

    private static final String REDENVELOPE_COMPONENT_ID = "com.nd.social.redenvelope";
    private static final String BIRTHDAY_CHANNEL = "BIRTHDAY";

    /** The name of the wallet's money, set from the wallet component's config on login. */
    public static String ND_EMONEY_NAME = "";

    private RedEnvelopeHelper() {
    }

    public static boolean isRedenvelopeAvailable() {
        return AppFactory.instance().getComponent(REDENVELOPE_COMPONENT_ID) != null;
    }

    /** Opens the single send page for a birthday envelope; the result goes to the listener's activity. */
    public static void goSingleRedenvelopePageforResult(Activity activity, String birthUid, String birthday,
                                                        ICallBackListener listener) {
        String uri = "cmp://" + REDENVELOPE_COMPONENT_ID + "/redenvelope_single_page?peerUid=" + birthUid
                + "&remark=" + activity.getString(R.string.birthdaywishes_happy_birthday)
                + "&channel=" + BIRTHDAY_CHANNEL + "&birthday=" + birthday;
        AppFactory.instance().goPageForResult(new PageUri(uri), listener);
    }

    /**
     * Asks the red envelope component for the envelope of a BONUS surprise, fills the surprise's
     * remark and amount from it, and opens the birthday red envelope detail page.
     */
    public static Subscription createGoRedEnvelopeDetailObservable(final Context context, final BirthdayWishesSurprise surprise) {
        return Observable.create(new Observable.OnSubscribe<BirthdayWishesSurprise>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesSurprise> subscriber) {
                BirthdayWishesBonus bonus = surprise.getContent() == null ? null : surprise.getContent().getBonus();
                if (bonus == null) {
                    subscriber.onError(new IllegalArgumentException("no red envelope"));
                    return;
                }
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("gather_id", bonus.getGathId());
                MapScriptable[] results = AppFactory.instance().triggerEventSync(context,
                        "event_get_red_envelope_details", param);
                try {
                    if (results != null && results.length > 0 && results[0] != null
                            && results[0].get("red_envelope_detail") != null) {
                        JSONObject detail = new JSONObject(String.valueOf(results[0].get("red_envelope_detail")));
                        bonus.setRemark(detail.optString("remark"));
                        bonus.setAmount(detail.optString("amount"));
                    }
                } catch (JSONException e) {
                    Log.w("RedEnvelopeHelper", "red envelope detail: ", e);
                }
                subscriber.onNext(surprise);
                subscriber.onCompleted();
            }
        }).compose(RXUtils.<BirthdayWishesSurprise>applySchedulers()).subscribe(new Subscriber<BirthdayWishesSurprise>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.display(context, R.string.birthdaywishes_redenvelope_detail_fail);
            }

            @Override
            public void onNext(BirthdayWishesSurprise result) {
                BirthdayRedEnvelopeDetailsActivity.start(context, result);
            }
        });
    }
}
