/*
 * Loads one guard card for an order through ImSellPresenter and shows its name and level, then
 * lets the card's current owner withdraw the order or anyone else accept or reject it. Both ids
 * come from string extras, and if either is not above zero the page shows the error view and loads
 * nothing. The presenter reports back through setLoading, setModel, error, updateSuccess and
 * updateError, and each successful action closes the page.
 */
package com.nd.sdp.android.guard.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.presenter.impl.ImSellPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IImSellView;

/**
 * The order detail page (page guard_detail) an IM order message opens: the guard card the order
 * transfers. The buyer accepts or rejects the order; the seller can withdraw it. The page takes
 * the order id (extra "order_id") and the card's id (extra "goods_id") as strings.
 */
public class ImSellActivity extends LoadAndRetryActivity implements IImSellView<GuardInfo> {
    public static final String ORDER_ID_KEY = "order_id";
    public static final String GOODS_ID_KEY = "goods_id";

    /** Update types of ImSellPresenter: 2 accepted, 3 withdrawn by the seller, 4 rejected. */
    private static final int TYPE_ACCEPT = 2;
    private static final int TYPE_CANCEL = 3;
    private static final int TYPE_REJECT = 4;

    private ImSellPresenter mPresenter;
    private long mOrderId;
    private long mGoodsId;
    private TextView mNameTv;
    private TextView mLevelTv;
    private Button mAcceptBtn;
    private Button mRejectBtn;
    private Button mCancelBtn;

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_im_sell_activity);
    }

    @Override
    protected void setBg() {
        LocalViewBgSet.setBg(findViewById(R.id.rlyt_bg), R.drawable.guard_list_bg);
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.guard_im_sell_title);
        // -1L is the fallback handed to the parser, and initPresenter treats any id of zero or
        // below as invalid.
        mOrderId = StringUtil.parseStringToLong(getIntent().getStringExtra(ORDER_ID_KEY), -1L);
        mGoodsId = StringUtil.parseStringToLong(getIntent().getStringExtra(GOODS_ID_KEY), -1L);
        mNameTv = (TextView) findViewById(R.id.guard_im_sell_name_tv);
        mLevelTv = (TextView) findViewById(R.id.guard_im_sell_level_tv);
        mAcceptBtn = (Button) findViewById(R.id.guard_im_sell_accept_btn);
        mRejectBtn = (Button) findViewById(R.id.guard_im_sell_reject_btn);
        mCancelBtn = (Button) findViewById(R.id.guard_im_sell_cancel_btn);
    }

    @Override
    protected void initEvent() {
        mAcceptBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Accepting goes through positive rather than update with TYPE_ACCEPT, while
                // rejecting and withdrawing both use update with their type code.
                mPresenter.positive(mOrderId);
            }
        });
        mRejectBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.update(mOrderId, TYPE_REJECT);
            }
        });
        mCancelBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.update(mOrderId, TYPE_CANCEL);
            }
        });
        // Retry runs the full load again with the same ids.
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The presenter is built before the id check so that onDestroy can always call finish on
        // it, even when the page only shows the error.
        mPresenter = new ImSellPresenter(mGoodsId, this);
        if (mGoodsId <= 0 || mOrderId <= 0) {
            // Null passes no cause, and showError from the base page decides what the error view
            // shows for it.
            error(null);
            return;
        }
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        mPresenter.finish();
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean loading) {
        // Hiding only removes the loading view; setModel or error brings up the content or error
        // view.
        if (loading) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfo model) {
        // A null model changes nothing on screen.
        if (model == null) {
            return;
        }
        showView(mContentView);
        // Falls back to the numeric people id when the name is empty, so an empty name with id 42
        // shows "42".
        mNameTv.setText(TextUtils.isEmpty(model.getPeopleName()) ? String.valueOf(model.getPeopleId()) : model.getPeopleName());
        GuardPBLInfo pblInfo = model.getGuardPBLInfo();
        mLevelTv.setText(pblInfo != null ? pblInfo.getLevel() : "0");
        // The seller (the card's current owner) can only withdraw; anyone else answers the order.
        boolean isSeller = model.getWatcherId() == GlobalHelper.getUid();
        mCancelBtn.setVisibility(isSeller ? View.VISIBLE : View.GONE);
        mAcceptBtn.setVisibility(isSeller ? View.GONE : View.VISIBLE);
        mRejectBtn.setVisibility(isSeller ? View.GONE : View.VISIBLE);
    }

    @Override
    public void error(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void updateSuccess(int type) {
        // Accepting also flags the shared card list to reload. Any type other than 2 or 4,
        // including 3, shows the cancel text, and every success closes the page.
        if (type == TYPE_ACCEPT) {
            ToastUtil.showToast(this, R.string.guard_im_sell_accept_success);
            GuardListDataStore.getInstance().setNeedRefresh(true);
        } else if (type == TYPE_REJECT) {
            ToastUtil.showToast(this, R.string.guard_im_sell_reject_success);
        } else {
            ToastUtil.showToast(this, R.string.guard_optimal_guard_cancel_success);
        }
        finish();
    }

    @Override
    public void updateError(Throwable throwable) {
        // getSellMsg from the base page turns the error into text, with the common error string
        // passed as its default, and the page stays open for another try.
        ToastUtil.showToast(this, getSellMsg(throwable, getString(R.string.guard_common_error)));
    }
}
