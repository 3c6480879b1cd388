/*
 * Drives an emotion package screen with three actions. It loads a package together with its
 * availability, forwards an emotion after checking that it may be sent, and adds an emotion to the
 * user's collection. loadPackageInfo and collectEmotion run their network work on the io scheduler
 * and call back on the main thread, while transpondEmotion takes its schedulers from RxUtils.
 * Every pipeline's subscription goes into one composite created in the constructor, so unsubscribe
 * cancels them together. Failures become toasts, with text from ErrorMessageHelper or from server
 * error codes mapped to local strings.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.module_emotionmall.sdk.helper.EmotionCollectApi;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.http.EmotionMallRxApi;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.util.EmotionForwardHelper;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowPresenterImpl implements EmotionPresenter {

    private final EmotionShowView view;
    private CompositeSubscription subscriptions;

    public ShowPresenterImpl(EmotionShowView view) {
        this.view = view;
        // The field is still null here; the composite returned becomes the shared container for
        // all three actions.
        subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        // Boolean.FALSE unboxes to false, so this block never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    /**
     * The package is fetched and its availability checked, both on the io thread. The result
     * reaches showEmotionInfo on the main thread, because it touches the view.
     */
    @Override
    public void loadPackageInfo(final String packageId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // A ResourceException here skips the availability step below and goes to
                    // onError, which shows the package failure toast.
                    subscriber.onNext(EmotionMallApi.getPackage(packageId));
                } catch (ResourceException e) {
                    Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<Package, Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Package call(Package p) {
                // Only a non-null package with a non-empty id gets the second request; otherwise
                // it passes through unchanged, so a null package would reach showEmotionInfo as
                // null.
                if (p != null && !TextUtils.isEmpty(p.getPkgId())) {
                    try {
                        ResultPostCheckEmotionAvailable data = EmotionMallApi.checkEmotionAvailable(p.getPkgId());
                        // The server's error value is stored as the available code only when
                        // EmotionErrorUtils accepts it; any other value leaves the package as
                        // fetched.
                        if (data != null && EmotionErrorUtils.isValidAvailableCode(data.getError())) {
                            p.setAvailableCode(data.getError());
                        }
                    } catch (ResourceException e) {
                        Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    }
                }
                return p;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure));
                    }

                    @Override
                    public void onNext(Package data) {
                        view.showEmotionInfo(data);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void transpondEmotion(final String emotionCode, final String emotionId) {
        final Context context = view.getContext();
        // The loading indicator is hidden in both onNext and onError, so either outcome of the
        // check clears it.
        view.showLoading();

        Subscriber<ResultPostCheckEmotionAvailable> subscriber = new Subscriber<ResultPostCheckEmotionAvailable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(ResultPostCheckEmotionAvailable data) {
                view.hideLoading();
                // A missing result is treated the same as an unavailable emotion.
                if (data == null || data.available == false) {
                    String message = context.getString(R.string.emotionmall_emotion_transpond_failure);
                    String error = "";
                    // Server error text is appended only for an explicit unavailable answer with a
                    // non-empty error. For example, if getErrorText returns X, the toast reads the
                    // transpond failure string followed by (X). A null result gives the plain
                    // failure string.
                    if (data != null && data.available == false && !TextUtils.isEmpty(data.error)) {
                        error = EmotionErrorUtils.getErrorText(context, data.error);
                    }
                    if (!TextUtils.isEmpty(error)) {
                        message += "(" + error + ")";
                    }

                    NDToastManager.showToast(context, message, Toast.LENGTH_SHORT);
                    return;
                }

                //跳转并传递表情Id的方式
                EmotionForwardHelper.INSTANCE.forwardEmotion(context, emotionId);
            }
        };
        // Availability is checked with emotionCode, while forwarding uses emotionId, so callers
        // must pass both for the same emotion.
        EmotionMallRxApi.checkEmotionAvailableObservable(emotionCode)
                .compose(RxUtils.applySchedulers())
                .subscribe(subscriber);
        // In RxJava 1 a Subscriber is itself a Subscription, so adding it lets unsubscribe stop
        // the check and its view callbacks.
        subscriptions.add(subscriber);
    }

    @Override
    public void collectEmotion(final String emotionCode) {
        // The context is captured on the calling thread, then used on the io thread by the collect
        // API and later for the code-specific strings.
        final Context context = view.getContext();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Both ResourceException and JSONException become onError; an empty or null id
                    // from the server is not an error here and is handled in onNext.
                    String id = EmotionCollectApi.collectEmotion(context, emotionCode);
                    subscriber.onNext(id);
                } catch (ResourceException | JSONException e) {
                    Log.e("ShowPresenterImpl", "postCollectEmotion: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        int defaultId = R.string.emotionmall_collect_failed;
                        String message = ErrorMessageHelper.getErrorMessage(e, defaultId);

                        // The helper's message is the fallback; it is replaced only when the
                        // exception is a ResourceException whose non-empty extra error code
                        // matches one of the cases below.
                        String code = null;
                        if (e != null && e instanceof ResourceException) {
                            ResourceException rse = (ResourceException) e;
                            if (rse.getExtraErrorInfo() != null) {
                                code = rse.getExtraErrorInfo().getCode();
                                if (!TextUtils.isEmpty(code)) {
                                    // For example, code IME/FAV_EMOT_DUPLICATE swaps in the
                                    // duplicate-emotion string, while an unlisted code keeps the
                                    // helper's text.
                                    switch (code) {
                                        case "IME/VIP_RANK_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                            break;
                                        case "IME/RANK_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_rank_required);
                                            break;
                                        case "IME/VIP_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_vip_required);
                                            break;
                                        case "IME/BILL_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_bill_required);
                                            break;
                                        case "IME/PACKAGE_NOT_FOUND":
                                            message = context.getString(R.string.emotionmall_collect_pack_not_found);
                                            break;
                                        case "IME/FAV_EMOT_EXCEED":
                                            message = context.getString(R.string.emotionmall_collect_emot_exceed);
                                            break;
                                        case "IME/FAV_EMOT_DUPLICATE":
                                            message = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }

                        view.showToast(message);
                    }

                    @Override
                    public void onNext(String id) {
                        // An empty id counts as a failed collect even though no exception was
                        // raised.
                        if (TextUtils.isEmpty(id)) {
                            view.showToast(R.string.emotionmall_collect_failed);
                            return;
                        }
                        view.showToast(R.string.emotionmall_collect_success);
                    }
                });
        // Tracked like the other requests so unsubscribe can cancel it.
        subscriptions.add(subscription);
    }
}
