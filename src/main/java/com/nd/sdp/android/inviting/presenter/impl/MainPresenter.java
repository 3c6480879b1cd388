/*
 * Gets the address to share for a given one from the inviting server. start does this
 * asynchronously for a view; startBackground does it synchronously and stores the result in the
 * component's property map. start runs request on an RxJava io thread and brings the result or
 * error back to the view on the main thread, turning loading off in both cases. finish cancels
 * that subscription and drops the view. request builds the query and checks the reply for both
 * paths.
 */
package com.nd.sdp.android.inviting.presenter.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.NetUrlCfg;
import com.nd.sdp.android.syllabus.view.IView;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the inviting server for the address to share in place of a long one
 * (GET {serverNet}share_urls?url=&type=, answering {"url"}).
 */
public class MainPresenter {

    private IView<String> mView;
    private Subscription mSubscription;

    public void setView(IView<String> view) {
        mView = view;
    }

    /**
     * Loads the share address in the background and hands it to the view; an empty address or a
     * failure goes to the view's error.
     */
    public void start(final String url, final String type) {
        if (mView != null) {
            mView.setLoading(true);
        }
        // Nothing runs until subscribe. subscribeOn moves the request onto the io scheduler, and
        // observeOn delivers both outcomes on the Android main thread, where the view can be
        // touched.
        mSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // A null or empty url fails through onError without a network call, so the
                    // view gets error rather than a model.
                    if (url == null || url.isEmpty()) {
                        throw new DaoException(422, "no address to share");
                    }
                    subscriber.onNext(request(url, type));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String shareUrl) {
                if (mView != null) {
                    mView.setLoading(false);
                    mView.setModel(shareUrl);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.setLoading(false);
                    mView.error(throwable);
                }
            }
        });
    }

    /**
     * Fetches the share address on the calling thread and keeps it in the component's map under
     * key.
     */
    public void startBackground(String url, String type, String key) throws DaoException {
        // Blocks the caller for the whole request; on failure the DaoException propagates and the
        // map is left unchanged.
        String shareUrl = request(url, type);
        if (InvitingComponent.mPropertyMap != null) {
            InvitingComponent.mPropertyMap.put(key, shareUrl);
        }
    }

    /**
     * Unsubscribing stops delivery of a pending result, and the null view makes any callback
     * already queued skip the view.
     */
    public void finish() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    private static String request(String url, String type) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // These keys match the placeholder names in the URL template below.
        param.put("url", url);
        param.put("type", type);
        ShareUrl result = new ShareUrlDao().get(NetUrlCfg.getInstance().getBaseUrl()
                + "share_urls?url=${url}&type=${type}", param, ShareUrl.class);
        // A missing reply or url becomes a DaoException with code 500, so callers handle it the
        // same way as a request failure.
        if (result == null || result.mUrl == null) {
            throw new DaoException(500, "no share address");
        }
        return result.mUrl;
    }

    private static final class ShareUrlDao extends RestDao<ShareUrl> {
    }

    /**
     * Unknown reply fields are ignored, so only url is read into mUrl.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static final class ShareUrl {
        @JsonProperty("url")
        String mUrl;
    }
}
