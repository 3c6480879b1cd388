/*
 * Shows an order's privacy question and an answer field so the user can answer it. The order id
 * and question come from the ORDER_ID and order_privacy_question intent extras. Checking the
 * answer is handled by PrivacyCheckClickListener, and the toolbar navigation is handled by
 * PrivacyCheckCloseListener. onCreate reads the extras before refreshView puts the question on
 * screen. If the question extra is missing, the question view shows no text.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class FoShiPrivacyCheckActivity extends NewStoreBaseActivity {

    public static final String TAG = FoShiPrivacyCheckActivity.class.getSimpleName();
    String mOrderId;
    private Button mPrivacyCheckBtn;
    private TextView mPrivacyQuesTv;
    EditText mPrivacyAnswerEt;
    String mPrivacyQues;

    public FoShiPrivacyCheckActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_privacy_check);
        initView();
        initData();
        refreshView();
        initListeners();
    }

    private void initView() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(R.string.store_foshi_check);
        tb.setNavigationOnClickListener(new PrivacyCheckCloseListener(this));

        mPrivacyQuesTv = (TextView) findViewById(R.id.tv_foshi_order_privacy_check_question);
        mPrivacyAnswerEt = (EditText) findViewById(R.id.et_foshi_order_privacy_check_answer);
        mPrivacyCheckBtn = (Button) findViewById(R.id.btn_foshi_order_privacy_check);
    }

    private void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("ORDER_ID");
        mPrivacyQues = intent.getStringExtra("order_privacy_question");
    }

    private void refreshView() {
        // Runs only once, from onCreate, so a later change to mPrivacyQues is not shown unless
        // this method is called again.
        mPrivacyQuesTv.setText(mPrivacyQues);
    }

    private void initListeners() {
        mPrivacyCheckBtn.setOnClickListener(new PrivacyCheckClickListener(this));
    }
}
