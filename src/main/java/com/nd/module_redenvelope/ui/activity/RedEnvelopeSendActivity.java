/*
 * Sends a red envelope in three steps, held together by mSending and mRedEnvelope. send checks the
 * entered amount and count, then creates the envelope on the server with the type, count, amount,
 * wish, channel and, for birthdays, the birthday details. The created envelope is kept and handed
 * to the payment manager, with this activity as the listener. onPayResult runs on the main thread
 * once payment ends and names the receiver through the group or the user call, by type. When that
 * answers, the activity finishes with result_sent 1 and the gather id, and onDestroy drops the
 * create subscriptions and the pay listener.
 */
package com.nd.module_redenvelope.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_redenvelope.R;
import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.cert.RedEnvelopeRx;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.payment.EmoneyPaymentManager;
import com.nd.module_redenvelope.ui.widget.TopWarningBar;
import com.nd.module_redenvelope.ui.widget.editor.RedEnvelopeEditor;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends a red envelope to a person (type 0), a group (type 1) or as a birthday envelope (type 2):
 * makes it on the server, has it paid, then names its receivers. The caller gets result_sent 1
 * and the gather_id once it is sent.
 */
public class RedEnvelopeSendActivity extends AppCompatActivity implements EmoneyPaymentManager.OnPayResultListener {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_REMARK = "remark";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CHANNEL = "channel";
    private static final String EXTRA_BIRTHDAY = "birthday";

    /**
     * The intent's id: the person, group or birthday user the envelope is for, and also the single
     * receiver named after payment.
     */
    private String mReceiverId;
    /**
     * 0 is a person, 1 a group and 2 a birthday. Only 1 shows the count editor and uses the group
     * receiver call.
     */
    private int mType;
    private RedEnvelopeEditor mEditorCount;
    private RedEnvelopeEditor mEditorAmount;
    private RedEnvelopeEditor mEditorRemark;
    private TopWarningBar mWarningBar;
    private RedEnvelope mRedEnvelope;
    /**
     * Blocks a second send while the create request or the receiver request is running.
     */
    private boolean mSending;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static Intent makeIntent(Context context, String id, String remark, int type) {
        Intent intent = new Intent(context, RedEnvelopeSendActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_REMARK, remark);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    public static void start(Context context, String id, String remark, int type) {
        Intent intent = makeIntent(context, id, remark, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The request code comes from the listener, so the caller can match the result it gets back.
     */
    public static void start(Activity activity, String id, String remark, int type, ICallBackListener listener) {
        activity.startActivityForResult(makeIntent(activity, id, remark, type), listener.getRequestCode());
    }

    public static void start(Activity activity, String id, String remark, String channel, String birthday, int type,
                             ICallBackListener listener) {
        Intent intent = makeIntent(activity, id, remark, type);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_BIRTHDAY, birthday);
        activity.startActivityForResult(intent, listener.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.RedEnvelopeTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_send);
        mReceiverId = getIntent().getStringExtra(EXTRA_ID);
        // An intent without a type counts as 0, a person.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mEditorCount = (RedEnvelopeEditor) findViewById(R.id.redenvelope_editor_count);
        mEditorAmount = (RedEnvelopeEditor) findViewById(R.id.redenvelope_editor_amount);
        mEditorRemark = (RedEnvelopeEditor) findViewById(R.id.redenvelope_editor_remark);
        mWarningBar = (TopWarningBar) findViewById(R.id.redenvelope_warning_bar);
        mEditorCount.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        mEditorAmount.setUnit(EmoneyPaymentManager.walletEmoneyName);
        String remark = getIntent().getStringExtra(EXTRA_REMARK);
        if (!TextUtils.isEmpty(remark)) {
            mEditorRemark.setText(remark);
        }
        findViewById(R.id.redenvelope_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        if (mSending) {
            return;
        }
        long amount = parse(mEditorAmount.getText());
        // Only a group envelope reads a count, and the others always use 1 part. The int cast
        // keeps the low 32 bits, so 4294967297 becomes 1.
        int count = mType == 1 ? (int) parse(mEditorCount.getText()) : 1;
        // Rejects zero, negative or unreadable input; amount "abc" parses to 0 and shows the
        // invalid-input warning without any request.
        if (amount <= 0 || count <= 0) {
            mWarningBar.setText(R.string.redenvelope_input_invalid);
            mWarningBar.show();
            return;
        }
        // Set before the request, so a second tap returns at the top until onError or onNext
        // clears the flag.
        mSending = true;
        ExtInfo extInfo = null;
        String birthday = getIntent().getStringExtra(EXTRA_BIRTHDAY);
        // Only a birthday envelope carries ExtInfo, and the others pass null.
        if (mType == 2) {
            extInfo = new ExtInfo();
            extInfo.setBirth_user_id(mReceiverId);
            extInfo.setBirthday(birthday);
        }
        mSubscriptions.add(RedEnvelopeRx.createRedEnvelopeRx(RedEnvelopeType.fromPageType(mType), count, amount,
                String.valueOf(mEditorRemark.getText()), getIntent().getStringExtra(EXTRA_CHANNEL), extInfo)
                .subscribe(new Subscriber<RedEnvelope>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSending = false;
                        mWarningBar.setText(R.string.redenvelope_send_failed);
                        mWarningBar.show();
                    }

                    @Override
                    public void onNext(RedEnvelope redEnvelope) {
                        mRedEnvelope = redEnvelope;
                        // The payment page takes over; one left without an answer may be sent again.
                        mSending = false;
                        // The manager holds this activity as its listener until a pay result or
                        // cancel clears it.
                        EmoneyPaymentManager.getInstance().pay(RedEnvelopeSendActivity.this, redEnvelope,
                                RedEnvelopeSendActivity.this);
                    }
                }));
    }

    private static long parse(CharSequence text) {
        try {
            // Trims surrounding spaces first, so " 50 " reads as 50. A number beyond the long
            // range throws and also gives 0.
            return Long.parseLong(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onPayResult(boolean paid) {
        // A failed or cancelled payment only shows a warning. Tapping send afterwards creates a
        // new envelope.
        if (!paid) {
            mWarningBar.setText(R.string.redenvelope_not_paid);
            mWarningBar.show();
            return;
        }
        // Set again while the receivers are being named, so send is ignored in the meantime.
        mSending = true;
        // Exactly one receiver is named, the id from the intent, even for a group.
        String[] receivers = new String[]{mReceiverId};
        (mType == 1 ? RedEnvelopeRx.addGroupReceiversRx(mRedEnvelope.getGather_id(), receivers)
                : RedEnvelopeRx.addUserReceiversRx(mRedEnvelope.getGather_id(), receivers))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSending = false;
                        mWarningBar.setText(R.string.redenvelope_send_failed);
                        mWarningBar.show();
                    }

                    @Override
                    public void onNext(String s) {
                        Intent data = new Intent();
                        // The caller reads result_sent 1 as sent and uses gather_id to find the
                        // envelope.
                        data.putExtra("result_sent", 1);
                        data.putExtra("gather_id", mRedEnvelope.getGather_id());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        // Clears the pay listener only if it is still this activity, so a later payment answer is
        // dropped and never reaches a destroyed page.
        EmoneyPaymentManager.getInstance().cancel(this);
        super.onDestroy();
    }
}
