package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Base of the mall's pages: a title bar over the page's content, a loading view and a retry view
 * (tap to load again), and the signed-in user.
 */
public abstract class EmotionBaseActivity extends CommonBaseCompatActivity {

    protected Toolbar titleBar;
    protected View retryView;
    protected long userId;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = EmotionTimeUtil.getCurrentUserId();
    }

    /** The page's layout goes under the title bar, beside the loading and retry views. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.emotionmall_activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.emotionmall_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        titleBar = (Toolbar) findViewById(R.id.emotionmall_title_bar);
        retryView = findViewById(R.id.emotionmall_retry);
        loadingView = findViewById(R.id.emotionmall_loading);
    }

    /** The back arrow closes the page. */
    protected void initTitleBar() {
        titleBar.setNavigationIcon(R.drawable.emotionmall_icon_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    public void onEmotionsLoaded() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
