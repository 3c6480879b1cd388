/*
 * Shows the result of a VIP gift. The layout is set in onBasicCreate; afterCreate then titles the
 * toolbar, picks the message from an extra and closes the page when the OK view is tapped.
 */
package com.nd.pbl.vipcomponent.giving;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.pbl.vipcomponent.R;
import com.nd.pbl.vipcomponent.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The outcome of giving VIP: GIVING_PAYMENT_RESULT 1 given, anything else failed.
 */
public class VipPaymentResultActivity extends BaseActivity {

    public VipPaymentResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vip_component_activity_payment_result);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle(R.string.vip_component_activity_vip_giving_title);
        // getIntentInt accepts the extra as a number or as text, so 1 or "1" means success. A
        // missing or unparsable extra, or any other value such as 0 or 2, shows the failure
        // message.
        boolean given = getIntentInt("GIVING_PAYMENT_RESULT", 0) == 1;
        ((TextView) findView(R.id.tv_vip_payment_result)).setText(given
                ? R.string.vip_component_giving_success : R.string.vip_component_pay_fail);
        findView(R.id.tv_vip_payment_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
