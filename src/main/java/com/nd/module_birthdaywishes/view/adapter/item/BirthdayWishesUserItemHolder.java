/*
 * Renders one birthday person as a list row and runs the actions the current user can take on that
 * person: bless, send flowers, open their profile, and quick blessings by text, voice, video or
 * red envelope. The constructor caches the row's views, bind wires their click handlers, and
 * setData attaches a user and redraws the blessed state, name, department and badges; the click
 * paths read that bound user, so they do nothing useful before setData. Every quick action except
 * plain blessing first loads the RBAC resources: showPermissionLoading schedules a delayed loading
 * dialog, and RBACSubscriber cancels or dismisses it when the result or error arrives, then the
 * resource key decides whether to continue. Blessing updates the row at once, then keeps or takes
 * back that change when the server answers. The running count, blessed flag, loading dialog and
 * its show flag are shared between these paths.
 */
package com.nd.module_birthdaywishes.view.adapter.item;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.rbac.RbacResourceChecker;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.date.DateUtils;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesBlessApi;
import com.nd.module_birthdaywishes.view.dialog.BirthdayWishesQuickTextDialog;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.module_birthdaywishes.view.utils.RedEnvelopeHelper;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.bean.RbacResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.functions.Action1;

public class BirthdayWishesUserItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Tag used only for the warning logged in broadcastBlessTaskOver.
     */
    private static final String LOG_TAG = "UserItemHolder";
    /**
     * Request code handed to goPageForResult for the red envelope page; public so code outside the
     * holder can match the returned result against it.
     */
    public static final int REQUEST_CODE_REDENVELOPE = 1001;

    /**
     * Built lazily by doBlessMessage for the current user and reset to null in setData when a
     * different user instance is bound, so the next message dialog is rebuilt for that user.
     */
    private BirthdayWishesQuickTextDialog mQuickTextDialog;
    /**
     * Created once per holder, and only when the context is an Activity, then reused across users;
     * its result listener reads mBirthdayWishesUser when the result arrives, not when the dialog
     * was opened.
     */
    private AudioRecordDialog mRecordDialog;

    /**
     * Taken from the user's bless info in setData and changed by blessFail; initBlessedCountView
     * picks the row layout from it.
     */
    private boolean mIsBlessed;
    /**
     * Local copy of the bless count; setData loads it, and updateBlessCount adds or removes one
     * around a bless request.
     */
    private long mBlessedCount;
    private View mContainerView;
    private Context mContext;
    private ViewGroup mRlFlowViewBottom;
    private TextView mTvFlowviewName;
    private TextView mTvFlowviewDept;
    private ViewGroup mRlBlessCount;
    private ImageView mIvHeart;
    private TextView mTvBlessCount;
    private ImageView mIvAvatar;
    private LinearLayout mBtnBless;
    private TextView mTvBlessNum;
    private LinearLayout mBtnSendFlowers;
    private LinearLayout mLlHappyBirthday;
    private TextView mTvStaffYears;
    private TextView mTvStaffPerformance;
    private View mVNormalUserMargin;
    private LinearLayout mLlQuickBless;

    /**
     * Sends recorded audio to the bound user as an IM message and toasts success or failure from
     * the returned boolean; does nothing when there is no audio or no bound user.
     */
    private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {

        @Override
        public void onRecordDialogResult(AudioInfo audioInfo) {
            if (audioInfo != null && mBirthdayWishesUser != null) {
                boolean isSuccess = BirthdayWishesComponent.triggerEventAudioImMessagePost(
                        mContext, mBirthdayWishesUser.getUser_id(), audioInfo);
                if (isSuccess){
                    ToastUtil.display(mContext, R.string.birthdaywishes_bless_success);
                }else {
                    ToastUtil.display(mContext, R.string.birthdaywishes_bless_fail);
                }
            }
        }
    };
    /**
     * Frame animation started by the last doBless; its frame durations set when the static heart
     * image replaces it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Bound by setData and null until the first non-null user arrives; every action checks it or
     * reads it.
     */
    private BirthdayWishesUser mBirthdayWishesUser;

    /**
     * 是否展示 rabc loading
     */
    private AtomicBoolean mRABCShowLoading = new AtomicBoolean(true);

    /**
     * 延迟展示 RABC Loading
     */
    private Runnable mRABCLoadingDelay = new Runnable() {

        // Runs 500 ms after showPermissionLoading unless cancelled; the flag check also covers a
        // result that arrived after the runnable was already dequeued.
        @Override
        public void run() {
            if (mRABCShowLoading.get()) {
                // Kept in mLoadingDialog so dismissPermissionLoading can close it when the RBAC
                // answer arrives.
                mLoadingDialog = new MaterialDialog.Builder(mContext).content(R.string.birthdaywishes_rbac_check).progress(true, 0).show();
            }
        }
    };

    /**
     * 等待RABC返回的loading框
     */
    private MaterialDialog mLoadingDialog;

    /**
     * Only looks up views and resets the bless state; no listeners are attached here, bind does
     * that.
     */
    public BirthdayWishesUserItemHolder(View itemView) {
        super(itemView);

        mIsBlessed = false;
        mBlessedCount = 0;

        mContainerView = itemView;
        // The item view's context may be a wrapper, which is why the red envelope, voice and
        // broadcast paths check for or unwrap an Activity.
        mContext = itemView.getContext();

        mRlFlowViewBottom = (ViewGroup) itemView.findViewById(R.id.flowview_bottom_layout);
        mTvFlowviewName = (TextView) itemView.findViewById(R.id.flowview_item_text_name);
        mTvFlowviewDept = (TextView) itemView.findViewById(R.id.flowview_item_text_departname);
        mRlBlessCount = (ViewGroup) itemView.findViewById(R.id.rl_bless_count);
        mIvHeart = (ImageView) itemView.findViewById(R.id.iv_heart);
        mTvBlessCount = (TextView) itemView.findViewById(R.id.tv_bless_count);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mBtnBless = (LinearLayout) itemView.findViewById(R.id.btn_bless);
        mTvBlessNum = (TextView) itemView.findViewById(R.id.tv_bless_num);
        mBtnSendFlowers = (LinearLayout) itemView.findViewById(R.id.btn_send_flowers);
        mLlHappyBirthday = (LinearLayout) itemView.findViewById(R.id.ll_happy_birthday);
        mTvStaffYears = (TextView) itemView.findViewById(R.id.tv_staff_years);
        mTvStaffPerformance = (TextView) itemView.findViewById(R.id.tv_staff_performance);
        mVNormalUserMargin = itemView.findViewById(R.id.v_normal_user_margin);
        mLlQuickBless = (LinearLayout) itemView.findViewById(R.id.ll_quick_bless);
    }

    /**
     * Wires all click handlers for the row's views; the bless and flower buttons go through
     * RxView, the rest through onClick.
     */
    public void bind() {
        // throttleFirst lets the first tap through and drops taps for one second after it: taps at
        // 0 ms, 400 ms and 1100 ms run doBless for the first and third only.
        RxView.clicks(mBtnBless).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doBless();
            }
        });
        RxView.clicks(mBtnSendFlowers).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doSendFlower();
            }
        });

        // Avatar and quick-bless icons share this holder's onClick, which dispatches on the view
        // id.
        mIvAvatar.setOnClickListener(this);

        mContainerView.findViewById(R.id.iv_quick_bless_message)
                .setOnClickListener(this);
        mContainerView.findViewById(R.id.iv_quick_bless_voice)
                .setOnClickListener(this);

        View redEnvelope = mContainerView.findViewById(R.id.iv_quick_bless_package);
        // The red envelope icon is made visible and clickable only when the helper reports the
        // feature available; otherwise it keeps its layout visibility and gets no listener.
        if (RedEnvelopeHelper.isRedenvelopeAvailable()) {
            redEnvelope.setVisibility(View.VISIBLE);
            redEnvelope.setOnClickListener(this);
        }

        mContainerView.findViewById(R.id.iv_quick_bless_video)
                .setOnClickListener(this);
    }

    /**
     * Updates the row to the blessed state before the server answers, then on error takes the
     * change back and on success stores the server's count into the model.
     */
    private void doBless() {
        if (mTvBlessCount != null && mBirthdayWishesUser != null) {
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.VISIBLE);
            mIvHeart.setVisibility(View.VISIBLE);

            // The count gains one before the request; onError calls updateBlessCount(false) to
            // remove it again.
            updateBlessCount(true);
            mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless);
            // The background must be an animation-list drawable for this cast to hold.
            animationDrawable = (AnimationDrawable) mIvHeart.getBackground();
            animationDrawable.start();

            BirthdayWishesBlessApi.doBless(mContext, mBirthdayWishesUser.getUser_id())
                    .subscribe(new Subscriber<BirthdayWishesBless>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Maps the error to a user message, falling back to the "try later"
                            // string resource.
                            String errorMessage = BlessErrorMessageResolver.getErrorMessage(
                                    mContext, e, R.string.birthdaywishes_bless_fail_try_later);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                                // Matching the resolved text against the already-blessed string is
                                // how that case is told apart: type 1 keeps the blessed layout,
                                // any other message restores the bless button. An empty message
                                // skips both and leaves the buttons as doBless set them.
                                if (errorMessage.equals(mContext.getString(R.string.IMB_HAS_BLESSED))) {
                                    blessFail(1);
                                } else {
                                    blessFail(2);
                                }
                            }
                            // Runs for every error, empty message or not, removing the optimistic
                            // extra bless and hiding the count layout.
                            updateBlessCount(false);
                        }

                        @Override
                        public void onNext(BirthdayWishesBless birthdayWishesBless) {
                            // A null response leaves the optimistic layout and count as they are.
                            if (birthdayWishesBless != null) {
                                BirthdayWishesBlessInfo blessInfo = mBirthdayWishesUser.getBless_info();
                                if (blessInfo != null) {
                                    blessInfo.setIs_blessed(1);
                                }
                                long blessCount = 0;
                                // The server count is a string; it is written to the model only
                                // when numeric, but the text view shows the raw string either way.
                                if (DateUtils.isNumeric(birthdayWishesBless.getBless_count())) {
                                    blessCount = Long.parseLong(birthdayWishesBless.getBless_count());
                                    if (blessInfo != null) {
                                        blessInfo.setBless_count(blessCount);
                                    }
                                }
                                mTvBlessCount.setText(birthdayWishesBless.getBless_count());
                                if (animationDrawable != null) {
                                    int duration = 0;
                                    // Total animation length is the sum of all frame durations,
                                    // e.g. four frames of 100 ms give 400 ms, after which the last
                                    // heart image replaces the animation.
                                    for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                                        duration += animationDrawable.getDuration(i);
                                    }
                                    AppFactory.instance().getUiHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mIvHeart != null) {
                                                mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless_heart_4);
                                            }
                                        }
                                    }, duration);
                                }

                                // An unparseable exp is logged and counts as 0; only a positive
                                // value sends the completion broadcast.
                                int exp = 0;
                                if (!TextUtils.isEmpty(birthdayWishesBless.getExp())) {
                                    try {
                                        exp = Integer.valueOf(birthdayWishesBless.getExp());
                                    } catch (NumberFormatException e) {
                                        Log.e("BWSuperUserItem", "doBless: ", e);
                                    }
                                }
                                if (exp > 0) {
                                    broadcastBlessTaskOver();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends a local broadcast with type 0 and the host activity's toString as ACTIVITY_CONTEXT;
     * that value stays an empty string when unwrapping throws or yields null.
     */
    private void broadcastBlessTaskOver() {
        String currentContextString = "";
        try {
            Activity activity = StyleUtils.contextWrapperToActivity(mContext);
            if (activity != null) {
                currentContextString = activity.toString();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "broadcastBlessTaskOver Exception", e);
        }
        // Local receivers must register for exactly this action string to get the event.
        Intent intent = new Intent("com.nd.module_birthdaywishes.view.widget.BirthdayWishesCompleteView");
        intent.putExtra("ACTIVITY_CONTEXT", currentContextString);
        intent.putExtra("BIRTHDAYWISHES_COMPLETE_TYPE", 0);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 发红包
     */
    private void doBlessRedenvelope() {
        // Only proceeds when the red envelope component is registered with the app factory;
        // otherwise it toasts that the component was not found.
        boolean component = AppFactory.instance().getComponent("com.nd.social.redenvelope") != null;
        if (component) {
            showPermissionLoading();
            // 请求Rabc
            RbacResourceChecker.loadResources().compose(RXUtils.<RbacResult>applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {

                @Override
                public void onNext(RbacResult rbacResult) {
                    super.onNext(rbacResult);
                    // Opens the red envelope page only when RBAC grants this resource key and the
                    // user has a non-empty id.
                    if (RbacResourceChecker.hasResource("enable_do_bless_redenvelope", rbacResult)) {
                        if (mBirthdayWishesUser != null && !TextUtils.isEmpty(mBirthdayWishesUser.getUser_id())) {
                            // Page URI carries the peer user id and the happy-birthday text as the
                            // remark.
                            String mDesc = "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + mBirthdayWishesUser.getUser_id() + "&remark=" + mContext.getResources().getString(R.string.birthdaywishes_happy_birthday);
                            // The callback supplies the host activity, or null when the context is
                            // not an Activity, and the request code for the result.
                            AppFactory.instance().goPageForResult(new PageUri(mDesc), new ICallBackListener() {

                                @Override
                                public Activity getActivityContext() {
                                    return mContext instanceof Activity ? (Activity) mContext : null;
                                }

                                @Override
                                public int getRequestCode() {
                                    return REQUEST_CODE_REDENVELOPE;
                                }
                            });
                        }
                    } else {
                        showRbacError();
                    }
                }
            });
        } else {
            ToastUtil.display(mContext, R.string.birthdaywishes_redenvelope_component_no_found);
        }
    }

    /**
     * 语音祝福
     */
    private void doBlessVoice() {
        // Two gates run in order: the RBAC resource, then the runtime RECORD_AUDIO permission.
        showPermissionLoading();
        // 请求Rabc
        RbacResourceChecker.loadResources().compose(RXUtils.<RbacResult>applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {

            @Override
            public void onNext(RbacResult rbacResult) {
                super.onNext(rbacResult);
                if (RbacResourceChecker.hasResource("enable_do_bless_voice", rbacResult)) {
                    RxPermissions.getInstance(mContext).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {

                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // The dialog is only built when the context is an Activity; if it
                                // is not and no dialog exists yet, a granted permission does
                                // nothing.
                                if (mRecordDialog == null && mContext instanceof Activity) {
                                    mRecordDialog = new AudioRecordDialog((Activity) mContext);
                                    mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
                                    // The duration cap is set once, when the dialog is first
                                    // created.
                                    mRecordDialog.setMaxAudioDuration(180);
                                    mRecordDialog.show(null);
                                } else if (mRecordDialog != null) {
                                    mRecordDialog.show(null);
                                }
                            } else {
                                ToastUtil.display(mContext, R.string.birthdaywishes_permission_toast);
                            }
                        }
                    });
                } else {
                    showRbacError();
                }
            }
        });
    }

    /**
     * 视频祝福
     */
    private void doBlessVideo() {
        // RBAC check, then the CAMERA permission, then posts the bound user on the event bus under
        // the name as written; the recording happens in whatever subscribes to that event.
        showPermissionLoading();
        // 请求Rabc
        RbacResourceChecker.loadResources().compose(RXUtils.<RbacResult>applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {

            @Override
            public void onNext(RbacResult rbacResult) {
                super.onNext(rbacResult);
                if (RbacResourceChecker.hasResource("enable_do_bless_record", rbacResult)) {
                    RxPermissions.getInstance(mContext).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {

                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                if (mBirthdayWishesUser != null) {
                                    EventBus.postEvent("aciton_video_bless", mBirthdayWishesUser);
                                }
                            } else {
                                ToastUtil.display(mContext, R.string.birthdaywishes_permission_toast);
                            }
                        }
                    });
                } else {
                    showRbacError();
                }
            }
        });
    }

    /**
     * RBAC check, then shows the quick-text dialog for the bound user, reusing the cached one
     * until setData binds another user instance.
     */
    private void doBlessMessage() {
        showPermissionLoading();
        // 请求Rabc
        RbacResourceChecker.loadResources().compose(RXUtils.<RbacResult>applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {

            @Override
            public void onNext(RbacResult rbacResult) {
                super.onNext(rbacResult);
                if (RbacResourceChecker.hasResource("enable_do_bless_message", rbacResult)) {
                    if (mBirthdayWishesUser != null) {
                        if (mQuickTextDialog == null) {
                            mQuickTextDialog = new BirthdayWishesQuickTextDialog(mContext, mBirthdayWishesUser);
                        }
                        mQuickTextDialog.show();
                    }
                } else {
                    showRbacError();
                }
            }
        });
    }

    /**
     * RBAC check, then reports the flower click to the component with the user's id, real name and
     * 0.
     */
    private void doSendFlower() {
        showPermissionLoading();
        // 请求Rabc
        RbacResourceChecker.loadResources().compose(RXUtils.<RbacResult>applySchedulers()).subscribe(new RBACSubscriber<RbacResult>() {

            @Override
            public void onNext(RbacResult rbacResult) {
                super.onNext(rbacResult);
                if (RbacResourceChecker.hasResource("enable_send_flower", rbacResult)) {
                    if (mBirthdayWishesUser != null) {
                        BirthdayWishesComponent.notifyClickSendFlower(mContext, mBirthdayWishesUser.getUser_id(), mBirthdayWishesUser.getReal_name(), 0);
                    }
                } else {
                    showRbacError();
                }
            }
        });
    }

    /**
     * Base subscriber for every RBAC check; each onNext override must call super first so the
     * pending loading runnable is cancelled and any shown dialog dismissed before the result is
     * acted on.
     */
    abstract class RBACSubscriber<T> extends Subscriber<T> {

        /**
         * Cleared on the first result, so an error after a result neither touches the loading
         * state nor toasts a second time.
         */
        boolean showError = true;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Before any result an error cancels and dismisses the loading dialog and shows the
            // RBAC error toast.
            if (showError) {
                // 如果开始展示了Loading ,则清楚下任务
                clearRBACLoadingDelay();
                dismissPermissionLoading();
                showRbacError();
            }
        }

        @Override
        public void onNext(T rbacResult) {
            showError = false;
            // 如果开始展示了Loading ,则清楚下任务
            clearRBACLoadingDelay();
            dismissPermissionLoading();
        }
    }

    /**
     * Toasts through the overload without a context, unlike the other toasts here.
     */
    private void showRbacError() {
        ToastUtil.display(R.string.birthdaywishes_rbac_error);
    }

    /**
     * Nulls the reference even when the dialog was never shown, so the next delayed run builds a
     * fresh one.
     */
    private void dismissPermissionLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;

    }

    /**
     * Removes any earlier pending runnable so repeated taps queue only one dialog, then arms it
     * 500 ms out: an answer at 200 ms cancels it and no dialog appears, an answer at 800 ms
     * dismisses a dialog shown at 500 ms.
     */
    private void showPermissionLoading() {
        AppFactory.instance().getUiHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(true);
        AppFactory.instance().getUiHandler().postDelayed(mRABCLoadingDelay, 500);
    }

    /**
     * Clearing the flag as well as removing the callback stops the dialog even when the runnable
     * is already running.
     */
    private void clearRBACLoadingDelay() {
        AppFactory.instance().getUiHandler().removeCallbacks(mRABCLoadingDelay);
        mRABCShowLoading.set(false);
    }

    /**
     * true adds one and shows the heart count layout in place of the "n blessings" text; false
     * removes one, hides that layout and shows the formatted text while the count stays above 0.
     * E.g. 5 becomes 6 on tap, then back to 5 shown as text on error.
     */
    private void updateBlessCount(boolean num) {
        if (mTvBlessCount != null && mBirthdayWishesUser != null) {
            if (num) {
                mBlessedCount += 1;
                mRlBlessCount.setVisibility(View.VISIBLE);
                mTvBlessNum.setVisibility(View.GONE);
                // After adding one this is only false when the stored count was negative.
                if (mBlessedCount > 0) {
                    mTvBlessCount.setVisibility(View.VISIBLE);
                    DateUtils.setTextOrEmpty(mTvBlessCount, String.valueOf(mBlessedCount));
                } else {
                    mTvBlessCount.setVisibility(View.GONE);
                }
            } else {
                mBlessedCount -= 1;
                mRlBlessCount.setVisibility(View.GONE);
                if (mBlessedCount > 0) {
                    mTvBlessNum.setVisibility(View.VISIBLE);
                    mTvBlessNum.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_blessing_count), Long.valueOf(mBlessedCount)));
                } else {
                    mTvBlessNum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Type 1 means already blessed on the server: mark the model blessed and keep the blessed
     * layout with the count text hidden but keeping its space. Type 2 clears the model flag and
     * brings back the bless button. Other values change nothing.
     */
    public void blessFail(int type) {
        if (mTvBlessCount != null && mBirthdayWishesUser != null) {
            if (type == 1) {
                mIsBlessed = true;
                if (mBirthdayWishesUser.getBless_info() != null) {
                    mBirthdayWishesUser.getBless_info().setIs_blessed(1);
                }
                mBtnBless.setVisibility(View.GONE);
                mBtnSendFlowers.setVisibility(View.VISIBLE);
                mIvHeart.setVisibility(View.VISIBLE);
                mIvHeart.setVisibility(View.VISIBLE);
                mTvBlessNum.setVisibility(View.INVISIBLE);
            } else if (type == 2) {
                mIsBlessed = false;
                if (mBirthdayWishesUser.getBless_info() != null) {
                    mBirthdayWishesUser.getBless_info().setIs_blessed(0);
                }
                mBtnBless.setVisibility(View.VISIBLE);
                mBtnSendFlowers.setVisibility(View.GONE);
                mIvHeart.setVisibility(View.GONE);
                mBtnBless.setClickable(true);
            }
        }
    }

    /**
     * Null is ignored and the previous user stays bound.
     */
    public void setData(BirthdayWishesUser user) {
        if (user == null) return;
        // Identity check: rebinding the same instance keeps the avatar and cached message dialog,
        // a new instance reloads the avatar and drops the dialog. Everything below runs on each
        // call because doBless writes into the model in place.
        if (mBirthdayWishesUser != user) {
            mBirthdayWishesUser = user;
            mQuickTextDialog = null;
            ImageLoaderUtils2.displayUserAvatar(mBirthdayWishesUser.getUser_id(), mIvAvatar, R.drawable.birthdaywishes_shortcut_icon_default_portrait);
        }

        // Falls back to the user id when the real name is empty.
        if (!TextUtils.isEmpty(mBirthdayWishesUser.getReal_name())) {
            DateUtils.setTextOrEmpty(mTvFlowviewName, mBirthdayWishesUser.getReal_name());
        } else {
            DateUtils.setTextOrEmpty(mTvFlowviewName, mBirthdayWishesUser.getUser_id());
        }

        DateUtils.setTextOrEmpty(mTvFlowviewDept, mBirthdayWishesUser.getNode_name());
        Log.i("Robin", "生日祝福 Item绑定 :: name-->" + mBirthdayWishesUser.getReal_name() + " , uid-->" + mBirthdayWishesUser.getUser_id() + " , nodeName-->" + mBirthdayWishesUser.getNode_name());

        // With no bless info the row shows as not blessed with zero blessings.
        BirthdayWishesBlessInfo blessInfo = mBirthdayWishesUser.getBless_info();
        if (null == blessInfo) {
            mBlessedCount = 0;
            mIsBlessed = false;
        } else {
            mBlessedCount = blessInfo.getBless_count();
            mIsBlessed = blessInfo.isBlessed();
        }

        initBlessedCountView();
        // Runs after initBlessedCountView so it can hide the bless and flower buttons that method
        // may have just made visible.
        checkIsSelfBirthday();
        initVipView();
    }

    /**
     * Blessed rows show the heart's final frame, the flower button and the count when above 0;
     * other rows show the bless button and the "n blessings" text when above 0.
     */
    private void initBlessedCountView() {
        if (mIsBlessed) {
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.VISIBLE);
            mIvHeart.setVisibility(View.VISIBLE);
            mIvHeart.setBackgroundResource(R.drawable.birthdaywishes_bless_heart_4);
            mRlBlessCount.setVisibility(View.VISIBLE);
            if (mBlessedCount > 0) {
                mRlBlessCount.setVisibility(View.VISIBLE);
                DateUtils.setTextOrEmpty(mTvBlessCount, String.valueOf(mBlessedCount));
            } else {
                mRlBlessCount.setVisibility(View.GONE);
            }
        } else {
            mBtnBless.setVisibility(View.VISIBLE);
            mBtnSendFlowers.setVisibility(View.GONE);
            mIvHeart.setVisibility(View.GONE);
            // Clearing the heart background removes an image or animation left from a previously
            // bound user when the holder is reused.
            mIvHeart.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            mRlBlessCount.setVisibility(View.GONE);

            if (mBlessedCount > 0) {
                mTvBlessNum.setVisibility(View.VISIBLE);
                mTvBlessNum.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_blessing_count), Long.valueOf(mBlessedCount)));
            } else {
                mTvBlessNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Performance text appears only for merit "S" or "s"; years text only when the anniversary is
     * 3 or more, e.g. 2 gives empty text and 5 gives the formatted string.
     */
    private void initVipView() {
        if (!TextUtils.isEmpty(mBirthdayWishesUser.getMerit()) &&
                ("S".equals(mBirthdayWishesUser.getMerit()) || "s".equals(mBirthdayWishesUser.getMerit()))) {
            mTvStaffPerformance.setText(R.string.birthdaywishes_staff_performance);
        } else {
            mTvStaffPerformance.setText("");
        }

        if (mBirthdayWishesUser.getJoin_anniversary() >= 3) {
            mTvStaffYears.setText(String.format(mContext.getResources().getString(R.string.birthdaywishes_staff_years), mBirthdayWishesUser.getJoin_anniversary()));
        } else {
            mTvStaffYears.setText("");
        }

        // Both badges are hidden together only when both are empty; otherwise both are shown, even
        // if one has empty text.
        if (TextUtils.isEmpty(mTvStaffPerformance.getText()) && TextUtils.isEmpty(mTvStaffYears.getText())) {
            mTvStaffYears.setVisibility(View.GONE);
            mTvStaffPerformance.setVisibility(View.GONE);
        } else {
            mTvStaffYears.setVisibility(View.VISIBLE);
            mTvStaffPerformance.setVisibility(View.VISIBLE);
        }

        // The quick-bless row is always shown and the normal-user margin always hidden, whatever
        // the badges are.
        mLlQuickBless.setVisibility(View.VISIBLE);
        mVNormalUserMargin.setVisibility(View.GONE);

    }

    /**
     * On the current user's own birthday row, the greeting is shown and both bless and flower
     * buttons are hidden; other rows only hide the greeting and keep the buttons set earlier.
     */
    private void checkIsSelfBirthday() {
        if (mBirthdayWishesUser.getUser_id().equals(UserUtils.getCurrentUidString())) {
            mLlHappyBirthday.setVisibility(View.VISIBLE);
            mBtnBless.setVisibility(View.GONE);
            mBtnSendFlowers.setVisibility(View.GONE);
        } else {
            mLlHappyBirthday.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The bless button is handled by its RxView subscription in bind, so it is excluded here;
        // ids not listed fall through with no effect.
        if (viewId != R.id.btn_bless) {
            if (viewId == R.id.iv_avatar) {
                if (mBirthdayWishesUser != null) {
                    BirthdayWishesComponent.notifyClickPortrait(mContext, mBirthdayWishesUser.getUser_id());
                }
            } else if (viewId == R.id.iv_quick_bless_message) {
                doBlessMessage();
            } else if (viewId == R.id.iv_quick_bless_package) {
                doBlessRedenvelope();
            } else if (viewId == R.id.iv_quick_bless_voice) {
                doBlessVoice();
            } else if (viewId == R.id.iv_quick_bless_video) {
                doBlessVideo();
            }
        }
    }

}
