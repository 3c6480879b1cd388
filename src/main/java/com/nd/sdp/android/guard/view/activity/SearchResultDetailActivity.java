/*
 * Shows guard search results as full-size pages in a ViewPager backed by the shared
 * GuardSearchListDataStore singleton, with left and right arrows, a "current/total" counter and
 * the user's money. Upgrade results come back as Handler messages: myHandler is handed to the
 * adapter and to UpGradeDialog, and picks either the built-in small GIF or a per-dentry GIF,
 * downloading and unzipping it first when the file is missing. gradeUpade stores the animation
 * state in fields (what, lev, type, ids) and starts playback. onGradeAnimationCompleted reads
 * those fields back to refresh the pages and show the level toast, so the two work as a pair. The
 * activity also toggles the best guard, creates or cancels transfer orders through
 * TransferListActivity and TransferDialog, and applies merge results returned from
 * UpGradeActivity.
 */
package com.nd.sdp.android.guard.view.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.model.service.MyOptimalGuardsProvider;
import com.nd.sdp.android.guard.model.service.RxUserService;
import com.nd.sdp.android.guard.model.service.SellService;
import com.nd.sdp.android.guard.util.AnimationUtils;
import com.nd.sdp.android.guard.util.FileUtil;
import com.nd.sdp.android.guard.util.GuardBaseDataStore;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.GuardUpdateUtil;
import com.nd.sdp.android.guard.util.ImSellMessageUtil;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.PermissionUtil;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.util.ZipUtil;
import com.nd.sdp.android.guard.view.adapter.GuardInfoAdapter;
import com.nd.sdp.android.guard.view.adapter.listener.GuardsInfoPageListener;
import com.nd.sdp.android.guard.view.custom.GuardViewPager;
import com.nd.sdp.android.guard.view.dialog.TransferDialog;
import com.nd.sdp.android.guard.view.dialog.UpGradeDialog;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description : 查询结果的大图展示
 */
public class SearchResultDetailActivity extends LoadAndRetryActivity implements View.OnClickListener,
                                                                                GuardsInfoPageListener,
                                                                                TransferDialog.SendToImListener{

    /**
     * Every message first copies arg1 into lev, including the 153 branch, so the toast level is
     * overwritten even when nothing is played. Code 1 plays the default small GIF. Code 273 plays
     * the GIF for the dentry id in obj on the current page through startAnim. Code 153 only
     * redraws the pages and the money text. Code 151 resolves the GIF like startAnim, but falls
     * back to the default GIF when obj is null and then refreshes the money. The no-argument
     * Handler binds to the Looper of the thread that builds the activity.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            int lev = msg.arg1;
            SearchResultDetailActivity.this.lev = lev;
            if (1 == msg.what) {
                gradeUpade(msg.what, lev, 2, null, null);
            } else if (273 == msg.what) {
                String dentryIdStr = (String) msg.obj;
                int index = vp.getCurrentItem();
                startAnim(dentryIdStr, msg, index);
            } else if (153 == msg.what) {
                    adapter.notifyDataSetChanged();
                    tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
            } else if (151 == msg.what) {
                // 2.判断zip是否存在
                int index = vp.getCurrentItem();
                // The gender text becomes part of the file name: the dentry id, then the gender,
                // then ".gif". With no guard or no guard user, sex stays empty and the name is
                // just the id plus ".gif".
                GuardInfo info = dataStore.get(index);
                String sex = "";
                if (info!=null && info.getGuardUser() !=null){
                    sex = info.getGuardUser().getGender();
                }
                if (null != msg.obj) {
                    // 动画播放内容
                    String dentryIdStr = (String) msg.obj;
                    String animFilePath = AnimationUtils.instance.getAnimFilePath(dentryIdStr+sex+".gif");
                    // 保存到本地文件名
                    String zipFilePath = AnimationUtils.instance.getAnimFilePath(dentryIdStr);
                    // obj must be a UUID-formatted string; UUID.fromString throws
                    // IllegalArgumentException otherwise. That would happen before the file check,
                    // so even an existing GIF would not be reached.
                    UUID uuid = UUID.fromString(dentryIdStr);//dentryId
                    if (FileUtil.isFileExist(animFilePath)) {
                        gradeUpade(msg.what, lev, 2, null, animFilePath);
                    } else {
                        // The download runs asynchronously. Playback starts later from the
                        // listener's success callback, after the zip saved at zipFilePath has been
                        // unpacked.
                        IDataProcessListener listener = getSearchResultListener(SearchResultDetailActivity.this, msg.what, animFilePath, lev);
                        TitleUtils.getInstance().downloadOneAniFile(uuid, zipFilePath, listener);
                    }
                } else {
                    // 无zip,播放默认动画
                    what = 1;
                    gradeUpade(what, msg.arg1, 2, null, null);
                }
                // 强行刷新一下tv_guard_money的值
                MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
                    @Override
                    public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                        tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
                    }
                });
            }
        }
    };

    /**
     * Index of the page on screen. It is read from the launching intent, updated in
     * onPageSelected, and reused by onReload to redraw the counter.
     */
    private int currentPosition;
    private static final int REQUESTCODE = 1;
    private ProgressBar pb_refresh;
    private TextView tv_optimal_desc;
    private TextView tv_guard_money;
    private final int pageSize = 50;
    /**
     * Set to the search-result singleton in initView. Every page lookup, count and observer
     * registration in this activity goes through it.
     */
    GuardBaseDataStore dataStore;
    private GuardInfoAdapter adapter;

    private View rlytbg;

    /**
     * 1 selects the reusable small GIF. Any other value is the result of
     * GuardUpdateUtil.findGifResource and means a GIF loaded from a file.
     * onGradeAnimationCompleted branches on it.
     */
    private int what;
    private GuardViewPager vp;
    private GuardInfo info;
    private RelativeLayout  rl_gif_bg;
    private GifImageView mGifView;
    private GifDrawable gradeDrawable;
    private GifDrawable littleGradeDrawable;
    /**
     * Makes sure the completion listener is attached only once to each small-GIF instance.
     * initLittleDrawable resets it whenever a new instance is built.
     */
    private boolean littelGradeListenerAdded;
    /**
     * Guard ids handed to adapter.clearMergedGuards when an animation with type 1 finishes, or
     * when a merge result arrives.
     */
    private ArrayList<Long> ids;
    private TextView tv_pages;
    private int lev;
    /**
     * 1 refreshes only the current item through refreshItem. Any other value, such as the 2 passed
     * by every playback call here, redraws the whole adapter.
     */
    private int type;
    private ImageButton btn_list;
    private ImageButton btn_draw;
    private ImageButton btn_trade;
    private ImageButton btn_ranking;
    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * Request code for TransferListActivity. onActivityResult uses it to tell a picked buyer apart
     * from a merge result.
     */
    private static final int CHOOSE_ORDER_PERSON = 500;
    private TransferDialog transferDialog;
	private int gifWidth = 0;
	private int gifHeight = 0;
    private String taskId = null;
    private boolean showDownload = true;

    @Override
    protected void setBg(){
        // Fills the root layout with the guard_draw_bg drawable through LocalViewBgSet.
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_draw_bg);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEvent() {
        iv_left.setOnClickListener(SearchResultDetailActivity.this);
        iv_right.setOnClickListener(SearchResultDetailActivity.this);
        btn_list.setOnClickListener(SearchResultDetailActivity.this);
        btn_draw.setOnClickListener(SearchResultDetailActivity.this);
        btn_trade.setOnClickListener(SearchResultDetailActivity.this);
        btn_ranking.setOnClickListener(SearchResultDetailActivity.this);
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拉取数据，也就是拉取我的金币信息
                MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
                    @Override
                    public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                        tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
                    }
                });
            }
        });
        GuardUpdateUtil.getAnimFilePath("gif.zip");

        /*设置权限管理*/
        PermissionUtil.verifyStoragerReadPermissions(this);
        // Both storage permissions are requested here because the GIF zips are downloaded and
        // unpacked to files.
        PermissionUtil.verifyStoragerWritePermissions(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_optimal_activity);
    }

    @Override
    protected void initView() {
        tv_optimal_desc = (TextView) findViewById(R.id.tv_optimal_desc);
        tv_guard_money = (TextView) findViewById(R.id.tv_guard_money);
        pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);
        rl_gif_bg = (RelativeLayout) findViewById(R.id.rl_gif_bg);

        tv_optimal_desc.setText(getString(R.string.guard_best, ""));
        vp = (GuardViewPager) findViewById(R.id.vp_guard_show);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        mGifView = (GifImageView) findViewById(R.id.gif_upgrade);
        tv_pages = (TextView) findViewById(R.id.tv_pages);
        btn_list = (ImageButton) findViewById(R.id.btn_list);
        btn_draw = (ImageButton) findViewById(R.id.btn_draw);
        btn_trade = (ImageButton) findViewById(R.id.btn_trade);
        btn_ranking = (ImageButton) findViewById(R.id.btn_ranking);
        // 设置标题
        setTitle(R.string.guard_lib_name);
        dataStore = GuardSearchListDataStore.getInstance();
        // The new-item button row is hidden but keeps its space in the layout.
        findViewById(R.id.ll_new_button).setVisibility(View.INVISIBLE); // hide

        currentPosition = getIntent().getIntExtra("key.guards.list.to.fliper.detail.position", 0);
        // 初始化显示ViewPager的适配器
        adapter = new GuardInfoAdapter(this, myHandler, dataStore,this);
        adapter.setmRlGifBg(rl_gif_bg);
        adapter.setmGifView(mGifView);
        dataStore.addObserver(adapter.getObserver());
        vp.setAdapter(adapter);
        // With an empty store, the page, title and arrows are left as the layout defines them, and
        // the counter is blanked by setPages.
        if (!dataStore.isEmpty()) {
            currentPosition = getIntent().getIntExtra("key.guards.list.to.fliper.detail.position", 0);
            info = dataStore.get(currentPosition);
            setToolBarTitle(info.getGuardUser().getShowName());
            if (currentPosition > 0) {
                // 如果不是第一页，左小三角一直显示
                iv_left.setVisibility(View.VISIBLE);
            } else {
                iv_left.setVisibility(View.INVISIBLE);
            }
            if (info.isWatcherBest()) {
                tv_optimal_desc.setText(getString(R.string.guard_best, info.getPeopleName()));
            } else {
                tv_optimal_desc.setText(getString(R.string.guard_common, info.getPeopleName()));
            }
            // 根据当前位置跳转页面并设置左右箭头的显示
            if (dataStore.count() > currentPosition + 1 && currentPosition > 0) {
                vp.setCurrentItem(currentPosition, true);
                adapter.setCurrentIndex(currentPosition);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
            } else if (dataStore.count() == currentPosition + 1) {
                vp.setCurrentItem(currentPosition, true);
                iv_right.setVisibility(View.INVISIBLE);
            } else {
                iv_right.setVisibility(View.VISIBLE);
            }
        }
        // vp换页监听
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position > 0) {
                    iv_left.setVisibility(View.VISIBLE);
                } else {
                    iv_left.setVisibility(View.INVISIBLE);
                }
                if (position >= dataStore.getTotalCount() - 1) {
                    iv_right.setVisibility(View.INVISIBLE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }
                currentPosition = position;
                info = dataStore.get(position);
                if (info.isWatcherBest()) { // 如果是最佳守护，显示该守护的名称
                    tv_optimal_desc.setText(getString(R.string.guard_best, info.getPeopleName()));
                } else {
                    // 被守护人名字从总的里面拿
                    tv_optimal_desc.setText(getString(R.string.guard_common, dataStore.get(position).getPeopleName()));
                }
                setPages(currentPosition + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int scrState) {
                if (scrState == ViewPager.SCROLL_STATE_DRAGGING) {
                    GifDrawable gd = (GifDrawable) mGifView.getDrawable();
                    if ((gd != null) && (gd.isPlaying())) {
                        gd.stop();
                        onGradeAnimationCompleted(true);
                    }
                }
            }
        });
        // 强行刷新一下tv_guard_money的值
        tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
        // The counter is 1-based, so page index 0 shows as "1/total".
        setPages(currentPosition + 1); // 设置顶部的p/n页显示
    }

    /**
     * Holds the callbacks of pending refreshGuardInfo requests. Each callback removes itself on
     * completion, and any left over are dropped in onDestroy.
     */
    private HashSet<IRequestCallback> callbacks = new HashSet<>();

    @Override
    protected void onDestroy() {
        // The small GIF is stopped and recycled, then set to null, so a later gradeUpade would
        // build a fresh one instead of using the recycled drawable.
        callbacks.clear();
        if (littleGradeDrawable != null) {
            littleGradeDrawable.stop();
            littleGradeDrawable.recycle();
            littleGradeDrawable = null;
        }
        super.onDestroy();
        // The adapter's observer is removed from the singleton store so the store stops notifying
        // this activity's adapter after destruction.
        dataStore.deleteObserver(adapter.getObserver());
    }

    // onPause() 中做一些资源销毁，防止内存泄漏
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseView();
        }
    }

    @Override
    public void onResume() {
        // The money is re-read each time the activity comes to the front, for example after
        // returning from TransferListActivity or the IM chat.
        super.onResume();
        MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
            @Override
            public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                tv_guard_money.setText(MyMoneyProvider.getInstant().getMyMoneyText());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.iv_left == viewId) {
                int index = vp.getCurrentItem();
                // Going left needs an index between 1 and the store size minus one, so tapping on
                // the first page does nothing.
                if ((index > 0) && (index < dataStore.getAll().size())) {
                    vp.setCurrentItem(index - 1, true);
                    setPages(vp.getCurrentItem()+1);

                }
                GifDrawable gd = (GifDrawable) mGifView.getDrawable();
                if ((gd != null) && (gd.isPlaying())) {
                    gd.stop();
                    onGradeAnimationCompleted(true);
                }
        } else if (R.id.iv_right == viewId) {
                int index = vp.getCurrentItem();
                // Going right needs the index to be below count() - 1. Example: with count 5,
                // index 3 moves to 4 and index 4 stays.
                if ((index >= 0) && (index < dataStore.count() - 1)) {
                    vp.setCurrentItem(index + 1, true);
                    setPages(vp.getCurrentItem()+1);
                }
                GifDrawable gd = (GifDrawable) mGifView.getDrawable();
                if ((gd != null) && (gd.isPlaying())) {
                    gd.stop();
                    onGradeAnimationCompleted(true);
                }
        }
    }


    // 初始化小动画
    private void initLittleDrawable() throws IOException {
        // Loop count 0 means unlimited loops in the GIF library. Playback ends because the
        // listener, which runs at the end of each loop, calls onGradeAnimationCompleted after the
        // first pass. Speed 2 plays the GIF at double rate.
        littleGradeDrawable = new GifDrawable(getResources(), R.raw.guard_little_upgrade);
        littleGradeDrawable.setLoopCount(0);
        littleGradeDrawable.setSpeed(2);
        littelGradeListenerAdded = false;
    }

    /**
     * 播放gif 等级动画
     *
     * @param what
     *            gif资源
     * @param lev
     *            等级
     * @param type
     *            0是刷新listView 1是刷新item
     * @param ids
     *            要刷新的item的ids
     */
    private void gradeUpade(int what, int lev, int type, ArrayList<Long> ids, String animPath) {
        // Shows the overlay and stores the level, refresh type, ids and resolved GIF kind for
        // onGradeAnimationCompleted. what 1 reuses the cached small GIF and attaches its listener
        // only once. Any other value is mapped through findGifResource, then a new GifDrawable is
        // built from animPath with its own listener. animPath is only read on that path. If the
        // file cannot be loaded, the animation is treated as cancelled, so the overlay closes and
        // the toast appears at once.
        rl_gif_bg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);
        this.lev = lev;
        this.type = type;
        this.ids = ids;
        // 非默认动画时查找对应的gif资源
        what = (what != 1) ? GuardUpdateUtil.findGifResource(what) : what;
        this.what = what;
        if (what == 1) {
            if (littleGradeDrawable == null) {
                try {
                    initLittleDrawable();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(!littelGradeListenerAdded) {
                littleGradeDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        onGradeAnimationCompleted(false);
                    }
                });
                littelGradeListenerAdded = true;
            }
            mGifView.setImageDrawable(littleGradeDrawable);
            littleGradeDrawable.start();

        } else {
            try {
                gradeDrawable = new GifDrawable(animPath);
                gradeDrawable.setLoopCount(0);
                gradeDrawable.setSpeed(2);
                gradeDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        onGradeAnimationCompleted(false);
                    }
                });
                mGifView.setImageDrawable(gradeDrawable);
                gradeDrawable.start();
            } catch (IOException e) {
                e.printStackTrace();
                // 无法加载动画时，直接显示Toast
                onGradeAnimationCompleted(true);
            }
        }
    }

    private void onGradeAnimationCompleted(boolean cancelAnim) {
        // Hides the overlay, then refreshes either the current item (type 1) or every page. For
        // the default GIF, the drawable is stopped but kept for reuse, and the toast shows at
        // once. A file GIF is stopped and released. When cut short, it toasts at once. When played
        // to the end, it waits 500 ms, runs the tada and nope animations on the visible page, and
        // shows the toast 750 ms later, about 1250 ms after the GIF ends.
        rl_gif_bg.setVisibility(View.GONE);
        mGifView.setVisibility(View.GONE);
        if (type == 1) {
            int index = vp.getCurrentItem();
            refreshItem(index, ids);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (what == 1) {
            if (littleGradeDrawable != null) {
                littleGradeDrawable.stop();
            }
            toast(getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(lev)));
        } else {
            if (gradeDrawable != null) {
                gradeDrawable.stop();
                gradeDrawable = null;
            }
            if (cancelAnim) {
                toast(getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(lev)));
            }else {
                vp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View show = adapter.getPrimaryItem();
                        ObjectAnimator animator = AnimationUtils.instance.tada(show);
                        animator.start();
                        ObjectAnimator nopeAnimator = AnimationUtils.instance.nope(show);
                        nopeAnimator.start();
                        vp.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast(getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(lev)));
                            }
                        }, 750);
                    }
                }, 500);
            }
        }
    }

    private void toast(String str) {
        // Uses the context field of the base activity, not this activity directly.
        ToastUtil.showToast(context, str);
    }

    /**
     * 点击发送之后上传orderInfo数据到后台
     * @param orderInfo
     */
    @Override
    public void send(OrderInfo orderInfo) {
        new SellService().add(orderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo orderInfo) {
                        // 统计
                        StatisticsHelper.collectTradeRequestSentSuccess(getApplicationContext());
                        //发送模板消息
                        ImSellMessageUtil.sendCommentMsg(SearchResultDetailActivity.this, orderInfo);
                        //本地修改数据
                        GuardListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
                        GuardSearchListDataStore.getInstance().refreshItemFlag(orderInfo.getGoodsId(), 2);
                        // 跳转到 Im 会话页面
                        ToPageHelper.toImChatPage(SearchResultDetailActivity.this, orderInfo.getBuyerUid(), 1, "");
                        if (transferDialog != null && transferDialog.isShowing()) {
                            transferDialog.dismiss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        String msg = getString(R.string.guard_common_error);
                        msg=getSellMsg(t, msg);
                        if (transferDialog != null && transferDialog.isShowing()) {
                            transferDialog.dismiss();
                        }
                        ToastUtil.showToast(context, msg);
                    }
                });
    }

    private void refreshItem(int index, ArrayList<Long> ids) {
        // i, the pager's current item, decides which guards are cleared, while the index argument
        // is the base for the new page. Example: index 6 with 2 guards removed jumps without
        // animation to page 4. If getTotalCount() is now 5, page 4 is the last, so the right arrow
        // is hidden.
        int i = vp.getCurrentItem();
        int delIndex = adapter.clearMergedGuards(ids, i, true);
        // 如果删除了人，就减去删除了的人数，跳转到合适的页面
        if (delIndex > 0) {
            vp.setCurrentItem(index - delIndex, false);
        }
        // 如果是最后一页，把右箭头隐藏
        if ((dataStore.getTotalCount() - 1) == (index - delIndex)) {
            iv_right.clearAnimation();
            iv_right.setVisibility(View.INVISIBLE);
        }
        // 重置页码
        setPages(vp.getCurrentItem()+1);

    }

    /**
     * Writes "position/total", for example 3 and 10 give "3/10". A position below 1, or a store
     * with a total below 1, blanks the text.
     */
    public void setPages(int position) {
        if (position < 1 || dataStore.getTotalCount() < 1) {
            tv_pages.setText("");
            return;
        }
        int totalCount = dataStore.getTotalCount();
        tv_pages.setText(position + "/" + totalCount);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast.action.refresh.item".equals(intent.getAction())) {// 刷新某人
                long id = intent.getLongExtra("broadcast.intent.key.id", 0);
                int flag = intent.getIntExtra("broadcast.intent.key.flag", 0);
            } else if ("broadcast.action.boost.merge.upgrade".equals(intent.getAction())) { // 加速等级合并完成
            }
        }

    }
    /**
     * 转让失败弹出错误提示
     *
     * @param exception 服务层返回的异常信息
     */
    public void showMsg(DaoException exception) {
        // getMsg comes from the base activity and falls back to guard_forbidden.
        String msg = getMsg(exception, getString(R.string.guard_forbidden));
        ToastUtil.showToast(this, msg);
    }

    /**
     * 重置最佳守护状态
     *
     * @param guardInfo
     */
    public void refreshBestWather(GuardInfo guardInfo) {
        // Branches on the field info, which setOrCancelBest has already flipped. After a
        // successful set, info is now best, so info itself goes to setNormal and the "best" text
        // is shown. After a cancel, the GuardInfo returned by the server goes to setNormal and the
        // "common" text is shown. Both list stores are then flagged so they reload when shown.
        if (info.isWatcherBest()) {
            dataStore.setNormal(info);
            tv_optimal_desc.setText(getString(R.string.guard_best, info.getPeopleName()));
        } else {
            dataStore.setNormal(guardInfo);
            tv_optimal_desc.setText(getString(R.string.guard_common, info.getPeopleName()));
        }
        adapter.notifyDataSetChanged();
        // 最佳守护状态变更后，列表页需要刷新
        GuardSearchListDataStore.getInstance().setNeedRefresh(true);
        GuardListDataStore.getInstance().setNeedRefresh(true);
    }

    /**
     * 接收Loading view
     *
     * @return
     */
    public View getMLoadingView() {
        // Exposes the base activity's loading view to the request callbacks.
        return mLoadingView;
    }

    /**
     * 刷新守护信息，校验通过后显示升级对话框，否则显示错误提示
     *
     * @param info GuardInfo
     */
    @Override
    public void update(GuardInfo info) {
        // The loading view covers the wait for a fresh GuardInfo. The upgrade dialog opens only
        // when the server copy has the same watcher id as the page's copy and its flag is 1 or 4;
        // other flags show the trading toast. A watcher mismatch, null data or a failed request
        // shows guard_forbidden. The dialog gets myHandler, so its results come back through the
        // messages handled above. The parameter info shadows the field.
        getMLoadingView().setVisibility(View.VISIBLE);
        callbacks.add(MyOptimalGuardsProvider.getInstant().refreshGuardInfo(info.getId(), new IRequestCallback<GuardInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, GuardInfo data, DaoException exception) {
                callbacks.remove(this);
                getMLoadingView().setVisibility(View.GONE);
                if (isSuccess) {
                    if (data != null && data.getWatcherId() == info.getWatcherId()) {
                        if (data.getFlag() == 1 || data.getFlag() == 4) {
                            new UpGradeDialog(SearchResultDetailActivity.this, info, myHandler).show();
                        } else {
                            ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_people_flag_trading);
                        }
                    } else {
                        ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_forbidden);
                    }
                } else {
                    ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_forbidden);
                }
            }
        }));
    }


    @Override
    public void setOrCancelBest(GuardInfo item) {
        // The check counts guards in GuardListDataStore, not the search store, and needs more than
        // one. The second service argument is true when the flag is neither 1 nor 4. A cancel
        // passes the server's GuardInfo to refreshBestWather, and a set passes null. Server errors
        // are shown only when GuardErrorHelper returns non-empty text.
        if (GuardListDataStore.getInstance().getTotalCount() > 1) {
            info = item;
            GuardService service = new GuardService();
            if (info.isWatcherBest()) {
                service.cancelOptimalGuard(info.getId(), !(info.getFlag() == 1 || info.getFlag() == 4),info.getWatcherId(), new IRequestCallback<GuardInfo>() {
                    @Override
                    public void onCompleted(boolean isSuccess, GuardInfo data, DaoException exception) {
                        if (isSuccess) {
                            ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_optimal_guard_cancel_success);
                            info.setWatcherBest(false);
                            refreshBestWather(data);
                        } else {
                            // 处理服务端异常码
                            String msg = GuardErrorHelper.getDaoExceptionErrMsg(SearchResultDetailActivity.this, exception);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(SearchResultDetailActivity.this, msg);
                            }
                        }
                    }
                });
            } else {
                service.setOptimalGuard(info.getId(), !(info.getFlag() == 1 || info.getFlag() == 4), info.getWatcherId(), new IRequestCallback() {
                    @Override
                    public void onCompleted(boolean isSuccess, Object data, DaoException exception) {
                        if (isSuccess) {
                            //统计
                            StatisticsHelper.collectBestGuardedPeopleSuccess(SearchResultDetailActivity.this);
                            ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_optimal_guard_set_success);
                            info.setWatcherBest(true);
                            refreshBestWather(null);
                        } else {
                            // 处理服务端异常码
                            String msg = GuardErrorHelper.getDaoExceptionErrMsg(SearchResultDetailActivity.this, exception);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(SearchResultDetailActivity.this, msg);
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtil.showToast(this, R.string.guard_need_more_than_two);
        }
    }

    @Override
    public void createOrCancelOrder(GuardInfo item) {
        // The flag chooses the action. Flag 4 only shows the locked hint. Flag 2 cancels the
        // existing order and, on success, resets the item's flag to 1 in both stores. Any other
        // flag stores the item in info and opens TransferListActivity to pick a buyer. The result
        // comes back in onActivityResult under CHOOSE_ORDER_PERSON, and showTransDialog then reads
        // info.
        if(item.getFlag() == 4){
            // hint the pull guarder to contact you
            ToastUtil.showToast(this,R.string.guard_locked_msg);
        }else if(item.getFlag() == 2){
            // cancel transfer
            info = item;
            new SellService().cancelByGuardInfoId(item.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean orderInfo) {
                            ToastUtil.showToast(SearchResultDetailActivity.this,R.string.guard_optimal_guard_cancel_success);
                            GuardListDataStore.getInstance().refreshItemFlag(info.getId(), 1);
                            GuardSearchListDataStore.getInstance().refreshItemFlag(info.getId(), 1);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            String msg = getString(R.string.guard_common_error);
                            msg=getSellMsg(t, msg);
                            ToastUtil.showToast(context, msg);
                        }
                    });
        }else {
            info = item;
            //统计
            StatisticsHelper.collectTradeBtnClicked(this);
            //跳去Im好友列表
            Intent intent = new Intent(this, TransferListActivity.class);
            intent.putExtra("uid", String.valueOf(item.getPeopleId()));
            intent.putExtra("userName",item.getPeopleName());
            startActivityForResult(intent, CHOOSE_ORDER_PERSON);
        }
    }


    @Override
    public void onReload(int totalSize) {
        setPages(currentPosition + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK){
            if (CHOOSE_ORDER_PERSON == requestCode) {
                String uid = data.getStringExtra("uid");
                if (TextUtils.isEmpty(uid)){
                    ToastUtil.showToast(this, R.string.guard_error_uid_invalid);
                } else {
                    // 通过数据层接口获取GuardUser信息
                    new RxUserService().getUserByUid(uid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GuardUser>() {
                                @Override
                                public void call(GuardUser guardUser) {
                                    showTransDialog(guardUser);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showToast(SearchResultDetailActivity.this, R.string.guard_common_error);
                                }
                            });
                }
            }
            else if (UpGradeActivity.REQUEST_MERGE_CODE == requestCode) {
                int index = vp.getCurrentItem();
                GuardInfo info = dataStore.get(index);
                // 查看getData里面是否有mergeResult
                Serializable object = data.getSerializableExtra("mergeResult");
                if (object != null) // 有mergeResult的话解析之后给info赋值
                {
                    MergePeopleInfo mergePeopleInfo = (MergePeopleInfo) object;
                    info.setAccelerateRate(mergePeopleInfo.getAccelerateRate());
                    info.setBorderId(mergePeopleInfo.getCurrentLevelBorderId());
                    info.setNextLevelSameMergeNum(mergePeopleInfo.getNextLevelSameMergeNum());
                    info.setCurrentLevelSameMergeNum(mergePeopleInfo.getCurrentLevelSameMergeNum());
                    info.setSameMergeNum(mergePeopleInfo.getCurrentSameMergeNum());
                    type = 1;
                    ids = (ArrayList<Long>) data.getSerializableExtra("broadcast.intent.key.ids");
                    refreshItem(index, ids);
                    adapter.playAnimations(mergePeopleInfo, info);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示转让框
     * @param guardUser
     */
    private void showTransDialog(GuardUser guardUser) {
        // 转让给被守护人自己时，提示
        if (info.getPeopleId() == guardUser.getUid()) {
            ToastUtil.showToast(context, R.string.guard_people_sold_to_guarder_error);
        } else {
            transferDialog = new TransferDialog(this, info, guardUser, this);
            transferDialog.show();
        }
    }


    public void startAnim(String dentryIdStr, Message msg, int index) {
        // Used for message 273. Unlike message 151, the file name uses the numeric getSex value,
        // and the guard user must not be null. The GIF plays with the lev field, which the Handler
        // set just before the call. When the file is missing, the zip is downloaded and the
        // listener plays it after unpacking.
        GuardInfo info = dataStore.get(index);
          int sex = info.getGuardUser().getSex();
        // 2.判断zip是否存在
        String animFilePath = AnimationUtils.instance.getAnimFilePath(dentryIdStr+sex+".gif");
        // 保存到本地文件名
        String zipFilePath = AnimationUtils.instance.getAnimFilePath(dentryIdStr);
        UUID uuid = UUID.fromString(dentryIdStr);//dentryId
        if (FileUtil.isFileExist(animFilePath)) {
            gradeUpade(msg.what, lev, 2, null, animFilePath);
        } else {
            IDataProcessListener listener = getSearchResultListener(SearchResultDetailActivity.this, msg.what, animFilePath, lev);
            TitleUtils.getInstance().downloadOneAniFile(uuid, zipFilePath, listener);
        }
    }

    public IDataProcessListener getSearchResultListener(final SearchResultDetailActivity activity,
                                                                 final int what, final String animFilePath, final int level) {
        IDataProcessListener listener = new IDataProcessListener() {
            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
                e.printStackTrace();
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, final boolean isDownFile, Object result) {
                if ((result != null)) {
                    // 下载成功后解压动画并播放
                    String dentyid = StringUtil.getDentryIdFromUrl(remoteUrl);
                    ZipUtil.decompAnimZip(dentyid,AnimationUtils.instance.getAnimFileOutPath());
                    activity.gradeUpade(what, level, 2, null, animFilePath);
                }
            }
        };
        return listener;
    }

    public void setLev(int lev) {
        // Sets the level that startAnim passes on and that the upgrade toast displays.
        this.lev = lev;
    }
}
