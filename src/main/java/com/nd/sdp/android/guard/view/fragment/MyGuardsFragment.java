/*
 * Shows the user's guards in a two-column grid backed by the shared GuardListDataStore, with
 * pull-to-refresh and paging driven by the singleton GuarderListPresenter, which reports back
 * through setLoading, setModel and error. Tapping an item's upgrade prompt sends an upgrade
 * request; its callback posts a Message to myHandler, which calls gradeUpade to play a GIF
 * overlay, either the bundled small one or a cached or downloaded large one.
 * onGradeAnimationCompleted hides the overlay, redraws the item and toasts the new level. The
 * fields level, what, currentPosition and updating carry state across these asynchronous steps;
 * updating marks an upgrade in progress, so a new tap or a refresh first finishes the previous
 * one.
 */
package com.nd.sdp.android.guard.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.presenter.impl.GuarderListPresenter;
import com.nd.sdp.android.guard.util.AnimationUtils;
import com.nd.sdp.android.guard.util.FileUtil;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.util.ZipUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.activity.OptimalGuardActivity;
import com.nd.sdp.android.guard.view.adapter.MyGuardsAdapter;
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

public class MyGuardsFragment extends LoadAndRetryFragment
        implements AdvanceBaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IView<GuardInfoList> {

    private OnFragmentInteractionListener mListener;
    private GuarderListPresenter presenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyGuardsAdapter mGuardsAdapter;
    private GridLayoutManager mGridLayoutManager;
    private GuardListDataStore dataStore = GuardListDataStore.getInstance();
    private GeneralLoadDialog generalLoadDialog;
    /**
     * Keeps the completion listener from being added twice, since littleGradeDrawable is reused
     * across small upgrades.
     */
    private boolean littelGradeListenerAdded = false;
    private GifDrawable littleGradeDrawable;
    private GifDrawable gradeDrawable;
    private GifImageView mGifView;
    /**
     * New level from the last successful upgrade, read by the completion toast.
     */
    private int level;
    /**
     * Message code of the overlay being shown; it decides which drawable onGradeAnimationCompleted
     * stops.
     */
    private int what;
    private RelativeLayout rl_gif_bg;
    /**
     * True from an upgrade tap until the overlay ends, the request fails or the download fails.
     */
    private boolean updating = false;
    /**
     * Adapter position redrawn once the animation ends.
     */
    private int currentPosition;

    @Override
    protected void initPresenter() {
        // The presenter is a shared instance, so this fragment attaches here and again in
        // onResume, because onPause detaches it.
        presenter = GuarderListPresenter.INSTANCE;
        presenter.attach(this);
        // An empty store forces the first onResume to reload.
        if (dataStore.isEmpty()) {
            dataStore.setNeedRefresh(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.guard_guards_fragment;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rev_list);
        rl_gif_bg = (RelativeLayout) contentView.findViewById(R.id.rl_gif_bg);
        mGifView = (GifImageView) contentView.findViewById(R.id.gif_upgrade);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mEmptyInfoTv.setText(R.string.guard_no_guard);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // The adapter reads from dataStore and registers its observer on it, so reload, addAll and
        // clearAllData redraw the grid; onDestroy removes the observer.
        mGuardsAdapter = new MyGuardsAdapter(dataStore);
        mGuardsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mGuardsAdapter);
        mGuardsAdapter.disableLoadMoreIfNotFullPage();
        mGuardsAdapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
        dataStore.addObserver(mGuardsAdapter.getObserver());
        // When everything is already cached, load-more is closed at once; for example, a total of
        // 8 with 8 stored items.
        if (dataStore.getTotalCount() <= dataStore.count()) {
            mGuardsAdapter.loadMoreComplete();
        }

        mGuardsAdapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_user_show) {
                    ToPageHelper.toPersonMainPage(getContext(), mGuardsAdapter.getItem(position).getPeopleId());
                } else if (id == R.id.iv_guard_show) {
                    Intent intent = new Intent(getContext(), OptimalGuardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The grid position lets the detail screen open at the tapped guard.
                    intent.putExtra("key.guards.list.to.fliper.detail.position", position);
                    getContext().startActivity(intent);
                } else if (id == R.id.iv_guard_update_prompt) {
                    // A new tap while an overlay is still up first completes the earlier upgrade
                    // (hide it, redraw its item, toast) before currentPosition is overwritten.
                    if (updating) {
                        onGradeAnimationCompleted();
                    }
                    updating = true;
                    currentPosition = position;
                    // The progress dialog is built once and reused for later upgrades.
                    if (generalLoadDialog == null) {
                        generalLoadDialog = new GeneralLoadDialog.Builder()
                                .setDialogDimen(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                .setMessage(R.string.guard_loading_upgrade_me_ue)
                                .build(getContext());
                    }
                    generalLoadDialog.show();

                    final GuardInfo item = mGuardsAdapter.getItem(position);

                    // The old level comes from cached PBL info, or "0" when nothing is cached.
                    GuardPBLInfo pblinfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());
                    // 老等级
                    final String oldLevelStr;
                    if (pblinfo != null) {
                        oldLevelStr = pblinfo.getLevel();
                    } else {
                        oldLevelStr = "0";
                    }
                    // The second argument is false for flags 1 and 4 and true for every other
                    // flag.
                    GuardPblProvider.getInstant().slavesUpgrade(item.getId(), (item.getFlag() == 1 || item.getFlag() == 4) ? false : true, item.getWatcherId(), new IRequestCallback<GuardPBLInfo>() {
                        @Override
                        public void onCompleted(boolean isSuccess, GuardPBLInfo data, DaoException exception) {
                            // The dialog is dismissed on every outcome, success or failure.
                            generalLoadDialog.dismiss();
                            if (isSuccess) {
                                if (data != null) {
                                    Message msg = new Message();
                                    // Kept in a field so the toast shown after the animation can
                                    // report it.
                                    level = Integer.parseInt(data.getLevel());
                                    Integer.parseInt(oldLevelStr);
                                    // Message codes: LARGE_UPGRADE is a big upgrade, carrying
                                    // the animation URL in obj and sex in arg2. LITTLE_UPGRADE is
                                    // a small upgrade using the bundled GIF. arg1 always carries
                                    // the new level.
                                    if (data.isBigUpgrade()) {
                                        msg.what = Constant.LARGE_UPGRADE;
                                        msg.obj = data.getAniAUrl();
                                        int sex = item.getGuardUser().getSex();
                                        msg.arg2 = sex;
                                    } else {
                                        msg.what = Constant.LITTLE_UPGRADE;
                                    }
                                    msg.arg1 = level;
                                    // The overlay is started by myHandler's handleMessage instead
                                    // of directly in this callback.
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // On failure no overlay follows, so updating is cleared here.
                                updating = false;
                                if (exception != null) {
                                    String errMsg = GuardErrorHelper.getDaoExceptionErrMsg(getContext(), exception, R.string.guard_error_get_user_activity_status);
                                    ToastUtil.showToast(getContext(), errMsg);

                                    String errCode = GuardErrorHelper.getDaoExceptionErrCode(exception);
                                    // For these two error codes the store is flagged, so the next
                                    // onResume reloads the list.
                                    if ("GUARD/PEOPLE_FLAG_TRADING".equals(errCode)
                                            || "GUARD/PEOPLE_FLAG_MERGE".equals(errCode)) {
                                        GuardListDataStore.getInstance().setNeedRefresh(true);
                                    }
                                } else {
                                    ToastUtil.showToast(getContext(), R.string.guard_error_get_user_activity_status);
                                }
                            }
                        }
                    });
                }
            }
        });

        // Retry restarts loading through the presenter; the null check covers taps before
        // initPresenter has run.
        mRetryBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (presenter != null) {
                    presenter.start();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh while an overlay is up finishes it first, so its item is redrawn and the flag
        // cleared before the list reloads.
        if (updating) {
            onGradeAnimationCompleted();
        }
        presenter.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attach(this);
        // The flag is cleared before reloading, so one request to refresh triggers one reload.
        if (dataStore.isNeedRefresh()) {
            dataStore.setNeedRefresh(false);
            presenter.reloadIfNeeded();
        }
    }

    @Override
    public void onPause() {
        presenter.detach();
        super.onPause();
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging is left to the presenter; its result arrives in setModel with a page number above
        // 1.
        presenter.loadNextPage();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The full-screen loading view appears only when the swipe spinner is not already showing;
        // otherwise only the loading view is hidden, and the other states stay as they are.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfoList object) {
        // Content is shown first; an empty first page then switches to the empty view below.
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        int count = object.getCount();
        // Page 1 replaces the whole store, and later pages append. count is passed to the store as
        // the total count. Example: a total of 25 with 20 stored calls loadMoreComplete, so more
        // pages follow; once 25 are stored, loadMoreEnd(true) stops paging.
        if (presenter.getPageNo() == 1) {
            if (count == 0) {
                /*
                 * 返回的列表为空，如果之前有数据就清楚之前的数据（显示空的界面）。
                 */
                if (dataStore.count() > 0) {
                    dataStore.clearAllData();
                }
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setText(R.string.guard_no_guard);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                dataStore.reload(object.getItems(), object.getCount());
                // Load-more is enabled again after a fresh first page, since a previous
                // loadMoreEnd may have closed it.
                mGuardsAdapter.setEnableLoadMore(true);
                if (mListener != null) {
                    //刷新头结点信息
                    mListener.onRefresh();
                }
            }
        } else {
            dataStore.addAll(object.getItems(), object.getCount());
            if (count <= dataStore.count()) {
                mGuardsAdapter.loadMoreEnd(true);
            } else {
                mGuardsAdapter.loadMoreComplete();
            }
        }
    }


    @Override
    public void error(Throwable t) {
        // Errors go to the shared retry view, whose button restarts the presenter.
        super.showError(t);
    }

    @Override
    public void onDestroy() {
        mListener = null;
        // The store outlives this fragment, so the adapter's observer is removed to stop updates
        // to a dead list.
        dataStore.deleteObserver(mGuardsAdapter.getObserver());
        super.onDestroy();
        // Both GIFs are stopped and recycled to release their frame buffers; little and big are
        // handled separately because either may never have been created.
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
    }


    private void initLittleDrawable() throws IOException {
        littleGradeDrawable = new GifDrawable(getResources(), R.raw.guard_little_upgrade);
        // In this GIF library a loop count of 0 means endless looping, and the completion listener
        // fires at the end of each loop, so the overlay ends after the first pass. Speed 2 plays
        // it at double speed.
        littleGradeDrawable.setLoopCount(0);
        littleGradeDrawable.setSpeed(2);
    }

    /**
     * Shows the upgrade overlay. Code LITTLE_UPGRADE plays the bundled small GIF. Otherwise a
     * cached file named dentryId + sex + ".gif" is played, e.g. "<id>1.gif" for sex 1. If it is
     * missing, the animation is downloaded and this method runs again from the download listener.
     * dentryId must parse as a UUID.
     */
    public void gradeUpade(int fwhat, int lev, final int flag, String dentryId, int sex) {
        what = fwhat;
        // The overlay is shown before anything is loaded, so during a download it stays visible
        // until the GIF plays or the download fails.
        rl_gif_bg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);
        if (what == Constant.LITTLE_UPGRADE) {
            // Created once and reused; it is only stopped, never recycled, between small upgrades.
            if (littleGradeDrawable == null) {
                try {
                    initLittleDrawable();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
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
            littleGradeDrawable.start();
        } else {
            try {
                String susfix = ".gif";
                // The sex is part of the file name, so each variant of an animation is cached
                // separately; the download target uses the bare dentry id.
                String animFilePath = AnimationUtils.instance.getAnimFilePath(dentryId + sex + susfix);
                String animFileOutPath = AnimationUtils.instance.getAnimFilePath(dentryId);
                UUID uuid = UUID.fromString(dentryId);
                if (FileUtil.isFileExist(animFilePath)) {
                    // 播放动画
                    gradeDrawable = new GifDrawable(animFilePath);
                    gradeDrawable.setLoopCount(0);
                    gradeDrawable.setSpeed(2);
                    gradeDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            onGradeAnimationCompleted();
                        }
                    });
                    mGifView.setImageDrawable(gradeDrawable);
                    gradeDrawable.start();
                } else {
                    // 先下载
                    IDataProcessListener processListener = getListener(what, animFilePath, level, sex);
                    TitleUtils.getInstance().downloadOneAniFile(uuid, animFileOutPath, processListener);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the GIF cannot be opened, the overlay ends at once; the item is still redrawn
                // and the level toasted.
                onGradeAnimationCompleted();
            }
        }
    }

    private void onGradeAnimationCompleted() {
        rl_gif_bg.setVisibility(View.GONE);
        mGifView.setVisibility(View.GONE);
        // The small drawable is only stopped, so it can be reused; the big one is released below.
        if (what == Constant.LITTLE_UPGRADE) {
            littleGradeDrawable.stop();
            mGuardsAdapter.notifyItemChanged(currentPosition);
            ToastUtil.showToast(getContext(), getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(level)));
        } else {
            if (gradeDrawable != null) {
                // The view lets go of it first: a recycled GIF drawn again (the overlay shows
                // while the next big upgrade downloads) would draw a recycled bitmap.
                mGifView.setImageDrawable(null);
                gradeDrawable.stop();
                gradeDrawable.recycle();
                gradeDrawable = null;
            }
            mGuardsAdapter.notifyItemChanged(currentPosition);
            ToastUtil.showToast(getContext(), getString(R.string.guard_loading_upgrade_success_ue, String.valueOf(level)));
        }
        // Cleared last, so the next tap or refresh no longer completes this upgrade.
        updating = false;
    }

    /**
     * Implemented by the host activity, which onAttach picks up only when the context implements
     * it; it is called after a first page with items is loaded.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 当用户刷新时回调
         */
        void onRefresh();
    }

    /**
     * On a download with a result, the archive is unpacked into the animation directory and
     * gradeUpade is called again, which then finds the GIF. A failed download hides the overlay,
     * clears updating and shows a toast.
     */
    public IDataProcessListener getListener(final int what, final String path, final int level, final int sex) {
        // Only failure and completion act; begin and progress are ignored.
        return new IDataProcessListener() {

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // A failed download undoes what gradeUpade set up: it hides the overlay, clears
                // updating and shows a toast, and the item is not redrawn.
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
                if (result != null) {
                    // 下载完成后解压
                    String dentryID = StringUtil.getDentryIdFromUrl(remoteUrl);
                    ZipUtil.decompAnimZip(dentryID, AnimationUtils.instance.getAnimFileOutPath());
                    gradeUpade(what, level, 2, dentryID, sex);
                }
            }
        };
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment; upgrade results reach gradeUpade through it.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The level is in arg1 for both codes. Only LARGE_UPGRADE reads the URL from obj and
            // the sex from arg2.
            int lev = msg.arg1;
            if (Constant.LITTLE_UPGRADE == msg.what) {
                // A small upgrade plays the bundled GIF, so it needs no dentry id or sex, and null
                // and 0 are passed.
                gradeUpade(msg.what, lev, 2, null, 0);
            } else if (Constant.LARGE_UPGRADE == msg.what) {
                String url = (String) msg.obj;
                // The dentry id taken from the animation URL names both the cached GIF and the
                // download to fetch.
                String dentryId = StringUtil.getDentryIdFromUrl(url);
                gradeUpade(msg.what, lev, 2, dentryId, msg.arg2);
            }
        }
    };
}
