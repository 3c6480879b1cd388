/*
 * Shows the user's guard cards one per pager page from the shared GuardListDataStore, which the
 * singleton GuarderListPresenter fills page by page through setModel. The adapter observes the
 * store and calls back through GuardsInfoPageListener for best-guard, order and upgrade actions.
 * UpGradeDialog reports through myHandler, and a finished merge comes back through
 * onActivityResult. showPage keeps the caption, arrows and page label in step with the current
 * item, and an empty first reply clears the store and replaces this page with the market.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.model.service.MyOptimalGuardsProvider;
import com.nd.sdp.android.guard.presenter.impl.GuarderListPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.GuardInfoAdapter;
import com.nd.sdp.android.guard.view.adapter.listener.GuardsInfoPageListener;
import com.nd.sdp.android.guard.view.custom.GuardViewPager;
import com.nd.sdp.android.guard.view.dialog.UpGradeDialog;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * The guard home page (page guarder): my guard cards as big cards in a pager, the best one first,
 * with my coins and the way to my card list, the market, my wish list and the ranking. With no
 * card at all it sends the user to the market.
 */
public class OptimalGuardActivity extends LoadAndRetryActivity implements View.OnClickListener,
        GuardsInfoPageListener, IView<GuardInfoList> {

    /** UpGradeDialog reports a finished upgrade (what 151) or a coin spend (what 153). */
    public Handler myHandler = new Handler() {
        // Created without a looper argument on the thread that builds the activity, so messages
        // are handled there. Only what 151 changes lev and shows the level toast, so arg1 3 gives
        // the text with "3"; every message, 153 or any other, redraws the cards and reloads the
        // coins.
        public void handleMessage(Message msg) {
            if (msg.what == 151) {
                lev = msg.arg1;
                ToastUtil.showToast(OptimalGuardActivity.this,
                        getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(lev)));
            }
            adapter.notifyDataSetChanged();
            refreshMoney();
        }
    };

    private GuardListDataStore dataStore = GuardListDataStore.getInstance();
    private GuarderListPresenter presenter;
    private GuardInfoAdapter adapter;
    private GuardViewPager vp;
    private TextView tv_optimal_desc;
    private TextView tv_guard_money;
    private TextView tv_pages;
    private ImageView iv_left;
    private ImageView iv_right;
    private int lev;

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_optimal_activity);
    }

    @Override
    protected void setBg() {
        LocalViewBgSet.setBg(findViewById(R.id.rlyt_bg), R.drawable.guard_draw_bg);
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.guard_home_title);
        tv_optimal_desc = (TextView) findViewById(R.id.tv_optimal_desc);
        tv_guard_money = (TextView) findViewById(R.id.tv_guard_money);
        tv_pages = (TextView) findViewById(R.id.tv_pages);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        vp = (GuardViewPager) findViewById(R.id.vp_guard_show);
        // The adapter gets the handler, the shared store and this page as its page listener. Its
        // observer is registered here and removed in onDestroy; without that removal the singleton
        // store would keep the finished page's adapter.
        adapter = new GuardInfoAdapter(this, myHandler, dataStore, this);
        adapter.setmRlGifBg((android.widget.RelativeLayout) findViewById(R.id.rl_gif_bg));
        adapter.setmGifView((GifImageView) findViewById(R.id.gif_upgrade));
        dataStore.addObserver(adapter.getObserver());
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Shows the provider's current coin text at once, and onResume then asks for a fresh
        // value.
        tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
    }

    @Override
    protected void initEvent() {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        for (int id : new int[]{R.id.btn_list, R.id.btn_draw, R.id.btn_trade, R.id.btn_ranking}) {
            ((ImageButton) findViewById(id)).setOnClickListener(this);
        }
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reload();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // INSTANCE is one shared presenter, so this page attaches itself before reloading;
        // onResume attaches again and onDestroy detaches.
        presenter = GuarderListPresenter.INSTANCE;
        presenter.attach(this);
        presenter.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attach(this);
        refreshMoney();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the activity for a new position. getIntent is not replaced, so setModel's
        // first-page path still reads the intent the page was started with.
        showPosition(intent);
    }

    @Override
    protected void onDestroy() {
        dataStore.deleteObserver(adapter.getObserver());
        presenter.detach();
        super.onDestroy();
    }

    /**
     * The merge page (UpGradeDialog's quick upgrade) hands back the merged card: the card shown
     * takes its numbers, the cards merged into it leave the pager, and the upgrade plays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the merge request that carries a result card; a cancelled merge with no
        // data leaves the pager as it was.
        if (requestCode == UpGradeActivity.REQUEST_MERGE_CODE && data != null
                && data.getSerializableExtra(Constant.INTENT_KEY_GUARD_UP_SUCCESS) != null) {
            MergePeopleInfo merged = (MergePeopleInfo) data.getSerializableExtra(Constant.INTENT_KEY_GUARD_UP_SUCCESS);
            int index = vp.getCurrentItem();
            // Read before clearMergedGuards changes the store, so info is the card the merge was
            // made on.
            GuardInfo info = dataStore.get(index);
            info.setAccelerateRate(merged.getAccelerateRate());
            info.setBorderId(merged.getCurrentLevelBorderId());
            info.setNextLevelSameMergeNum(merged.getNextLevelSameMergeNum());
            info.setCurrentLevelSameMergeNum(merged.getCurrentLevelSameMergeNum());
            info.setSameMergeNum(merged.getCurrentSameMergeNum());
            ArrayList<Long> ids = (ArrayList<Long>) data.getSerializableExtra(Constant.BROADCAST_INTENT_KEY_IDS);
            // The index drops by the number clearMergedGuards returns, so index 5 minus 2 lands on
            // 3, which keeps the merged card in view when that number counts cards removed ahead
            // of it; false jumps there without scrolling.
            vp.setCurrentItem(index - adapter.clearMergedGuards(ids, index, true), false);
            adapter.playAnimations(merged, info);
        }
    }

    private void refreshMoney() {
        MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
            @Override
            public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                // Redraws from the provider whether or not the refresh succeeded.
                tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
            }
        });
    }

    /** Opens the card the list asked for (MyGuardsFragment passes its position). */
    private void showPosition(Intent intent) {
        // Defaults to 0, the first card. A position outside the loaded cards keeps the current
        // item, and the labels are redrawn either way.
        int position = intent.getIntExtra(Constant.KEY_GUARDS_LIST_TO_FLIPER_DETAIL_POSITION, 0);
        if (position >= 0 && position < dataStore.count()) {
            vp.setCurrentItem(position, false);
        }
        showPage(vp.getCurrentItem());
    }

    private void showPage(int position) {
        // Skips while the store is empty or the position is past the loaded cards.
        if (dataStore.isEmpty() || position >= dataStore.count()) {
            return;
        }
        GuardInfo info = dataStore.get(position);
        tv_optimal_desc.setText(getString(info.isWatcherBest() ? R.string.guard_best : R.string.guard_common,
                info.getPeopleName()));
        iv_left.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // The right arrow and the label use the total count, not the loaded count: with a total of
        // 7 at position 0 the label reads "1/7", the left arrow is hidden and the right arrow is
        // shown.
        iv_right.setVisibility(position < dataStore.getTotalCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        tv_pages.setText((position + 1) + "/" + dataStore.getTotalCount());
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfoList model) {
        // A zero count, a null list and an empty list are all treated as having no cards.
        if (model.getCount() == 0 || model.getItems() == null || model.getItems().isEmpty()) {
            // No card yet: the market, told why.
            dataStore.clearAllData();
            // The two flags tell the market why it was opened, and finish removes this page so
            // that back does not return to an empty pager.
            Intent intent = new Intent(this, GuardMarketActivity.class);
            intent.putExtra(Constant.NO_GUARD, true);
            intent.putExtra(Constant.KEY_GUARD_MARKET_FROM_OTHER_COMPONENT, true);
            startActivity(intent);
            finish();
            return;
        }
        showView(mContentView);
        // The first page replaces the store and then applies the position from the launch intent;
        // later pages are appended and only the labels are redrawn.
        if (presenter.isFirstPage()) {
            dataStore.reload(model.getItems(), model.getCount());
            showPosition(getIntent());
        } else {
            dataStore.addAll(model.getItems(), model.getCount());
            showPage(vp.getCurrentItem());
        }
    }

    @Override
    public void error(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrows step one card with a smooth scroll and stop at the ends of the loaded cards;
        // the other ids open the other screens.
        if (id == R.id.iv_left && vp.getCurrentItem() > 0) {
            vp.setCurrentItem(vp.getCurrentItem() - 1, true);
        } else if (id == R.id.iv_right && vp.getCurrentItem() < dataStore.count() - 1) {
            vp.setCurrentItem(vp.getCurrentItem() + 1, true);
        } else if (id == R.id.btn_list) {
            startActivity(new Intent(this, GuardsActivity.class));
        } else if (id == R.id.btn_draw) {
            ToPageHelper.toDrawGuardPage(this, true);
        } else if (id == R.id.btn_trade) {
            startActivity(new Intent(this, WantToBuyActivity.class));
        } else if (id == R.id.btn_ranking) {
            ToPageHelper.toPersonRankPage(this);
        }
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    @Override
    public void setOrCancelBest(final GuardInfo item) {
        // With one card or none in total there is nothing to choose between, so no request is
        // sent.
        if (dataStore.getTotalCount() <= 1) {
            ToastUtil.showToast(this, R.string.guard_need_more_than_two);
            return;
        }
        // Read before the request so the callback knows whether it cancelled the best mark or set
        // it.
        final boolean best = item.isWatcherBest();
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onCompleted(boolean isSuccess, Object data, DaoException exception) {
                if (isSuccess) {
                    ToastUtil.showToast(OptimalGuardActivity.this, best ? R.string.guard_optimal_guard_cancel_success
                            : R.string.guard_optimal_guard_set_success);
                    // Cancelling only clears this card's mark, while setting calls setNormal and
                    // then setBest on the store for the card. The search list store is flagged to
                    // reload as well.
                    if (best) {
                        item.setWatcherBest(false);
                    } else {
                        dataStore.setNormal(item);
                        dataStore.setBest(item);
                    }
                    adapter.notifyDataSetChanged();
                    GuardSearchListDataStore.getInstance().setNeedRefresh(true);
                    showPage(vp.getCurrentItem());
                } else {
                    String msg = GuardErrorHelper.getDaoExceptionErrMsg(OptimalGuardActivity.this, exception);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(OptimalGuardActivity.this, msg);
                    }
                }
            }
        };
        // needCheck is false for a free (1) or locked (4) card and true for any other flag, such
        // as 2.
        boolean needCheck = !(item.getFlag() == 1 || item.getFlag() == 4);
        if (best) {
            new GuardService().cancelOptimalGuard(item.getId(), needCheck, item.getWatcherId(), callback);
        } else {
            new GuardService().setOptimalGuard(item.getId(), needCheck, item.getWatcherId(), callback);
        }
    }

    /** Selling and cancelling orders live on the card list's detail pages. */
    @Override
    public void createOrCancelOrder(GuardInfo item) {
        startActivity(new Intent(this, GuardsActivity.class));
    }

    @Override
    public void update(final GuardInfo info) {
        // The loading view covers the page until the fresh card arrives.
        mLoadingView.setVisibility(View.VISIBLE);
        MyOptimalGuardsProvider.getInstant().refreshGuardInfo(info.getId(), updateCallback = new IRequestCallback<GuardInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, GuardInfo data, DaoException exception) {
                mLoadingView.setVisibility(View.GONE);
                // The dialog opens only when the refresh succeeds and returns a card that still
                // has the same watcher and is free or locked. Any other flag gives the trading
                // toast, and every other outcome gives the forbidden toast. The dialog gets the
                // card passed in, not the refreshed one.
                if (isSuccess && data != null && data.getWatcherId() == info.getWatcherId()) {
                    if (data.getFlag() == 1 || data.getFlag() == 4) {
                        new UpGradeDialog(OptimalGuardActivity.this, info, myHandler).show();
                    } else {
                        ToastUtil.showToast(OptimalGuardActivity.this, R.string.guard_people_flag_trading);
                    }
                } else {
                    ToastUtil.showToast(OptimalGuardActivity.this, R.string.guard_forbidden);
                }
            }
        });
    }

    /** Held so the provider's weak reference keeps the pending reply. */
    private IRequestCallback<GuardInfo> updateCallback;

    @Override
    public void onReload(int totalSize) {
        showPage(vp.getCurrentItem());
    }
}
