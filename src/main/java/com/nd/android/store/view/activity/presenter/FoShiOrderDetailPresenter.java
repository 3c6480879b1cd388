/*
 * Holds the order id and the privacy question and answer set by its screen; getOrderDetailInfo
 * then loads the order in a background task and hands it to the view. A successful load also posts
 * a bus event. The setters must run before getOrderDetailInfo, since the task reads the fields
 * when it runs. The loading indicator is shown before the request and hidden on every outcome.
 */
package com.nd.android.store.view.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.view.FoShiOrderDetailView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.OrderPrivacy;

/**
 * Loads a temple-service order for its detail screen. A private order is loaded once the answer to
 * its privacy question is accepted (a wrong answer fails the load).
 */
public class FoShiOrderDetailPresenter {

    private FoShiOrderDetailView mView;
    private String mOrderId;
    private String mPrivacyQues;
    private String mPrivacyAnswer;

    public void onViewAttach(FoShiOrderDetailView view) {
        mView = view;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setPrivacyQues(String privacyQues) {
        mPrivacyQues = privacyQues;
    }

    public void setPrivacyAnswer(String privacyAnswer) {
        mPrivacyAnswer = privacyAnswer;
    }

    /**
     * With no answer set, the detail is requested directly. With an answer set, the question and
     * answer are first sent for verification against the same order id, and the detail is
     * requested only if that call returns without throwing.
     */
    public void getOrderDetailInfo() {
        final Activity activity = mView.getActivity();
        mView.loading();
        StoreUtils.executeWithCallback(activity, new AsyncTaskBase<FoShiOrderDetail>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                if (TextUtils.isEmpty(mPrivacyAnswer)) {
                    return ServiceFactory.INSTANCE.getOrdersService().getFoShiOrderDetail(mOrderId);
                }
                OrderPrivacy privacy = new OrderPrivacy();
                privacy.setSecretQues(mPrivacyQues);
                privacy.setQuesAnswer(mPrivacyAnswer);
                // The return value is not used; only an exception thrown here stops the detail
                // request below.
                ServiceFactory.INSTANCE.getOrderPrivacyService().verifyOrderPrivacy(privacy, mOrderId);
                return ServiceFactory.INSTANCE.getOrdersService().getFoShiOrderDetail(mOrderId);
            }
        }, new AsyncCallback<FoShiOrderDetail>(activity) {
            @Override
            public void onSuccess(FoShiOrderDetail result) {
                mView.hideLoading();
                // A null detail is treated like a network failure and shows the same toast as
                // onError.
                if (result == null) {
                    mView.toast(R.string.store_network_unavailable);
                    return;
                }
                mView.initOrderInfo(result);
                // The event carries the order id, so listeners learn which order finished loading.
                EventBus.postEvent("foshi_detail_load_success", mOrderId);
            }

            @Override
            public void onError(Exception e) {
                mView.hideLoading();
                mView.toast(R.string.store_network_unavailable);
            }
        });
    }
}
