/*
 * Base activity that switches among four views: loading, retry/error, content and empty. It also
 * turns failures into a localized error message. onCreate fixes the setup order for subclasses.
 * The content layout goes in first so that the lookups by id find the shared views. Those views
 * are in place before the subclass's initView, initEvent and initPresenter run. As a result,
 * subclasses can attach listeners to mRetryBtn or swap mContentView. showError chooses the message
 * text, and showView makes exactly one of the four views visible.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.syllabus.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * controll load and retry view
 */
public abstract class LoadAndRetryActivity extends SocialBaseCompatActivity {
    /**
     * Each of these is null if the layout lacks that id, which is why showView null-checks the
     * views it hides.
     */
    protected View mLoadingView;
    protected View mRetryView;
    protected View mContentView;
    protected View mEmptyView;

    protected TextView mErrorInfoTv;
    protected Button mRetryBtn;

    /**
     * Cache from a lowercased error-code suffix to its string resource id, so repeated codes skip
     * the getIdentifier lookup.
     */
    protected Map<String, Integer> errors = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because initLoadAndRetryView and initView look views up by id in this
        // layout.
        setContentView();
        initLoadAndRetryView();
        initView();
        initEvent();
        initPresenter();
    }

    abstract protected void setContentView();

    abstract protected void initView();

    abstract protected void initEvent();

    abstract protected void initPresenter();


    /**
     * Finds the shared state views by fixed ids. A subclass may later reassign any of these fields
     * in initView.
     */
    protected void initLoadAndRetryView() {
        mLoadingView = findViewById(R.id.syllabus_flyt_base_loading);
        mRetryView = findViewById(R.id.syllabus_rlyt_base_error);
        mContentView = findViewById(R.id.syllabus_content);
        mEmptyView = findViewById(R.id.syllabus_flyt_base_empty);

        mErrorInfoTv = (TextView) findViewById(R.id.syllabus_tv_error);
        mRetryBtn = (Button) findViewById(R.id.syllabus_btn_retry);
    }

    /**
     * Switches to the retry view and falls back to the generic load-error text. Only a
     * DaoException whose error code contains key can replace that text.
     */
    protected void showError(Throwable t, String key) {
        showView(mRetryView);

        if (t == null || TextUtils.isEmpty(t.getMessage())) {
            String errorText = getString(R.string.syllabus_load_error);
            mErrorInfoTv.setText(errorText);
            return;
        }
        String defaultError = getString(R.string.syllabus_load_error);
        if (t instanceof DaoException) {
            DaoException daoException = (DaoException)t;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String code = extraErrorInfo.getCode();
                if (code != null) {
                    code = code.toLowerCase();
                    // The code is lowercased before the search, so key must be lowercase to match.
                    if (code.contains(key)) {
                        int index = code.indexOf(key);
                        // Keeps everything from key onward, e.g. "XX/SYLLABUS_NOT_FOUND" with key
                        // "syllabus" becomes the resource name "syllabus_not_found".
                        code = code.substring(index);

                        // 按错误码查找对应的字符串资源并缓存
                        Resources res = getResources();
                        int strId = 0;
                        if (errors.containsKey(code)) {
                            strId = errors.get(code);
                        } else {
                            // getIdentifier returns 0 when no string resource has that name.
                            // Misses are not cached, so they are looked up again each time.
                            strId = res.getIdentifier(code, "string", getPackageName());
                            if (strId > 0) {
                                errors.put(code, strId);
                            }
                        }

                        if (strId > 0) {
                            defaultError = res.getString(strId);
                        }
                    }
                }
            }
        }

        mErrorInfoTv.setText(defaultError);
    }


    // 切换视图
    protected void showView(View view) {
        // A view that matches none of the four fields is ignored and leaves visibility unchanged.
        if (view == null) {
            return;
        }

        if (view == mLoadingView) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (mRetryView != null) {
                mRetryView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (view == mRetryView) {
            mRetryView.setVisibility(View.VISIBLE);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (view == mContentView) {
            mContentView.setVisibility(View.VISIBLE);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mRetryView != null) {
                mRetryView.setVisibility(View.GONE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (view == mEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mRetryView != null) {
                mRetryView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
        }
    }
}
