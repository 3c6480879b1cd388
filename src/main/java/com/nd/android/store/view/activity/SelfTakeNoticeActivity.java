/*
 * Shows the pickup notice text passed through the intent, under a fixed toolbar title.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nd.android.store.R;

/**
 * The shop's notice about collecting goods.
 */
public class SelfTakeNoticeActivity extends NewStoreBaseActivity {

    public static void start(Context context, String notice) {
        Intent intent = new Intent(context, SelfTakeNoticeActivity.class);
        // Read back in onCreate under the same key; a null notice leaves the text view empty.
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_notice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_notice_title);
        ((TextView) findViewById(R.id.tv_self_take_notice_text)).setText(getIntent().getStringExtra("notice"));
    }
}
