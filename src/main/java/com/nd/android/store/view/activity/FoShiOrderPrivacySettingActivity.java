/*
 * Collects a title, a question and an answer that protect an order's privacy, and then submits
 * them. The title field is pre-filled from the ORDER_NAME extra. Each input field is paired with a
 * hint view through InputHintTextWatcher. The submit button posts CommitPrivacyTask with
 * PrivacySettingCallback through postCommand, but only after all three fields are non-blank. The
 * ORDER_ID and privacy_setting_request extras are stored in fields for the submission code to use.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

public class FoShiOrderPrivacySettingActivity extends NewStoreBaseActivity implements View.OnClickListener {

    public static final String TAG = FoShiOrderPrivacySettingActivity.class.getSimpleName();
    EditText mOrderTitleEt;
    EditText mPrivacyQuesEt;
    EditText mPrivacyAnswerEt;
    String mOrderID;
    /**
     * 要进行隐私设置的佛事名
     */
    private String mOrderName;
    private Button mPrivacySetting;
    private String mRequest;
    private TextView mOrderTitleTvHint;
    private TextView mPrivacyQuesTvHint;
    private TextView mPrivacyAnswerTvHint;

    public FoShiOrderPrivacySettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_privacy_setting);
        // initData writes into mOrderTitleEt, so initView must have found the views first. Setting
        // the title text there also fires the title's text watcher.
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        mOrderTitleEt = (EditText) findViewById(R.id.tv_foshi_order_privacy_right_tittle_input);
        mPrivacyQuesEt = (EditText) findViewById(R.id.tv_foshi_order_privacy_right_question_input);
        mPrivacyAnswerEt = (EditText) findViewById(R.id.tv_foshi_order_privacy_right_answer_input);
        mPrivacySetting = (Button) findViewById(R.id.btn_foshi_order_exec_privacy_setting);

        mOrderTitleTvHint = (TextView) findViewById(R.id.tv_foshi_order_privacy_right_title_hint);
        mPrivacyQuesTvHint = (TextView) findViewById(R.id.tv_foshi_order_privacy_right_question_hint);
        mPrivacyAnswerTvHint = (TextView) findViewById(R.id.tv_foshi_order_privacy_right_answer_hint);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(R.string.store_foshi_secret);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tb.setNavigationOnClickListener(new PrivacySettingCloseListener(this));

        // Each input field drives its own hint view; the three pairs are independent.
        initInputListener(mOrderTitleEt, mOrderTitleTvHint);
        initInputListener(mPrivacyQuesEt, mPrivacyQuesTvHint);
        initInputListener(mPrivacyAnswerEt, mPrivacyAnswerTvHint);
    }

    private void initData() {
        mOrderID = getIntent().getStringExtra("ORDER_ID");
        mOrderName = getIntent().getStringExtra("ORDER_NAME");
        mRequest = getIntent().getStringExtra("privacy_setting_request");
        if (!TextUtils.isEmpty(mOrderName)) {
            mOrderTitleEt.setText(mOrderName);
            // Places the cursor after the pre-filled name so that typing appends to it rather than
            // inserting at the start.
            mOrderTitleEt.setSelection(mOrderName.length());
        }
    }

    private void initInputListener(EditText editText, TextView tvHint) {
        editText.addTextChangedListener(new InputHintTextWatcher(this, tvHint));
    }

    private void initListeners() {
        mPrivacySetting.setOnClickListener(this);
    }

    /**
     * 检查输入
     *
     * @return 有输入项为空时返回 true
     */
    private boolean checkInput() {
        // Trimming makes whitespace-only input count as empty. The fields are checked in the order
        // title, question, answer, and only the first empty one gets a toast. Note that the result
        // is inverted: true means the input is invalid.
        if (TextUtils.isEmpty(mOrderTitleEt.getText().toString().trim())) {
            ToastUtil2.show(getString(R.string.store_foshi_privacy_setting_title_input_empty));
            return true;
        }

        if (TextUtils.isEmpty(mPrivacyQuesEt.getText().toString().trim())) {
            ToastUtil2.show(getString(R.string.store_foshi_privacy_setting_question_input_empty));
            return true;
        }

        if (TextUtils.isEmpty(mPrivacyAnswerEt.getText().toString().trim())) {
            ToastUtil2.show(getString(R.string.store_foshi_privacy_setting_answer_input_empty));
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_foshi_order_exec_privacy_setting) {
            boolean inputEmpty = checkInput();
            if (!inputEmpty) {
                // Reached only when all three trimmed fields are non-empty.
                postCommand(new CommitPrivacyTask(this, this), new PrivacySettingCallback(this, this));
            }
        }
    }
}
