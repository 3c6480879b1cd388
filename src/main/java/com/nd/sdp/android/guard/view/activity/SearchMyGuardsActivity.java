/*
 * Shows a paged two-column grid of another user's guards, chosen by the "uid" intent extra, and
 * lets the viewer upgrade an item with a level-up GIF on an overlay. SearchMyGuardPresenter
 * delivers each page to setModel, which writes into the shared GuardSearchListDataStore that the
 * adapter observes; pageNum decides whether a result replaces the list (page 1) or is appended. An
 * upgrade tap calls GuardPblProvider.slavesUpgrade, whose callback posts a Message to myHandler,
 * and gradeUpade then plays either the bundled small-upgrade GIF or a downloaded GIF for a big
 * upgrade. onGradeAnimationCompleted hides the overlay, refreshes the item and clears the updating
 * flag; a new upgrade tap or a refresh first ends any animation still running.
 */
package com.nd.sdp.android.guard.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.ExtGuardInfoList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.presenter.impl.SearchMyGuardPresenter;
import com.nd.sdp.android.guard.util.AnimationUtils;
import com.nd.sdp.android.guard.util.FileUtil;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.LocalViewBgSet;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.util.ZipUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.SearchResultGuardsAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.UUID;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 搜索用户界面监护人列表
 */
public class SearchMyGuardsActivity extends LoadAndRetryActivity implements AdvanceBaseQuickAdapter.RequestLoadMoreListener, IView<ExtGuardInfoList>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra read by initPresenter; the sender may store the id either as a String or as a
     * long.
     */
    public static final String USER_ID_KEY = "uid";
    private RecyclerView mRecyclerView;
    private SearchResultGuardsAdapter guardsAdapter;
    private SearchMyGuardPresenter searchPresenter;
    /**
     * 1-based page index passed to the presenter; setModel replaces the list when it is 1 and
     * appends for any larger value.
     */
    private int pageNum = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Singleton store the adapter reads its items from; the adapter's observer is registered in
     * initAdapter and removed in onDestroy.
     */
    private GuardSearchListDataStore dataStore = GuardSearchListDataStore.getInstance();
    private RelativeLayout rl_gif_bg;
    private GifImageView mGifView;

    /**
     * Built lazily from a raw resource and reused for every small upgrade, so its completion
     * listener is added only once, tracked by littelGradeListenerAdded.
     */
    private GifDrawable littleGradeDrawable;
    /**
     * Big-upgrade GIF, opened from a file for each upgrade and recycled and set to null when its
     * animation ends.
     */
    private GifDrawable gradeDrawable;
    /**
     * Adapter position of the item being upgraded, redrawn when the animation ends.
     */
    private int currentPosition;
    /**
     * True from an upgrade tap until the animation ends or the request fails; a tap or refresh
     * while it is true ends the running animation first.
     */
    private boolean updating = false;
    /**
     * New level from the last successful upgrade, used in the success toast.
     */
    private int level;
    /**
     * Upgrade kind being shown; onGradeAnimationCompleted uses it to decide which drawable to
     * release.
     */
    private int what;
    private boolean littelGradeListenerAdded = false;
    /**
     * Runs on the thread that creates the activity, the main thread, so upgrade callbacks post
     * here before touching views. what LITTLE_UPGRADE is a small upgrade; what LARGE_UPGRADE is a
     * big upgrade with the animation URL in obj. arg1 carries the new level and arg2 the sex.
     */
    public Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int lev = msg.arg1;

            if(Constant.LITTLE_UPGRADE == msg.what)
            {
                gradeUpade(msg.what, lev, 2, null, 0);
            }
            else if(Constant.LARGE_UPGRADE == msg.what)
            {
                String url = (String) msg.obj;
                // The dentry id taken from the animation URL names both the downloaded zip and the
                // extracted GIF file.
                String dentryId = StringUtil.getDentryIdFromUrl(url);
                gradeUpade(msg.what, lev, 2, dentryId, msg.arg2);
            }
        }
    };
    private View rlytbg;
    private GeneralLoadDialog generalLoadDialog;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.guard_search);
    }

    @Override
    protected void setBg() {
        rlytbg = findViewById(R.id.rlyt_bg);
        LocalViewBgSet.setBg(rlytbg, R.drawable.guard_list_bg);
    }

    @Override
    protected void initPresenter() {
        // The id is tried as a String first; when it was stored as a long, getStringExtra returns
        // null or throws, and both paths fall back to getLongExtra with -1 as the missing marker.
        Intent intent = getIntent();
        try {
            uid = intent.getStringExtra(USER_ID_KEY);
        } catch (Exception e) {
            uid = String.valueOf(intent.getLongExtra(USER_ID_KEY, -1));
        }
        if (uid == null) {
            uid = String.valueOf(intent.getLongExtra(USER_ID_KEY, -1));
        }
        // An empty or -1 id shows the error view and leaves searchPresenter null, so retry,
        // onResume, refresh and load-more then do nothing.
        if (TextUtils.isEmpty(uid) || uid.equals("-1")) {
            String error_string = getString(R.string.guard_error_uid_invalid);
            showError(new Exception(error_string));
            return;
        }
        // Cleared before the first load so that onResume reloads only after something sets the
        // flag again.
        dataStore.setNeedRefresh(false);
        searchPresenter = new SearchMyGuardPresenter(this, uid);
        pageNum = 1;
        searchPresenter.setIndex(pageNum);
        searchPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 when the shared store has been marked stale while this screen was in
        // the background.
        if (dataStore.isNeedRefresh() && searchPresenter != null) {
            pageNum = 1;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }

    @Override
    protected void initEvent() {
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (searchPresenter != null) {
                    // Retry repeats the request with whatever index was last set, so a failed
                    // load-more retries that same page.
                    searchPresenter.start();
                }
            }
        });
        guardsAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // The avatar opens the person's main page; the guard image and a plain item click
                // both open SearchResultDetailActivity, passing only the position.
                if (id == R.id.iv_user_show) {
                    ToPageHelper.toPersonMainPage(SearchMyGuardsActivity.this, guardsAdapter.getItem(position).getPeopleId());
                } else if (id == R.id.iv_guard_show) {
                    Intent intent = new Intent(SearchMyGuardsActivity.this, SearchResultDetailActivity.class);
                    intent.putExtra("key.guards.list.to.fliper.detail.position", position);
                    startActivity(intent);
                } else if (id == R.id.iv_guard_update_prompt)//监护人筹码升级
                {
                    // Ends the earlier upgrade's animation, which also redraws the earlier item,
                    // before currentPosition is overwritten.
                    if (updating) {
                        onGradeAnimationCompleted();
                    }
                    updating = true;
                    currentPosition = position;
                    // The loading dialog is built once and reused for later taps.
                    if(null==generalLoadDialog){
                    generalLoadDialog = new GeneralLoadDialog.Builder()
                            .setDialogDimen(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                            .setMessage(R.string.guard_loading_upgrade_me_ue).build(SearchMyGuardsActivity.this);}
                    generalLoadDialog.show();
                    final GuardInfo item = guardsAdapter.getItem(position);
                    GuardPBLInfo pblinfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());
                    final String oldLevel;

                    // Falls back to "0" when the provider has no cached info for this item.
                    if (pblinfo != null) {
                        oldLevel = pblinfo.getLevel();
                    } else {
                        oldLevel = "0";
                    }
                    // The second argument is false when the flag is 1 or 4 and true for any other
                    // flag value.
                    GuardPblProvider.getInstant().slavesUpgrade(item.getId(), item.getFlag() == 1 || item.getFlag() == 4 ? false : true, item.getWatcherId(),
                    new IRequestCallback<GuardPBLInfo>() {
                        @Override
                        public void onCompleted(boolean isSuccess, GuardPBLInfo data, DaoException exception) {
                            // Dismissed first so the dialog closes on both success and failure.
                            generalLoadDialog.dismiss();
                            if (isSuccess) {
                                if (null != data) {
                                    // The result goes through myHandler so that gradeUpade touches
                                    // views on the activity's thread; arg1 carries the new level,
                                    // and a big upgrade adds the animation URL in obj and the
                                    // guard user's sex in arg2.
                                    Message msg = new Message();
                                    level = Integer.parseInt(data.getLevel());
                                    Integer.parseInt(oldLevel);
                                    if (data.isBigUpgrade())
                                    {
                                        msg.what = Constant.LARGE_UPGRADE;
                                        msg.obj = data.getAniAUrl();
                                        int sex = item.getGuardUser().getSex();
                                        msg.arg2 = sex;
                                    }
                                    else
                                    {
                                        msg.what = Constant.LITTLE_UPGRADE;
                                    }
                                    msg.arg1 = level;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // On failure no animation starts, so updating is cleared here.
                                updating = false;
                                if (null != exception) {
                                    String msg = GuardErrorHelper.getDaoExceptionErrMsg(SearchMyGuardsActivity.this, exception, R.string.guard_error_get_user_activity_status);
                                    ToastUtil.showToast(SearchMyGuardsActivity.this, msg);

                                    String errCode = GuardErrorHelper.getDaoExceptionErrCode(exception);
                                    // Trading or merge error codes mark the main guard list store
                                    // for refresh, not this screen's search store.
                                    if ("GUARD/PEOPLE_FLAG_TRADING".equals(errCode) || "GUARD/PEOPLE_FLAG_MERGE".equals(errCode) ) {
                                        GuardListDataStore.getInstance().setNeedRefresh(true);
                                    }

                                } else {
                                    ToastUtil.showToast(SearchMyGuardsActivity.this, R.string.guard_error_get_user_activity_status);
                                }
                            }
                        }
                    });
                }
            }
        });
        guardsAdapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchMyGuardsActivity.this, SearchResultDetailActivity.class);
                intent.putExtra("key.guards.list.to.fliper.detail.position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Makes the overlay visible and starts the GIF for the upgrade kind; only newWhat, dentryId
     * and sex are read, and the level shown later comes from the level field.
     */
    public void gradeUpade(int newWhat, int lev, int type, String dentryId, int sex) {

        what = newWhat;
        rl_gif_bg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);

        // Small upgrade: the bundled raw GIF, created on first use and reused afterwards.
        if (what == Constant.LITTLE_UPGRADE)
        {
            if (littleGradeDrawable == null)
            {
                try {
                    initLittleDrawable();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Because the drawable is reused, adding the listener again would call
            // onGradeAnimationCompleted once per listener each time a loop ends.
            if (!littelGradeListenerAdded) {
                littleGradeDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        onGradeAnimationCompleted();
                    }
                });
                littelGradeListenerAdded = true;
            }


            mGifView.setImageDrawable(littleGradeDrawable);
            // The listener fires at the end of a loop, so the first pass ends the animation
            // through onGradeAnimationCompleted even though the loop count is infinite.
            littleGradeDrawable.start();

        }
        else
        {
            try {

                // Example: dentry id d with sex 1 looks for the GIF named "d1.gif", while the zip
                // is stored under the bare id d, so each sex has its own extracted GIF.
                String animFilePath = AnimationUtils.instance.getAnimFilePath(dentryId + sex + ".gif");
                String zipFilePath = AnimationUtils.instance.getAnimFilePath(dentryId);
                // The dentry id must be a UUID string; it identifies the zip to download.
                UUID uuid = UUID.fromString(dentryId);

                if(FileUtil.isFileExist(animFilePath))
                {
                    gradeDrawable = new GifDrawable(animFilePath);
                    gradeDrawable.setLoopCount(0);//循环次数,0=无限
                    gradeDrawable.setSpeed(2);//快进，2=2倍速


                    // A fresh drawable is built for each big upgrade, so its listener is added
                    // every time.
                    gradeDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            onGradeAnimationCompleted();
                        }
                    });//动画播放接口，loopNumber=当前已播放的循环次数


                    mGifView.setImageDrawable(gradeDrawable);
                    gradeDrawable.start();
                }
                else
                    {
                    // Not cached yet: the zip is downloaded, and the listener unpacks it and calls
                    // gradeUpade again, which then finds the GIF file.
                    IDataProcessListener listener = getListener(what,animFilePath,level,sex);
                    TitleUtils.getInstance().downloadOneAniFile(uuid, zipFilePath,listener );
                }

            } catch (IOException e) {
                // An IOException while opening the GIF ends the upgrade at once, as if the
                // animation had finished.
                e.printStackTrace();
                onGradeAnimationCompleted();
            }

        }
    }

    /**
     * Builds the download callback; what, level and sex are captured so the call after unzipping
     * replays the same upgrade.
     */
    public IDataProcessListener getListener(final int what, final String path, final int level, final int sex)
    {
        return new IDataProcessListener(){
            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // A failed download hides the overlay and clears updating without redrawing the
                // item or showing the success toast.
                rl_gif_bg.setVisibility(View.GONE);
                mGifView.setVisibility(View.GONE);
                updating = false;
                ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
                e.printStackTrace();

            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {

                // Only a non-null result leads to unzipping and a second gradeUpade call; a null
                // result does nothing.
                if(null!=result)
                {
                    String dentyid = StringUtil.getDentryIdFromUrl(remoteUrl);

                    // The zip is extracted into AnimationUtils' output folder before gradeUpade
                    // checks again for the GIF file.
                    ZipUtil.decompAnimZip(dentyid,AnimationUtils.instance.getAnimFileOutPath());

                    gradeUpade(what, level, 2, dentyid, sex);
                }
            }

        };
    }

    /**
     * Ends the current upgrade; it is also called when a new upgrade tap or a refresh interrupts a
     * running animation, and it still shows the success toast then.
     */
    private void onGradeAnimationCompleted()
    {
        rl_gif_bg.setVisibility(View.GONE);
        mGifView.setVisibility(View.GONE);

        if (what == Constant.LITTLE_UPGRADE)
        {
            if (null != littleGradeDrawable)
            {
                // The small drawable is only stopped, because it is kept for the next small
                // upgrade.
                littleGradeDrawable.stop();
            }
            guardsAdapter.notifyItemChanged(currentPosition);
            ToastUtil.showToast(this, getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(level)));
        }
        else
        {
            if (null != gradeDrawable)
            {
                // The view is detached from the drawable before it is recycled, so it never draws
                // a recycled GIF; nulling it lets the next big upgrade build a new one.
                mGifView.setImageDrawable(null);
                gradeDrawable.stop();
                gradeDrawable.recycle();
                gradeDrawable = null;
            }
            guardsAdapter.notifyItemChanged(currentPosition);
            ToastUtil.showToast(this, getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(level)));
        }

        updating = false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.guard_his_watcher_activity);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.guard_buy_rv);
        // Two columns per row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.guard_buy_srlt);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        final int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // Must run after the RecyclerView is found and given its layout manager, because the
        // load-more listener is bound to it.
        initAdapter();

        // Overlay views that gradeUpade and onGradeAnimationCompleted show and hide.
        rl_gif_bg = (RelativeLayout) findViewById(R.id.rl_gif_bg);
        mGifView = (GifImageView) findViewById(R.id.gif_upgrade);
    }

    private void initAdapter() {
        // The adapter reads straight from the shared store; the observer added below lets store
        // changes made in setModel redraw the list.
        guardsAdapter = new SearchResultGuardsAdapter(dataStore);
        guardsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        guardsAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(guardsAdapter);
        guardsAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
        dataStore.addObserver(guardsAdapter.getObserver());
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The full-screen loading view is skipped during a pull-to-refresh, where the swipe
        // spinner already shows progress; isLoading false always hides it.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(final ExtGuardInfoList extGuardInfoList) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        // count is the total across all pages, shown in the title, e.g. "name(25)".
        int count = extGuardInfoList.getCount();
        String res = extGuardInfoList.getUserName() + "(" + count + ")";
        setToolBarTitle(res);
        // Page 1 replaces the list; a total of zero clears leftover items from an earlier load and
        // shows the empty view instead.
        if (pageNum == 1) {
            if (count == 0) {
                if (dataStore.count() > 0) {
                    dataStore.clearAllData();
                }
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setText(R.string.guard_search_empty);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                dataStore.reload(extGuardInfoList.getItems(), extGuardInfoList.getCount());
                guardsAdapter.setEnableLoadMore(true);
            }
        } else {
            // Later pages append; with 25 of 25 items stored load-more ends, with 20 of 25 it
            // completes and a further page can be requested.
            dataStore.addAll(extGuardInfoList.getItems(), extGuardInfoList.getCount());
            if (count <= dataStore.count()) {
                guardsAdapter.loadMoreEnd(true);
            } else {
                guardsAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    protected void onDestroy() {

        // Both GIFs are stopped and recycled before the activity is torn down.
        if (littleGradeDrawable != null) {
            littleGradeDrawable.stop();
            littleGradeDrawable.recycle();
            littleGradeDrawable = null;
        }
        if (gradeDrawable != null) {
            gradeDrawable.stop();
            gradeDrawable.recycle();
            gradeDrawable = null;
        }
        super.onDestroy();
        if (null != searchPresenter) {
            searchPresenter.finish();
        }
        // Removes the adapter's observer so the singleton store no longer calls into this screen's
        // adapter.
        dataStore.deleteObserver(guardsAdapter.getObserver());
    }

    private void initLittleDrawable() throws IOException {
        littleGradeDrawable = new GifDrawable(getResources(), R.raw.guard_little_upgrade);
        littleGradeDrawable.setLoopCount(0);//循环次数,0=无限
        littleGradeDrawable.setSpeed(2);//快进，2=2倍速
    }

    @Override
    public void onRefresh() {
        // A running animation is ended first so the overlay does not stay over the reloaded list.
        if (updating) {
            onGradeAnimationCompleted();
        }
        if (null != searchPresenter) {
            pageNum = 1;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (searchPresenter != null) {
            // Incremented before the request so that setModel sees pageNum above 1 and appends the
            // result.
            ++pageNum;
            searchPresenter.setIndex(pageNum);
            searchPresenter.start();
        }
    }
}
