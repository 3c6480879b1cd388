/*
 * Edits who collects a self-pickup order. The name and phone arrive prefilled from the intent. On
 * save, both are trimmed and checked: first the name must be non-empty, then the phone must pass
 * AmountFormatter.isValidPhone. Valid values return under the same keys as the input and the
 * screen finishes; invalid input shows a toast and keeps the screen open.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.AmountFormatter;
import com.nd.android.store.util.ToastUtil2;

/**
 * Who collects a self-pickup order: name and mobile number.
 */
public class SelfTakePersonEditActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mPhoneEt;

    /**
     * The input keys double as the result keys, so the caller reads back with the keys it sent.
     */
    public static void startForResult(Activity activity, int requestCode, String name, String phone) {
        Intent intent = new Intent(activity, SelfTakePersonEditActivity.class);
        intent.putExtra("self_take_name", name);
        intent.putExtra("self_take_tel", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_person);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_person_title);
        mNameEt = (EditText) findViewById(R.id.et_self_take_name);
        mPhoneEt = (EditText) findViewById(R.id.et_self_take_tel);
        mNameEt.setText(getIntent().getStringExtra("self_take_name"));
        mPhoneEt.setText(getIntent().getStringExtra("self_take_tel"));
        findViewById(R.id.btn_self_take_person_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a spaces-only name count as empty and keeps outer spaces out of the
        // returned values.
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        // The name is checked first, so when both are bad only the name message shows.
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.show(R.string.store_st_person_name_empty);
            return;
        }
        // The phone format rule is in AmountFormatter.isValidPhone.
        if (!AmountFormatter.isValidPhone(phone)) {
            ToastUtil2.show(R.string.store_foshi_confirm_input_tel_hint);
            return;
        }
        Intent data = new Intent();
        data.putExtra("self_take_name", name);
        data.putExtra("self_take_tel", phone);
        // RESULT_OK and data are set only for valid input; backing out leaves Android's default
        // canceled result.
        setResult(RESULT_OK, data);
        finish();
    }
}
