/*
 * Lets the user take a part of a red envelope from a conversation. The open button disables itself
 * and calls open, which posts the take request for the gather and conversation ids off the main
 * thread. On success, the amount and remark of the taken part go into the show-money view and its
 * animation starts. On failure, a toast shows and the button is enabled again. The details button
 * opens the detail page for the same gather id at any time, and onDestroy cancels a pending
 * request and recycles the show-money view.
 */
package com.nd.module_redenvelope.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.module_redenvelope.R;
import com.nd.module_redenvelope.sdk.cert.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.cert.SchedulerTransformer;
import com.nd.module_redenvelope.sdk.model.ResultPostBonuses;
import com.nd.module_redenvelope.ui.widget.RedEnvelopeShowMoneyView;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Opens a red envelope received in a conversation: takes a part of it and shows the amount with
 * the open-money animation; the details button opens the envelope's detail page.
 */
public class RedEnvelopeOpenActivity extends AppCompatActivity {

    private static final String EXTRA_SENDER_UID = "sender_uid";
    private static final String EXTRA_GATHER_ID = "gather_id";
    private static final String EXTRA_CONV_ID = "conv_id";
    private static final String EXTRA_TYPE = "type";

    private RedEnvelopeShowMoneyView mShowMoneyView;
    private Subscription mOpenSubscription;

    /**
     * start puts all four values into the intent, and open reads the gather and conversation ids
     * back from it.
     */
    public static void start(Context context, String senderUid, String gatherId, String convId, String type) {
        Intent intent = new Intent(context, RedEnvelopeOpenActivity.class);
        intent.putExtra(EXTRA_SENDER_UID, senderUid);
        intent.putExtra(EXTRA_GATHER_ID, gatherId);
        intent.putExtra(EXTRA_CONV_ID, convId);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.RedEnvelopeTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_open);
        mShowMoneyView = (RedEnvelopeShowMoneyView) findViewById(R.id.redenvelope_show_money);
        findViewById(R.id.redenvelope_btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request keeps a second tap from sending another
                // take request while the first is pending. Only onError enables it again, so after
                // a success it stays off.
                v.setEnabled(false);
                open();
            }
        });
        findViewById(R.id.redenvelope_btn_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the gather id again from the intent, so the detail page opens whether or
                // not the envelope has been taken.
                RedEnvelopeDetailsActivity.start(RedEnvelopeOpenActivity.this, getIntent().getStringExtra(EXTRA_GATHER_ID));
            }
        });
    }

    private void open() {
        final String gatherId = getIntent().getStringExtra(EXTRA_GATHER_ID);
        final String convId = getIntent().getStringExtra(EXTRA_CONV_ID);
        mOpenSubscription = Observable.create(new Observable.OnSubscribe<ResultPostBonuses>() {
            @Override
            public void call(Subscriber<? super ResultPostBonuses> subscriber) {
                try {
                    // Both checked exceptions of postBonuses end in onError, which shows the toast
                    // and re-enables the open button.
                    subscriber.onNext(RedEnvelopeApi.postBonuses(gatherId, convId));
                    subscriber.onCompleted();
                } catch (ResourceException | JSONException e) {
                    subscriber.onError(e);
                }
            }
        }).compose(SchedulerTransformer.<ResultPostBonuses>applySchedulers()).subscribe(new Subscriber<ResultPostBonuses>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(RedEnvelopeOpenActivity.this, R.string.redenvelope_open_failed, Toast.LENGTH_SHORT).show();
                findViewById(R.id.redenvelope_btn_open).setEnabled(true);
            }

            @Override
            public void onNext(ResultPostBonuses bonus) {
                // The amount is shown as its plain number, so 50 becomes "50", and no unit is
                // added here.
                mShowMoneyView.setTvAmount(String.valueOf(bonus.getAmount()));
                mShowMoneyView.setTvWises(bonus.getRemark());
                mShowMoneyView.startAnimator();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before recycle stops a pending answer from reaching the show-money view
        // after it is recycled.
        if (mOpenSubscription != null) {
            mOpenSubscription.unsubscribe();
        }
        mShowMoneyView.recycle();
        super.onDestroy();
    }
}
