// Stand-in: the pull-to-refresh library's base view (com.handmark.pulltorefresh, not served by
// Maven Central). It wraps the refreshable view, keeps the mode and the refreshing state, and
// calls the listener when a refresh starts: setRefreshing() or a pull gesture (pullDown/pullUp,
// allowed only in the matching mode).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final Labels mStartLabels = new Labels();
    private final Labels mEndLabels = new Labels();
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Labels start = includeStart ? mStartLabels : null;
        final Labels end = includeEnd ? mEndLabels : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pull = label;
                if (end != null) end.pull = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.release = label;
                if (end != null) end.release = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshing = label;
                if (end != null) end.refreshing = label;
            }
        };
    }

    /** Starts a refresh from the start, as the library does when asked in code. */
    public final void setRefreshing() {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            startRefresh(true);
        }
    }

    /** The user pulled down from the start; refreshes when the mode allows it. */
    public final void pullDown() {
        if (!mRefreshing && mMode.showHeaderLoadingLayout()) {
            startRefresh(true);
        }
    }

    /** The user pulled up from the end; refreshes when the mode allows it. */
    public final void pullUp() {
        if (!mRefreshing && mMode.showFooterLoadingLayout()) {
            startRefresh(false);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static final class Labels {
        CharSequence pull;
        CharSequence release;
        CharSequence refreshing;
    }
}
