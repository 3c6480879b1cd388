package com.nd.module_emotionmall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;

/**
 * The mall's list page (page "emotionmall_list?category_id="): the packages of a category, told of
 * package changes and of download progress.
 */
public class EmotionMallListActivity extends EmotionBaseActivity {

    private EmotionMallMainListFragment fragment;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fragment.onEmotionUpdated(context, intent);
        }
    };

    private final EventReceiver downloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String name, Object param) {
            fragment.onDownloadEvent(name, param);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmotionMallListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_list);
        initTitleBar();
        titleBar.setTitle(R.string.emotionmall_title);
        fragment = (EmotionMallMainListFragment) getSupportFragmentManager().findFragmentById(R.id.emotionmall_fragment);
        if (fragment == null) {
            fragment = EmotionMallMainListFragment.newInstance(getIntent().getStringExtra("category_id"));
            getSupportFragmentManager().beginTransaction().add(R.id.emotionmall_fragment, fragment).commitNow();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("com.nd.social.emotionmall.updated"));
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    /** Back from a package's detail: its state may have changed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            fragment.refreshItems();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        EventBus.unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
