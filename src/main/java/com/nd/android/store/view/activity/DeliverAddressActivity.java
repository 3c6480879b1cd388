package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.AmountFormatter;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * Adds (type 1) or edits (type 2) a delivery address: receiver, phone, region and street.
 */
public class DeliverAddressActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private static final int REQUEST_REGION = 1;

    private ReceiptAddressInfo mAddress;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private TextView mRegionTv;
    private EditText mStreetEt;
    private CheckBox mDefaultCb;

    public static void startForResult(Activity activity, int requestCode, int type, ReceiptAddressInfo info) {
        Intent intent = new Intent(activity, DeliverAddressActivity.class);
        intent.putExtra("EDIT_ADDRESS_TYPE", type);
        intent.putExtra("KEY_ADDRESS_INFO", info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_deliver_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mAddress = (ReceiptAddressInfo) getIntent().getSerializableExtra("KEY_ADDRESS_INFO");
        getSupportActionBar().setTitle(mAddress == null ? R.string.store_address_add : R.string.store_address_edit);
        mNameEt = (EditText) findViewById(R.id.et_address_name);
        mPhoneEt = (EditText) findViewById(R.id.et_address_phone);
        mRegionTv = (TextView) findViewById(R.id.tv_address_region);
        mStreetEt = (EditText) findViewById(R.id.et_address_street);
        mDefaultCb = (CheckBox) findViewById(R.id.cb_address_default);
        if (mAddress == null) {
            mAddress = new ReceiptAddressInfo();
        } else {
            mNameEt.setText(mAddress.getConsignee());
            mPhoneEt.setText(mAddress.getMobile());
            mStreetEt.setText(mAddress.getAddress());
            mDefaultCb.setChecked(mAddress.getIsDefault() == 1);
            showRegion();
        }
        mRegionTv.setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
    }

    private void showRegion() {
        mRegionTv.setText(mAddress.getProvinceName() + " " + mAddress.getCityName() + " " + mAddress.getCountyName());
    }

    @Override
    public void onClick(View v) {
        if (v == mRegionTv) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_REGION);
            return;
        }
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String street = mStreetEt.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(street) || TextUtils.isEmpty(mAddress.getProvinceName())) {
            ToastUtil2.show(R.string.store_address_incomplete);
            return;
        }
        if (!AmountFormatter.isValidPhone(phone)) {
            ToastUtil2.show(R.string.store_foshi_confirm_input_tel_hint);
            return;
        }
        mAddress.setConsignee(name);
        mAddress.setMobile(phone);
        mAddress.setAddress(street);
        mAddress.setIsDefault(mDefaultCb.isChecked() ? 1 : 0);
        lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
        postCommand(new AsyncTaskBase<ReceiptAddressInfo>(this) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().saveAddress(mAddress);
            }
        }, new ModifyAddressCallback(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null) {
            mAddress.setProvinceName(data.getStringExtra("province"));
            mAddress.setCityName(data.getStringExtra("city"));
            mAddress.setCountyName(data.getStringExtra("county"));
            showRegion();
        }
    }

    final void successAndFinish(ReceiptAddressInfo info) {
        Intent data = new Intent();
        data.putExtra("KEY_ADDRESS_INFO", info);
        setResult(RESULT_OK, data);
        finish();
    }
}
