/*
 * Loads an application config for a URL on an IO thread and reports the outcome to a View2
 * callback on the Android main thread. loadConfig URL-decodes the address and parses the config.
 * It emits the config only when the config holds at least one item; otherwise the stream errors.
 * On success, items for the Android platform are stored in ConfigStore under the decoded URL, and
 * then onLoadSuccess fires. Each load's subscription is kept in a shared composite, and
 * unsubscribe passes that composite to RxUtils.
 */
package com.nd.qrcode.config;

import android.content.Context;

import com.nd.qrcode.config.ConfigContract;
import com.nd.qrcode.data.ConfigParser;
import com.nd.qrcode.data.ConfigStore;
import com.nd.qrcode.model.AppConfigItem;
import com.nd.qrcode.model.response.AppConfigResponse;
import com.nd.qrcode.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppConfigPresenter implements ConfigContract{

    private ConfigContract.View2 callback;
    private CompositeSubscription subscriptions;
    private String decodedUrl;

    public AppConfigPresenter(ConfigContract.View2 viewCallback){
        this.callback = viewCallback;
        this.subscriptions = RxUtils.ensureComposite(subscriptions);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribe(subscriptions);
    }

    @Override
    public void loadConfig(final Context context, final String url){
        // A one-element array lets the anonymous producer write the decoded URL and the subscriber
        // read it, since captured locals must be effectively final.
        final String[] loadUrl = new String[1];

        Observable observable = Observable.create(new Observable.OnSubscribe<AppConfigResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super AppConfigResponse> subscriber) {
                try {
                    // For example "a%20b" decodes to "a b"; if decoding throws, loadUrl[0] stays
                    // null for the error callback.
                    loadUrl[0] = URLDecoder.decode(url, "UTF-8");
                    decodedUrl = loadUrl[0];
                    AppConfigResponse response = ConfigParser.parse(url);
                    // An empty item list is treated like a missing response and reported as an
                    // error.
                    if(response != null && response.getItems() != null && response.getItems().size() > 0) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new Throwable("Application config is null."));
                    }
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (UnsupportedEncodingException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });

        // Parsing runs on the IO scheduler while every callback below runs on the main thread.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppConfigResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onLoadError(context, e.getMessage(), loadUrl[0]);
                        // Under the Rx contract a stream that has errored does not also complete,
                        // so onLoadFinished is called here as well.
                        callback.onLoadFinished();
                    }

                    @Override
                    public void onNext(AppConfigResponse response) {
                        List<AppConfigItem> items = response.getItems();
                        for(AppConfigItem item : items) {
                            // The match is exact and case-sensitive; if no item matches, nothing
                            // is saved but onLoadSuccess still runs.
                            if("Android".equals(item.getPlatform())) {
                                ConfigStore.getInstance().save(loadUrl[0], item);
                            }
                        }
                        callback.onLoadSuccess(context, loadUrl[0]);

                    }
                });
        // Registering here is what lets unsubscribe reach a load that is still running.
        this.subscriptions.add(subscription);
    }

}
