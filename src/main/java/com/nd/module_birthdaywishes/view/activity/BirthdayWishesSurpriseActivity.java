/*
 * Shows the surprises already sent to one birthday user for one year and lets the viewer make a
 * new one as a photo, video, voice recording or red envelope. start() packs the user id, year and
 * optional birthday into the intent. onCreate builds the views, then initEvent reads those extras
 * and has SurpriseMakePresenterImpl load the task, which calls back through pending, cleanPending,
 * refreshSurpriseTask and refreshSentBlessList. Tapping the make button opens a lazily built
 * dialog, where each option first checks RBAC resources behind a delayed loading dialog and then
 * launches an editor or picker for a result. onActivityResult either reloads the task or posts a
 * red-envelope surprise through SurpriseSendPresenter, whose postResult reloads again; mTask
 * supplies the bless day and isTaskExpire controls the button.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.presenter.PostSurprisePresenter;
import com.nd.module_birthdaywishes.presenter.SurpriseMakePresenter;
import com.nd.module_birthdaywishes.presenter2.SurpriseMakePresenterImpl;
import com.nd.module_birthdaywishes.presenter2.SurpriseSendPresenter;
import com.nd.module_birthdaywishes.model.BirthdayWishesBonus;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_birthdaywishes.rbac.RbacResourceChecker;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesSurpriseSentAdapter;
import com.nd.module_birthdaywishes.view.dialog.BirthdayWishesSurpriseDialog;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.module_birthdaywishes.view.utils.RedEnvelopeHelper;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.recoder.VideoRecorderOption;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.social.rbac.bean.RbacResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Acts as the view for both presenters: SurpriseMakePresenterImpl drives the list and the task
 * header, and SurpriseSendPresenter reports the result of posting a surprise.
 */
public class BirthdayWishesSurpriseActivity extends BaseBirthdayWishesActivity implements View.OnClickListener, SurpriseMakePresenter.SurpriseMakeView, PostSurprisePresenter.PostSurpriseView {
    public static final String BUNDLEKEY_BIRTH_USER_ID = "BundleKey_BirthUserId";
    public static final String BUNDLEKEY_BIRTH_YEAR = "BundleKey_BirthYear";
    public static final String BUNDLEKEY_BIRTHDAY = "BundleKey_Birthday";
    /**
     * These request codes and the literal 1 used by the photo picker are how onActivityResult
     * tells the returning screens apart, so each must stay distinct.
     */
    private static final int REQUEST_CODE_GET_VIDEO_INFO = 101;
    private static final int REQUEST_CODE_SEND_REDENVELOPE = 1002;
    private static final int REQUEST_CODE_SEND_SURPRISE = 1001;
    private BirthdayWishesSurpriseSentAdapter mAdapter;
    private String mBirthUid;
    private String mBirthday;
    private LinearLayout mLlSurpriseMake;
    private MaterialDialog mLoadingDialog;
    private ArrayList<String> mPhotoPathList;
    private SurpriseMakePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private BirthdayWishesSurpriseDialog mSurpriseDialog;
    private PostSurprisePresenter mSurpriseSendPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BirthdayWishesSurpriseTask mTask;
    private Toolbar mToolbar;
    private TextView mTvSurpriseMake;
    private int mYear;
    /**
     * These hold the same keys that onActivityResult reads as literals from the red-envelope
     * result intent, so a key change has to be made in both places.
     */
    private final String EXT_REDENVELOPE_RESULT = "result_sent";
    private final String EXT_REDENVELOPE_RESULT_GATERID = "gather_id";
    private boolean isTaskExpire = false;
    /**
     * Starts true, is set true again by showPermissionLoading and false by clearRBACLoadingDelay,
     * so a delayed runnable that already started cannot open the dialog once the check has
     * finished.
     */
    private AtomicBoolean mRABCShowLoading = new AtomicBoolean(true);
    /**
     * Posted with a 500 ms delay by showPermissionLoading; it creates the dialog that
     * dismissPermissionLoading later closes, and it stores that dialog in mLoadingDialog.
     */
    private Runnable mRABCLoadingDelay = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Re-checking the flag covers the case where the RBAC result arrives in the same
            // instant the runnable fires; for example, a result at 200 ms cancels it, but one at
            // 800 ms finds the dialog already showing and dismisses it.
            if (BirthdayWishesSurpriseActivity.this.mRABCShowLoading.get()) {
                BirthdayWishesSurpriseActivity.this.mLoadingDialog = new MaterialDialog.Builder(BirthdayWishesSurpriseActivity.this).content(R.string.birthdaywishes_rbac_check).progress(true, 0).show();
            }
        }
    };

    public BirthdayWishesSurpriseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Base subscriber for the RBAC lookups: on the first onNext it stops the loading timer and
     * closes the dialog, and subclasses must call super.onNext before acting on the result.
     */
    abstract class RBACSubscriber<T> extends Subscriber<T> {
        /**
         * Cleared by the first onNext, so an error that comes after a result has been delivered
         * shows no extra error toast.
         */
        boolean showError;

        RBACSubscriber() {
            this.showError = true;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Before any result, an error is handled like a denial: the timer is cancelled, any
            // dialog is closed and the RBAC error toast is shown.
            if (this.showError) {
                BirthdayWishesSurpriseActivity.this.clearRBACLoadingDelay();
                BirthdayWishesSurpriseActivity.this.dismissPermissionLoading();
                BirthdayWishesSurpriseActivity.this.showRbacError();
            }
        }

        @Override
        public void onNext(T t) {
            this.showError = false;
            BirthdayWishesSurpriseActivity.this.clearRBACLoadingDelay();
            BirthdayWishesSurpriseActivity.this.dismissPermissionLoading();
        }
    }

    /**
     * Runs on both success and failure of a permission check; removing the callback stops a
     * pending dialog, and clearing the flag stops one whose runnable already started.
     */
    private void clearRBACLoadingDelay() {
        AppFactory.instance().getUiHandler().removeCallbacks(this.mRABCLoadingDelay);
        this.mRABCShowLoading.set(false);
    }

    /**
     * Safe to call whether or not the delayed dialog ever appeared.
     */
    private void dismissPermissionLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
        // Dropping the reference means the next check's runnable builds a fresh dialog and does
        // not reuse a dismissed one.
        this.mLoadingDialog = null;
    }

    /**
     * Binds the views only; initEvent, which uses the swipe layout and the recycler view, must run
     * after this.
     */
    private void initComponent() {
        initToolbar();
        this.mLlSurpriseMake = (LinearLayout) findViewById(R.id.ll_make_surprise);
        this.mLlSurpriseMake.setOnClickListener(this);
        this.mTvSurpriseMake = (TextView) findViewById(R.id.tv_make_surprise);
        // The make button stays unclickable until refreshSentBlessList or refreshSurpriseTask
        // decides that making a surprise is allowed.
        this.mLlSurpriseMake.setClickable(false);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.birthdaywishes_bless_swipe_refresh_scheme_color));
        this.mSwipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.birthdaywishes_srlayout_offset));
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads the launch extras, wires refreshing, and starts the first task load; without a user id
     * the activity finishes before any presenter exists, which is why onDestroy checks mPresenter
     * for null.
     */
    private void initEvent() {
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(BUNDLEKEY_BIRTH_USER_ID))) {
            finish();
            return;
        }
        this.mBirthUid = getIntent().getStringExtra(BUNDLEKEY_BIRTH_USER_ID);
        // A missing year extra falls back to the current year.
        this.mYear = getIntent().getIntExtra(BUNDLEKEY_BIRTH_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        // start() leaves this extra out for an empty birthday, so in that case mBirthday is null
        // and that null goes to the presenter on every load.
        if (getIntent().hasExtra(BUNDLEKEY_BIRTHDAY)) {
            this.mBirthday = getIntent().getStringExtra(BUNDLEKEY_BIRTHDAY);
        } else {
            this.mBirthday = null;
        }
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                BirthdayWishesSurpriseActivity.this.onRefreshData();
            }
        });
        this.mPresenter = new SurpriseMakePresenterImpl(this);
        // The adapter gets the same presenter and a header slot at position 0, which
        // refreshSurpriseTask updates with notifyItemChanged(0).
        this.mAdapter = new BirthdayWishesSurpriseSentAdapter(this, this.mBirthUid, this.mPresenter);
        this.mAdapter.hasHeaderView(true);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // The first load runs here; refreshing, a finished editor and a successful post all repeat
        // this same call with the same three arguments.
        this.mPresenter.loadSurpriseTask(this.mBirthUid, this.mYear, this.mBirthday);
        // A separate presenter posts the red-envelope surprise built in onActivityResult; its
        // answer arrives in postResult.
        this.mSurpriseSendPresenter = new SurpriseSendPresenter(this);
    }

    /**
     * Builds the dialog only once and reuses it on later clicks; its four callbacks share one
     * pattern of delayed loading, an RBAC lookup and then the action.
     */
    private void initSurpriseDialog() {
        if (this.mSurpriseDialog == null) {
            final Activity context = this;
            this.mSurpriseDialog = new BirthdayWishesSurpriseDialog(this, new BirthdayWishesSurpriseDialog.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void startToMakePhoto() {
                    BirthdayWishesSurpriseActivity.this.showPermissionLoading();
                    // RXUtils.applySchedulers is applied before subscribing, and the subscriber
                    // dismisses the loading dialog and shows toasts, so the result is expected
                    // back on the UI thread.
                    RbacResourceChecker.loadResources().compose(RXUtils.applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            super.onNext(rbacResult);
                            // A missing resource gives the same error toast as a failed lookup;
                            // with it, the picker is opened and its result comes back under
                            // request code 1.
                            if (RbacResourceChecker.hasResource("enable_make_surprise_photo", rbacResult)) {
                                BirthdayWishesSurpriseActivity.this.selectPicFromLocal();
                            } else {
                                BirthdayWishesSurpriseActivity.this.showRbacError();
                            }
                        }
                    });
                }

                @Override
                public void startToMakeVideo() {
                    BirthdayWishesSurpriseActivity.this.showPermissionLoading();
                    RbacResourceChecker.loadResources().compose(RXUtils.applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            super.onNext(rbacResult);
                            if (RbacResourceChecker.hasResource("enable_make_surprise_record", rbacResult)) {
                                // After the RBAC resource allows it, the camera runtime permission
                                // is still needed; a refusal shows the permission toast and
                                // nothing is launched.
                                RxPermissions.getInstance(BirthdayWishesSurpriseActivity.this).request("android.permission.CAMERA").subscribe(new Action1<Boolean>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted.booleanValue()) {
                                            // The recorder gets a 480 by 360 size and duration
                                            // bounds of 3 to 60, and its result comes back under
                                            // REQUEST_CODE_GET_VIDEO_INFO.
                                            VideoRecorderOption videoRecorderOption = new VideoRecorderOption(480, 360);
                                            videoRecorderOption.setMaxVideoDuration(60);
                                            videoRecorderOption.setMinVideoDuration(3);
                                            // onActivityResult forwards the returned VideoInfo to
                                            // the video surprise screen.
                                            BirthdayWishesVideoRecorderActivity.launch(context, videoRecorderOption, REQUEST_CODE_GET_VIDEO_INFO);
                                            return;
                                        }
                                        ToastUtil.display(BirthdayWishesSurpriseActivity.this, R.string.birthdaywishes_permission_toast);
                                    }
                                });
                            } else {
                                BirthdayWishesSurpriseActivity.this.showRbacError();
                            }
                        }
                    });
                }

                @Override
                public void startToMakeVoice() {
                    BirthdayWishesSurpriseActivity.this.showPermissionLoading();
                    RbacResourceChecker.loadResources().compose(RXUtils.applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            super.onNext(rbacResult);
                            if (RbacResourceChecker.hasResource("enable_make_surprise_voice", rbacResult)) {
                                // Voice recording needs the RECORD_AUDIO runtime permission on top
                                // of the RBAC resource; a refusal shows the same permission toast
                                // as the video path.
                                RxPermissions.getInstance(BirthdayWishesSurpriseActivity.this).request("android.permission.RECORD_AUDIO").subscribe(new Action1<Boolean>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted.booleanValue()) {
                                            // The task's bless day is passed only when the task
                                            // has loaded; otherwise null. REQUEST_CODE_SEND_SURPRISE makes
                                            // onActivityResult reload the task.
                                            if (BirthdayWishesSurpriseActivity.this.mTask == null) {
                                                BirthdayWishesRecoderSurpriseActivity.startForResult(BirthdayWishesSurpriseActivity.this, BirthdayWishesSurpriseActivity.this.mBirthUid, BirthdayWishesSurpriseActivity.this.mYear, null, REQUEST_CODE_SEND_SURPRISE);
                                                return;
                                            } else {
                                                BirthdayWishesRecoderSurpriseActivity.startForResult(BirthdayWishesSurpriseActivity.this, BirthdayWishesSurpriseActivity.this.mBirthUid, BirthdayWishesSurpriseActivity.this.mYear, BirthdayWishesSurpriseActivity.this.mTask.getBless_day(), REQUEST_CODE_SEND_SURPRISE);
                                                return;
                                            }
                                        }
                                        ToastUtil.display(BirthdayWishesSurpriseActivity.this, R.string.birthdaywishes_permission_toast);
                                    }
                                });
                            } else {
                                BirthdayWishesSurpriseActivity.this.showRbacError();
                            }
                        }
                    });
                }

                @Override
                public void startToSendRedenvelope() {
                    BirthdayWishesSurpriseActivity.this.showPermissionLoading();
                    RbacResourceChecker.loadResources().compose(RXUtils.applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            super.onNext(rbacResult);
                            if (RbacResourceChecker.hasResource("enable_make_surprise_redenvelope", rbacResult)) {
                                // This path passes an empty string, not null, as the bless day
                                // when no task has loaded yet, unlike the photo, video and voice
                                // paths.
                                RedEnvelopeHelper.goSingleRedenvelopePageforResult(BirthdayWishesSurpriseActivity.this, BirthdayWishesSurpriseActivity.this.mBirthUid, BirthdayWishesSurpriseActivity.this.mTask != null ? BirthdayWishesSurpriseActivity.this.mTask.getBless_day() : "", new ICallBackListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public Activity getActivityContext() {
                                        return BirthdayWishesSurpriseActivity.this;
                                    }

                                    @Override
                                    public int getRequestCode() {
                                        // Returns the same value as REQUEST_CODE_SEND_REDENVELOPE,
                                        // so the result is handled by the red-envelope branch of
                                        // onActivityResult.
                                        return 1002;
                                    }
                                });
                            } else {
                                BirthdayWishesSurpriseActivity.this.showRbacError();
                            }
                        }
                    });
                }
            });
        }
    }

    private void initToolbar() {
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.mToolbar.setTitle(R.string.birthdaywishes_title);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called by the swipe gesture and after a successful post; it reloads the task with the extras
     * read at startup.
     */
    private void onRefreshData() {
        this.mPresenter.loadSurpriseTask(this.mBirthUid, this.mYear, this.mBirthday);
    }

    // The loading dialog only appears if the permission check takes longer than 500 ms.
    private void showPermissionLoading() {
        AppFactory.instance().getUiHandler().removeCallbacks(this.mRABCLoadingDelay);
        this.mRABCShowLoading.set(true);
        AppFactory.instance().getUiHandler().postDelayed(this.mRABCLoadingDelay, 500L);
    }

    /**
     * Uses the ToastUtil overload without a context, unlike the other toasts in this activity.
     */
    private void showRbacError() {
        ToastUtil.display(R.string.birthdaywishes_rbac_error);
    }

    /**
     * Entry point for other screens; an empty or null birthday is left out of the intent, not
     * stored as an empty string.
     */
    public static void start(Context context, String birthUid, int birthyear, String birthday) {
        Intent intent = new Intent(context, BirthdayWishesSurpriseActivity.class);
        intent.putExtra(BUNDLEKEY_BIRTH_USER_ID, birthUid);
        intent.putExtra(BUNDLEKEY_BIRTH_YEAR, birthyear);
        if (!TextUtils.isEmpty(birthday)) {
            intent.putExtra(BUNDLEKEY_BIRTHDAY, birthday);
        }
        context.startActivity(intent);
    }

    /**
     * Presenter callback that ends a load; it stops the swipe spinner only if it is still running.
     */
    @Override
    public void cleanPending() {
        if (this.mSwipeRefreshLayout.isRefreshing()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows whatever message text the presenter passes in.
     */
    @Override
    public void errorToast(String error) {
        ToastUtil.display(this, error);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    /**
     * Each request code leads to the next step: a recorded video or picked photos open an editor
     * for REQUEST_CODE_SEND_SURPRISE, that editor's result reloads the task, and a red-envelope
     * result is posted as a surprise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or any other result code than RESULT_OK is ignored for every request.
        if (resultCode == RESULT_OK) {
            // With no data the video branch ends quietly; otherwise the VideoInfo stored under
            // "video_info" goes to the video editor along with the bless day, if the task has
            // loaded.
            if (requestCode == REQUEST_CODE_GET_VIDEO_INFO) {
                if (data != null) {
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (this.mTask == null) {
                        BirthdayWishesVideoSurpriseActivity.startForResult(this, this.mBirthUid, this.mYear, null, videoInfo, REQUEST_CODE_SEND_SURPRISE);
                        return;
                    } else {
                        BirthdayWishesVideoSurpriseActivity.startForResult(this, this.mBirthUid, this.mYear, this.mTask.getBless_day(), videoInfo, REQUEST_CODE_SEND_SURPRISE);
                        return;
                    }
                }
                return;
            }
            // 1 is the request code given to PhotoPickerActivity in selectPicFromLocal.
            if (requestCode == 1) {
                PhotoPickerResult picked = (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // A missing or empty selection does not overwrite mPhotoPathList, so the editor
                // gets the list from an earlier pick, or null if nothing was picked before.
                if (picked != null && picked.getPathList() != null && !picked.getPathList().isEmpty()) {
                    this.mPhotoPathList = picked.getPathList();
                }
                if (this.mTask == null) {
                    BirthdayWishesPhotoSurpriseActivity.startForResult(this, this.mBirthUid, this.mYear, null, this.mPhotoPathList, REQUEST_CODE_SEND_SURPRISE);
                } else {
                    BirthdayWishesPhotoSurpriseActivity.startForResult(this, this.mBirthUid, this.mYear, this.mTask.getBless_day(), this.mPhotoPathList, REQUEST_CODE_SEND_SURPRISE);
                }
            } else if (requestCode == REQUEST_CODE_SEND_SURPRISE) {
                // A finished photo, video or voice editor reloads the task, so the header and the
                // sent list show the new surprise.
                this.mPresenter.loadSurpriseTask(this.mBirthUid, this.mYear, this.mBirthday);
            } else if (requestCode == REQUEST_CODE_SEND_REDENVELOPE && data != null) {
                // The red-envelope screen reports success with 1; any other value, including the
                // -1 used when the key is absent, shows the failure toast.
                int intExtra = data.getIntExtra("result_sent", -1);
                if (intExtra == 1) {
                    String gatherId = data.getStringExtra("gather_id");
                    // A success with no gather id is dropped with no toast and no post.
                    if (!TextUtils.isEmpty(gatherId)) {
                        // Wraps the gather id in a BONUS surprise for this user and year, so the
                        // red envelope is recorded like the other surprise types.
                        BirthdayWishesSurprise birthdayWishesSurprise = new BirthdayWishesSurprise();
                        BirthdayWishesSurpriseContent content = new BirthdayWishesSurpriseContent();
                        BirthdayWishesBonus surpriseBonus = new BirthdayWishesBonus();
                        surpriseBonus.setGathId(gatherId);
                        content.setBonus(surpriseBonus);
                        birthdayWishesSurprise.setContent(content);
                        birthdayWishesSurprise.setType(BirthdayWishesSurpriseType.BONUS);
                        birthdayWishesSurprise.setBirth_user_id(this.mBirthUid);
                        birthdayWishesSurprise.setYear(this.mYear);
                        // The birthday is set only when the task has loaded; otherwise it is left
                        // as the model sets it.
                        if (this.mTask != null) {
                            birthdayWishesSurprise.setBirthday(this.mTask.getBless_day());
                        }
                        // The outcome arrives in postResult, which shows the success dialog and
                        // reloads.
                        this.mSurpriseSendPresenter.postSurprise(birthdayWishesSurprise);
                    }
                } else {
                    ToastUtil.display(this, R.string.birthdaywishes_redenvelope_send_failure);
                }
            }
        }
    }

    /**
     * Only the make-surprise row is handled; the dialog is built on the first tap.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_make_surprise) {
            initSurpriseDialog();
            if (this.mSurpriseDialog != null) {
                this.mSurpriseDialog.show();
            }
        }
    }

    /**
     * setContentView must come before initComponent, because initComponent looks its views up by
     * id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_surprise);
        initComponent();
        initEvent();
    }

    /**
     * Unsubscribes the task-loading presenter so its callbacks stop after the activity is gone;
     * the send presenter is not touched here.
     */
    @Override
    protected void onDestroy() {
        if (this.mPresenter != null) {
            this.mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow behaves like the back key, and the superclass still gets the item
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Presenter callback at the start of a load; it shows the swipe spinner even when the user did
     * not pull.
     */
    @Override
    public void pending() {
        this.mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * A null result does nothing; a non-null one shows a one-button success dialog and also
     * reloads the task at once, without waiting for the dialog to close.
     */
    @Override
    public void postResult(BirthdayWishesSurprise mResult) {
        if (mResult != null) {
            new MaterialDialog.Builder(this).content(R.string.birthdaywishes_surprise_send_success).contentColorRes(R.color.birthdaywishes_dialog_text_color).positiveText(R.string.birthdaywishes_surprise_ok).callback(new MaterialDialog.ButtonCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    super.onPositive(materialDialog);
                }
            }).build().show();
            onRefreshData();
        }
    }

    /**
     * Fills the list and sets the make button from the number of sent surprises; it reads
     * isTaskExpire, which is only updated by refreshSurpriseTask.
     */
    @Override
    public void refreshSentBlessList(BirthdayWishesSurprises mSurprises) {
        // The header is attached here too, in case the task came back before the list and its
        // header was never drawn.
        if (mSurprises != null && mSurprises.getItems() != null && !mSurprises.getItems().isEmpty()) {
            this.mAdapter.setSurprises(mSurprises.getItems());
            if (this.mTask != null) {
                this.mAdapter.setHeaderData(this.mTask);
            }
            this.mAdapter.notifyDataSetChanged();
            // Once the task has expired, the button keeps the disabled state set by
            // refreshSurpriseTask and the count is not checked.
            if (!this.isTaskExpire) {
                // Two or more sent surprises disable the button and hide its icon; for example, 2
                // items give the disabled text, while 1 item keeps the button active.
                if (mSurprises.getItems().size() >= 2) {
                    this.mLlSurpriseMake.setEnabled(false);
                    this.mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_disenalbe);
                    findViewById(R.id.iv_make_surprise_icon).setVisibility(View.GONE);
                    return;
                }
                this.mLlSurpriseMake.setEnabled(true);
                this.mLlSurpriseMake.setClickable(true);
                this.mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
                findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // An empty or missing list counts as zero sent, so the button is enabled unless the task
        // has expired.
        if (!this.isTaskExpire) {
            this.mLlSurpriseMake.setEnabled(true);
            this.mLlSurpriseMake.setClickable(true);
            this.mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
            findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the task, redraws the header at position 0, and enables or disables the make button
     * by comparing the task's expiry with the current time.
     */
    @Override
    public void refreshSurpriseTask(BirthdayWishesSurpriseTask mTask) {
        if (mTask != null) {
            this.mTask = mTask;
            this.mAdapter.setHeaderData(this.mTask);
            this.mAdapter.notifyItemChanged(0);
            // The pattern expects milliseconds and a numeric offset such as +0800 after Z; a
            // string without them throws ParseException.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date expiryDate = dateFormat.parse(this.mTask.getExpiry());
                // The comparison uses epoch milliseconds, so the offset in the string is taken
                // into account, and a time equal to the expiry already counts as expired.
                this.isTaskExpire = Calendar.getInstance().getTime().getTime() >= expiryDate.getTime();
                // Expired keeps the normal text and icon but disables the row, while not expired
                // enables it and makes it clickable.
                if (this.isTaskExpire) {
                    this.mLlSurpriseMake.setEnabled(false);
                    this.mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
                    findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
                } else {
                    this.mLlSurpriseMake.setEnabled(true);
                    this.mLlSurpriseMake.setClickable(true);
                    this.mTvSurpriseMake.setText(R.string.birthdaywishes_surprise_make_btn_text);
                    findViewById(R.id.iv_make_surprise_icon).setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                // On a parse failure the header is still updated, but isTaskExpire and the button
                // keep their earlier state.
                Log.e("BWSurpriseActivity", "refreshSurpriseTask: ", e);
            }
        }
    }

    /**
     * Opens the shared photo picker for up to nine images, with the camera entry shown, no videos
     * and no original-size option.
     */
    public void selectPicFromLocal() {
        PickerConfig config = new PickerConfig.Builder().setMaxCount(9).setNeedOriginal(false).setShowCamera(true).setVideo(false).setDoneTextRes(R.string.birthdaywishes_ok).build();
        PhotoPickerActivity.startWithConfig(this, 1, config);
    }

    /**
     * Has an empty body, so calling it shows nothing.
     */
    public void toast(int stringId) {
    }
}
