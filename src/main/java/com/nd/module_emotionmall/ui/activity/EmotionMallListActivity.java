/*
 * Shows the mall's package lists by category and passes two kinds of notice to every
 * EmotionMallMainListFragment the fragment manager holds: local broadcasts that packages were
 * updated, and the EventBus download events. Both receivers are registered in onCreate and
 * unregistered in onDestroy. A result for request code 1000 makes the fragments refresh their
 * items.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;

/**
 * The mall (page "emotionmall_list"): a tab per category with its packages, told of package
 * changes and of download progress.
 */
public class EmotionMallListActivity extends CategoryPagerActivity {

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each list fragment the pager has created gets the intent; a null entry fails
            // instanceof and is skipped.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof EmotionMallMainListFragment) {
                    ((EmotionMallMainListFragment) f).onEmotionUpdated(context, intent);
                }
            }
        }
    };

    private final EventReceiver downloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String name, Object param) {
            // The event name and its parameter are passed on unchanged, so each fragment decides
            // which package the event concerns.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof EmotionMallMainListFragment) {
                    ((EmotionMallMainListFragment) f).onDownloadEvent(name, param);
                }
            }
        }
    };

    /** Opens the mall at the tab of that index. */
    public static void start(Context context, int tab) {
        // The tab index goes in the "tab" extra, which CategoryPagerActivity reads after the
        // categories load.
        context.startActivity(new Intent(context, EmotionMallListActivity.class).putExtra("tab", tab));
    }

    @Override
    protected Fragment createFragment(ResultGetCategories.Category category) {
        // Each tab's fragment is built from the category id alone.
        return EmotionMallMainListFragment.newInstance(category.categoryId);
    }

    @Override
    protected int getTitleRes() {
        return R.string.emotionmall_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("com.nd.social.emotionmall.updated"));
        // These are the five actions EmotionDownloadManager posts, so every step of a download
        // reaches the lists.
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    /** Back from a package's detail: its state may have changed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, any result code refreshes the lists, including a cancelled one.
        if (requestCode == 1000) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof EmotionMallMainListFragment) {
                    ((EmotionMallMainListFragment) f).refreshItems();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        EventBus.unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
