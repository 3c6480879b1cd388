/*
 * Switches a fragment's screen between four states (loading, retry/error, content and empty), each
 * held by its own view inside one inflated layout, and turns a thrown error into text for the
 * retry view. onCreateView inflates the subclass layout, looks up the shared state views, and then
 * hands off to the subclass hooks initView and initPresenter in that order. showView makes one
 * state visible and hides the rest. showError builds its message through getMsg, which prefers a
 * string resource named after a DaoException's error code or status, and falls back to the given
 * default.
 */
package com.nd.sdp.android.guard.view.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public abstract class LoadAndRetryFragment extends Fragment {
    /**
     * Root of the inflated subclass layout; every findViewById here and in subclasses searches it.
     */
    protected View contentView = null;
    /**
     * Set from getActivity on each view creation; getMsg needs it for the package name in resource
     * lookups.
     */
    public Activity context;
    protected View mLoadingView;
    protected View mRetryView;
    protected View mContentView;
    protected View mEmptyView;
    protected TextView mErrorInfoTv;
    protected TextView mEmptyInfoTv;
    protected TextView mEmptyTopInfoTv;
    protected Button mRetryBtn;
    protected ImageView mEmptyImg;
    /**
     * Per-fragment cache from a lowercased, slash-free error code to its string resource id; only
     * ids that were found are stored.
     */
    protected Map<String, Integer> errors = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: contentView must exist before the shared views are found, and
        // initView runs after them because subclasses use them (for example mEmptyInfoTv).
        // initPresenter runs last, so a presenter calling back at once finds the views ready.
        int id = getContentViewId();
        contentView = inflater.inflate(id, container, false);
        this.context = getActivity();
        initLoadAndRetryView();
        initView();
        initPresenter();
        return contentView;
    }

    /**
     * 初始化界面
     *
     * @return 本界面的视图ID
     */
    protected abstract int getContentViewId();

    /**
     * 初始化共同View
     */
    protected void initLoadAndRetryView() {
        // findViewById returns null when the layout lacks an id; showView null-checks every view
        // except the one it shows.
        mLoadingView = contentView.findViewById(R.id.guard_flyt_base_loading);
        mRetryView = contentView.findViewById(R.id.guard_rlyt_base_error);
        mContentView = contentView.findViewById(R.id.guard_content);
        mEmptyView = contentView.findViewById(R.id.guard_flyt_base_empty);
        mErrorInfoTv = (TextView) contentView.findViewById(R.id.guard_tv_error);
        mRetryBtn = (Button) contentView.findViewById(R.id.guard_btn_retry);
        mEmptyInfoTv = (TextView) contentView.findViewById(R.id.guard_base_empty_msg);
        mEmptyTopInfoTv = (TextView) contentView.findViewById(R.id.guard_base_empty_top_msg);
        mEmptyImg = (ImageView) contentView.findViewById(R.id.guard_base_empty_img);
    }

    /**
     * 初始化控件，一般在这里设置Listener和适配器
     */
    protected abstract void initView();

    /**
     * 根据异常显示错误信息
     *
     * @param t 异常
     */
    protected void showError(Throwable t) {
        // The retry view replaces the other states; then the error text is shown, and the empty
        // view's top message and image are hidden.
        showView(mRetryView);
        String msg = getString(R.string.guard_load_error);
        msg = getMsg(t, msg);
        if (mErrorInfoTv != null) {
            mErrorInfoTv.setText(msg);
            mErrorInfoTv.setVisibility(View.VISIBLE);
            mEmptyTopInfoTv.setVisibility(View.GONE);
            mEmptyImg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns dflt unless a better text is found. A DaoException with extra info can map to a
     * string resource, one without it can map by network status, and any other throwable supplies
     * its own message.
     */
    protected String getMsg(Throwable t, String dflt) {
        String msg = dflt;
        // An empty or missing message returns dflt even for a DaoException, so no code or status
        // lookup is tried.
        if (t == null || TextUtils.isEmpty(t.getMessage())) {
            return msg;
        }
        if (t instanceof DaoException) {
            DaoException daoException = (DaoException) t;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String errCode = extraErrorInfo.getCode();
                if (errCode != null) {
                    errCode = errCode.toLowerCase();
                    // Example: code "GUARD/X_Y" becomes "guard/x_y", then "guard_x_y", and that
                    // name is looked up as a string resource. A code without "guard" or "/" keeps
                    // dflt.
                    if (errCode.contains("guard") && errCode.contains("/")) {
                        errCode = errCode.replace("/", "_");

                        int id = 0;
                        Resources res = getResources();
                        if (errors.containsKey(errCode)) {
                            id = errors.get(errCode);
                        } else {
                            id = res.getIdentifier(errCode.toString(), "string", context.getPackageName());
                            // getIdentifier returns 0 when no such resource exists; since only
                            // positive ids are cached, a missing name is looked up again on every
                            // call.
                            if (id > 0) {
                                errors.put(errCode, id);
                            }
                        }

                        if (id > 0) {
                            msg = res.getString(id);
                        }
                    }
                }
            } else {
                // The status is consulted only when there is no extra error info; an unmatched
                // status code keeps dflt.
                Status status = daoException.getStatus();
                if (status != null) {
                    int statuCode = status.getCode();
                    if (statuCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                        msg = getString(R.string.guard_error_get_user_activity_status);
                    } else if (statuCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                        msg = getString(R.string.waf_status_network_connection_timeout);
                    } else if (statuCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                        msg = getString(R.string.waf_status_cancel_by_interceptor);
                    } else if (statuCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                        msg = getString(R.string.waf_status_unknown_error);
                    }
                }
            }
        } else {
            // For any other throwable, its own non-empty message is shown unchanged.
            msg = t.getMessage();
        }
        return msg;
    }

    /**
     * 显示指定的View，其他的View隐藏。
     *
     * @param view 需要显示的View
     */
    protected void showView(View view) {
        // Views are compared by identity with the four state fields; a view that is none of them
        // changes nothing.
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

    /**
     * 初始化presenter
     */
    protected abstract void initPresenter();
}
