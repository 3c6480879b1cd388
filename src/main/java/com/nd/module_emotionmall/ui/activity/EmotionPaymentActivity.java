package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.EmotionMallComponent;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.http.EmotionMallRxApi;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.contract.PaymentContract;
import com.nd.module_emotionmall.ui.presenter.PaymentPresenterImpl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Buying a package: its name and price; "Pay" orders it in its pay type (POST
 * /packages/{id}/actions/order) and hands the order to the payment component. A paid order
 * downloads the package; an unpaid one says so.
 */
public class EmotionPaymentActivity extends EmotionBaseActivity implements PaymentContract.View2 {

    private Package pkg;
    private String packageId;
    private TextView nameText;
    private TextView priceText;
    private PaymentContract presenter;

    private final EventReceiver payReceiver = new EventReceiver() {
        @Override
        public void onEvent(String name, Object param) {
            MapScriptable result = (MapScriptable) param;
            if (Boolean.TRUE.equals(result.get("result"))) {
                EmotionDownloadManager.startDownload(packageId);
                setResult(RESULT_OK);
                finish();
            } else {
                showMessage(getString(R.string.emotionmall_pay_failed));
            }
        }
    };

    public static void start(Context context, String packageId, Package pkg) {
        Intent intent = new Intent(context, EmotionPaymentActivity.class);
        intent.putExtra("package_id", pkg != null ? pkg.getPkgId() : packageId);
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageId = getIntent().getStringExtra("package_id");
        pkg = getIntent().getParcelableExtra("package");
        setContentView(R.layout.emotionmall_activity_payment);
        initTitleBar();
        nameText = (TextView) findViewById(R.id.tv_package_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        EventBus.registerReceiver(payReceiver, EmotionMallComponent.EVENT_PAY_RESULT);
        if (pkg != null) {
            showPackage(pkg);
        } else {
            presenter = new PaymentPresenterImpl(this);
            presenter.loadPackage(packageId);
        }
    }

    @Override
    public void showPackage(Package data) {
        pkg = data;
        titleBar.setTitle(data.getPkgName());
        nameText.setText(data.getPkgName());
        priceText.setText(data.getPrice() + " " + data.getPayType());
    }

    private void pay() {
        if (pkg == null) {
            return;
        }
        PaymentChannel channel;
        try {
            channel = PaymentChannel.valueOf(pkg.getPayType());
        } catch (Exception e) {
            channel = PaymentChannel.CASH;
        }
        EmotionMallRxApi.postEmotionOrderObservable(packageId, channel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultPostEmotionOrder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(getString(R.string.emotionmall_pay_failed));
                    }

                    @Override
                    public void onNext(ResultPostEmotionOrder order) {
                        MapScriptable param = new MapScriptable();
                        param.put("source_component_id", EmotionMallComponent.COMPONENT_ID);
                        param.put("pay_params", order == null ? null : order.pay_params);
                        AppFactory.instance().triggerEvent(EmotionPaymentActivity.this,
                                "payment_event_consume_pay_order", param);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(payReceiver);
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
