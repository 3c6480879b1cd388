/*
 * Shows the pay-failed layout under a toolbar titled with the pay-result text. The back arrow
 * closes the screen. The link opens the temple-service order list and then closes this screen.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.store.R;

/**
 * Says a temple-service order was not paid; the order stays in "my temple services" to pay later.
 */
public class FoshiOrderPayFailActivity extends NewStoreBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_pay_fail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_pay_result);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        findViewById(R.id.tv_foshi_pay_fail_goto_myfoshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new android.content.Intent(FoshiOrderPayFailActivity.this, FoShiOrderListActivity.class));
                // Finishing here keeps this page from coming back when the user leaves the order
                // list.
                finish();
            }
        });
    }
}
