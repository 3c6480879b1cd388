/*
 * Shows one emoticon at full size together with the package it belongs to, and lets the user
 * download that package, pay for it, send the emoticon or collect it. onCreate reads the package
 * id and emoticon code from the intent and finishes at once if either is empty. Otherwise it
 * builds the views, starts the image load and asks the presenter for package info, which comes
 * back through showEmotionInfo. Download progress arrives as EventBus events, filtered to this
 * package, that redraw the state view. The paused flag keeps cancel feedback from appearing while
 * the screen is not in front.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionImageLoader;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.module_emotionmall.utils.PackagePurchaseChecker;
import com.nd.module_emotionmall.utils.PermissionRequester;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.vip.VipComponentLauncher;
import com.nd.module_emotionmall.sdk.http.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.ui.presenter.EmotionPresenter;
import com.nd.module_emotionmall.ui.presenter.ShowPresenterImpl;
import com.nd.module_emotionmall.ui.widget.BottomPopupOption;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view half of the presenter pair: the presenter calls back into showEmotionInfo, showLoading,
 * hideLoading, showToast and getContext, and every user action is routed either to the presenter
 * or to the download manager.
 */
public class EmotionShowActivity extends CommonBaseCompatActivity implements EmotionPresenter.EmotionShowView {
    /**
     * Emoticon code taken from the intent. It builds the full-size image URL and the popup menu
     * items, and it is passed to the send and collect calls.
     */
    private String codeId;
    private ImageView coverImage;
    /**
     * Stays null until showEmotionInfo receives a non-null package. Both click handlers and
     * refreshDownloadState do nothing while it is null.
     */
    private Package emotionPackage;
    private View infoLayout;
    /**
     * Built on the first failure and reused afterwards, so later calls only show it again.
     */
    private NDStandardDialog loadFail;
    private BottomPopupOption mPopupOption;
    private EmotionPresenter mPresenter;
    private NdLoading mProLoading;
    private TextView nameText;
    /**
     * Package id from the intent. The download receiver compares each event's package id against
     * this value.
     */
    private String packageId;
    private View progressLayout;
    private ProgressBar progressBar;
    private ImageView showImage;
    private NDStandardDialog vipDialog;
    /**
     * Set once in onCreate and read only by refreshDownloadState.
     */
    private long timeStamp;
    private Toolbar toolbar;
    private EmotionMultiStateView stateView;
    private MaterialDialog loadingDialog;
    /**
     * True from onPause until the next onResume. The cancel branch of the download receiver checks
     * it, so toasts and dialogs are shown only while the activity is in front.
     */
    private boolean paused = false;
    /**
     * Drives the mProLoading indicator for the full-size image. Completion, failure and
     * cancellation all end it with the same call, so the indicator is stopped whichever way the
     * load ends.
     */
    private final EmotionImageLoader.ImageLoadListener mImageLoadingListener = new EmotionImageLoader.ImageLoadListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            EmotionShowActivity.this.mProLoading.startLoading();
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, long current, long total) {
            // Progress is forwarded only when the total is positive, so a load that reports a
            // total of 0 leaves the indicator as it is.
            if (total > 0) {
                EmotionShowActivity.this.mProLoading.updateProgress(current, total);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            EmotionShowActivity.this.mProLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            EmotionShowActivity.this.mProLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            EmotionShowActivity.this.mProLoading.finishLoading(false, null);
        }

        @Override
        public void onProgress(long current, long total) {
        }
    };
    /**
     * Receives the download events registered in registerEventReceiver. The payload must be a
     * Bundle whose "addition_info" string parses into a map, and only events whose
     * "emotion_pkg_id" equals packageId are handled.
     */
    private final EventReceiver downloadReceiver = new EventReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onEvent(String event, Object data) {
            Log.i("EmotionDetailActivity", "EventName :: " + event);
            // Any payload that is not a Bundle, including null, is ignored.
            if (data == null || !(data instanceof Bundle)) {
                return;
            }
            Bundle bundle = (Bundle) data;
            String addInfo = bundle.getString("addition_info");
            if (TextUtils.isEmpty(addInfo)) {
                return;
            }
            Map<String, String> addMapInfo = AdditionInfoParser.parse(addInfo);
            if (addMapInfo == null) {
                return;
            }
            String pkgId = addMapInfo.get("emotion_pkg_id");
            // The receiver is registered by event name only, so events for other packages reach it
            // and are dropped here.
            if (TextUtils.isEmpty(pkgId) || !pkgId.equals(EmotionShowActivity.this.packageId)) {
                return;
            }
            // Start, in-progress, pre-complete and completed events all re-read the download
            // record through refreshDownloadState. None of them shows any extra feedback.
            if ("download.ACTION_START".equals(event)) {
                EmotionShowActivity.this.refreshDownloadState();
                return;
            }
            if ("download.ACTION_DOWNING".equals(event)) {
                EmotionShowActivity.this.refreshDownloadState();
                return;
            }
            // The state is refreshed first so the view leaves its downloading state, and then
            // error_msg is mapped to feedback. For example, "IME/RANK_REQUIRED" shows the rank
            // toast, while "IME/VIP_REQUIRED" opens the VIP dialog instead of a toast.
            if ("download.ACTION_CANCEL".equals(event)) {
                EmotionShowActivity.this.refreshDownloadState();
                String errorMsg = bundle.getString("error_msg");
                if (!EmotionShowActivity.this.paused && !TextUtils.isEmpty(errorMsg) && "IME/BILL_REQUIRED".equals(errorMsg)) {
                    NDToastManager.showToast(EmotionShowActivity.this, EmotionShowActivity.this.getString(R.string.emotionmall_tips_not_buy));
                    return;
                }
                if (!EmotionShowActivity.this.paused && !TextUtils.isEmpty(errorMsg) && "IME/PACKAGE_NOT_FOUND".equals(errorMsg)) {
                    NDToastManager.showToast(EmotionShowActivity.this, EmotionShowActivity.this.getString(R.string.emotionmall_tips_not_exist));
                    return;
                }
                if (!EmotionShowActivity.this.paused && !TextUtils.isEmpty(errorMsg) && "IME/RANK_REQUIRED".equals(errorMsg)) {
                    NDToastManager.showToast(EmotionShowActivity.this, EmotionShowActivity.this.getString(R.string.emotionmall_tips_unreach_rank));
                    return;
                }
                if (!EmotionShowActivity.this.paused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_RANK_REQUIRED".equals(errorMsg)) {
                    NDToastManager.showToast(EmotionShowActivity.this, EmotionShowActivity.this.getString(R.string.emotionmall_tips_unreach_vip_rank));
                    return;
                }
                if (!EmotionShowActivity.this.paused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_REQUIRED".equals(errorMsg)) {
                    EmotionShowActivity.this.showVipDialog();
                    return;
                } else {
                    // Nothing is shown while paused, when the message is empty, or for
                    // "ERROR.user_cancel". Any other non-empty message falls through to the
                    // generic failure dialog.
                    if (EmotionShowActivity.this.paused || TextUtils.isEmpty(errorMsg) || "ERROR.user_cancel".equals(errorMsg)) {
                        return;
                    }
                    EmotionShowActivity.this.showDownFailDialog(EmotionShowActivity.this, errorMsg);
                    return;
                }
            }
            if ("download.ACTION_PRE_COMPELETE".equals(event)) {
                EmotionShowActivity.this.refreshDownloadState();
            } else if ("download.ACTION_COMPELETED".equals(event)) {
                EmotionShowActivity.this.refreshDownloadState();
            }
        }
    };
    /**
     * Dismisses the popup before acting. The send button passes both packageId and codeId, the add
     * button passes only codeId, and any other id just closes the popup.
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            EmotionShowActivity.this.mPopupOption.dismiss();
            int i = view.getId();
            if (i == R.id.btn_popup_send) {
                EmotionShowActivity.this.mPresenter.transpondEmotion(EmotionShowActivity.this.packageId, EmotionShowActivity.this.codeId);
            } else if (i == R.id.btn_popup_add) {
                EmotionShowActivity.this.mPresenter.collectEmotion(EmotionShowActivity.this.codeId);
            }
        }
    };

    public EmotionShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both extras must be non-empty, or onCreate finishes the new activity straight away.
     */
    public static void launch(Activity activity, String pkgId, String code) {
        Intent intent = new Intent(activity, (Class<?>) EmotionShowActivity.class);
        intent.putExtra("package_id", pkgId);
        intent.putExtra("code_id", code);
        activity.startActivity(intent);
    }

    /**
     * Takes the package id from the first bracketed pair and keeps the whole code string as
     * code_id. For example, "[abc:12]" gives pkgId "abc". "[:12]" yields an empty group, and
     * "[a-b:1]" does not match because \w excludes '-', so in both cases it only logs and starts
     * nothing.
     */
    public static void launchByCode(Context context, String code) {
        Intent intent = new Intent(context, (Class<?>) EmotionShowActivity.class);
        String pkgId = "";
        // the code has the form [pkgId:emotionId]
        Pattern p = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher m = p.matcher(code);
        if (m.find()) {
            pkgId = m.group(1);
        }
        if (TextUtils.isEmpty(pkgId)) {
            Log.w("emotionMall", " param is error");
            return;
        }
        intent.putExtra("package_id", pkgId);
        intent.putExtra("code_id", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.paused = false;
        // The signed-in user, passed with every download record lookup.
        this.timeStamp = EmotionTimeUtil.getCurrentUserId();
        if (getIntent() != null) {
            this.packageId = getIntent().getStringExtra("package_id");
            this.codeId = getIntent().getStringExtra("code_id");
        }
        if (TextUtils.isEmpty(this.packageId) || TextUtils.isEmpty(this.codeId)) {
            if (TextUtils.isEmpty(this.packageId)) {
                Log.i("EmotionShowActivity", "pkgid is NULL, activity finish !!");
            } else if (TextUtils.isEmpty(this.codeId)) {
                Log.i("EmotionShowActivity", "mCodeId is NULL, activity finish !!");
            }
            finish();
            return;
        }
        // initViews must run before loadEmotion, because loadEmotion uses showImage and the image
        // listener uses mProLoading.
        setContentView(R.layout.emotionmall_activity_show);
        initViews();
        loadEmotion();
    }

    /**
     * The image load and the package info request run independently. The presenter is created only
     * once and reused, and its result arrives through showEmotionInfo.
     */
    private void loadEmotion() {
        String url = EmotionErrorUtils.getEmotionImageUrl(this, this.codeId);
        EmotionImageLoader.displayImage(this.showImage, url, this.mImageLoadingListener);
        if (this.mPresenter == null) {
            this.mPresenter = new ShowPresenterImpl(this);
        }
        this.mPresenter.loadPackageInfo(this.packageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        refreshDownloadState();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        registerEventReceiver();
    }

    private void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.infoLayout = findViewById(R.id.rl_info);
        this.showImage = (ImageView) findViewById(R.id.im_emotion_show);
        this.mProLoading = (NdLoading) findViewById(R.id.pro_loading);
        this.coverImage = (ImageView) findViewById(R.id.im_emotion_cover);
        this.nameText = (TextView) findViewById(R.id.tv_name);
        this.progressLayout = findViewById(R.id.rl_pro);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Opens the detail screen only after the package info has loaded. Taps made before that
        // are ignored.
        this.infoLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (EmotionShowActivity.this.emotionPackage != null) {
                    EmotionDetailActivity.start(EmotionShowActivity.this, EmotionShowActivity.this.emotionPackage.getPkgId(), EmotionShowActivity.this.emotionPackage);
                }
            }
        });
        this.stateView = (EmotionMultiStateView) findViewById(R.id.multi_state_view);
        this.stateView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A package that can be downloaded directly goes straight to download, and one
                // that needs payment opens the payment screen. In every other case the download is
                // also started.
                if (EmotionShowActivity.this.emotionPackage != null) {
                    if (PackagePurchaseChecker.canDownloadDirectly(EmotionShowActivity.this.emotionPackage)) {
                        EmotionShowActivity.this.startDownload(EmotionShowActivity.this.emotionPackage);
                    } else if (PackagePurchaseChecker.needsPayment(EmotionShowActivity.this.emotionPackage)) {
                        EmotionPaymentActivity.start(EmotionShowActivity.this, null, EmotionShowActivity.this.emotionPackage);
                    } else {
                        EmotionShowActivity.this.startDownload(EmotionShowActivity.this.emotionPackage);
                    }
                }
            }
        });
    }

    private void refreshDownloadState() {
        // Returns early until showEmotionInfo has stored a package. The record is looked up by
        // package id, the timeStamp value and the current environment, and it then sets the view's
        // status.
        if (!TextUtils.isEmpty(this.packageId) && this.emotionPackage != null) {
            EmotionDownloadRecord record = EmotionDownloadManager.getDownloadRecord(this, this.packageId, this.timeStamp, LocalPathUtil2.getInstance().getEnvironment2());
            this.stateView.setPackage(this.emotionPackage);
            this.stateView.setStatus(record);
        }
    }

    /**
     * Called once a download has been started, so the state view begins at 0 instead of showing a
     * stale value.
     */
    private void resetProgress() {
        this.stateView.setProgress(0);
    }

    /**
     * The popup is created only once, but its items are rebuilt from codeId each time it is shown.
     * It is anchored at the bottom centre of the R.id.main view.
     */
    private void showMorePopup() {
        if (this.mPopupOption == null) {
            this.mPopupOption = new BottomPopupOption(this, this.popupClickListener);
        }
        this.mPopupOption.buildMenuItems(this, this.codeId);
        this.mPopupOption.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.mPopupOption.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventReceiver();
        if (this.mPresenter != null) {
            this.mPresenter.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppFactory.instance().getComponent("com.nd.social.im") != null) {
            getMenuInflater().inflate(R.menu.menu_emotion_show, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu was not inflated, which is why the icon is set only
        // after a null check.
        MenuItem itemMore = menu.findItem(R.id.action_more);
        // the menu is only inflated when the IM component is present
        if (itemMore != null) {
            itemMore.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_more) {
            showMorePopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs as a chain of callbacks. ClientIpProvider.checkBeforeDownload runs first, then a
     * package with an empty id aborts, then write-storage permission is requested. Only onGranted
     * starts the download and resets progress, so there is no path that downloads without that
     * permission.
     */
    private void startDownload(final Package pkg) {
        ClientIpProvider.checkBeforeDownload(this, new OnStartDownEmotionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStartDownEmotionListener() {
                final String packageId = pkg.getPkgId();
                if (TextUtils.isEmpty(packageId)) {
                    return;
                }
                PermissionRequester.request(EmotionShowActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionRequester.PermissionCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onGranted() {
                        EmotionDownloadManager.startDownload(packageId);
                        EmotionShowActivity.this.resetProgress();
                    }
                });
            }
        });
    }

    public void registerEventReceiver() {
        // These names must match the strings tested in onEvent. A download event not listed here
        // never reaches the receiver.
        EventBus.registerReceiver(this.downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING", "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(this.downloadReceiver);
    }

    /**
     * Built with the given context on the first call and reused afterwards. show is skipped while
     * the dialog is already visible, so repeated failures do not stack dialogs.
     */
    public void showDownFailDialog(Context context, String message) {
        if (this.loadFail == null) {
            this.loadFail = new NDStandardDialogBuilder(context).title(getString(R.string.emotionmall_down_fail)).addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_confirm)) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton whichButton) {
                    dialog.dismiss();
                }
            }).build();
        }
        if (this.loadFail != null && !this.loadFail.isShowing()) {
            this.loadFail.show();
        }
    }

    @Override
    public void showToast(@StringRes int resId) {
        NDToastManager.showToast(this, getString(resId));
    }

    @Override
    public void showToast(String msg) {
        NDToastManager.showToast(this, msg);
    }

    @Override
    public void showEmotionInfo(Package p) {
        if (p == null) {
            return;
        }
        this.emotionPackage = p;
        String imageUrl = EmotionMallConfig.INSTANCE.getBaseUrl() + "/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", this.packageId).replaceAll("_file_", "cover");
        EmotionImageLoader.displayImage(this.coverImage, imageUrl);
        this.nameText.setText(p.getPkgName());
        this.progressLayout.setVisibility(View.GONE);
        refreshDownloadState();
    }

    @Override
    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(getString(R.string.emotionmall_loading)).build();
        }
        if (!this.loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Built once with two buttons. The first opens the VIP page when the VIP component is
     * installed and shows a toast otherwise. The second only closes the dialog, and both buttons
     * dismiss it.
     */
    public void showVipDialog() {
        if (this.vipDialog == null) {
            this.vipDialog = new NDStandardDialogBuilder(this).style(0).title(getString(R.string.emotionmall_hint)).content(getString(R.string.emotionmall_tips_govippage)).addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton whichButton) {
                    if (VipComponentLauncher.isVipComponentInstalled()) {
                        VipComponentLauncher.openVipPage(EmotionShowActivity.this);
                    } else {
                        NDToastManager.showToast(EmotionShowActivity.this, EmotionShowActivity.this.getString(R.string.emotionmall_vip_page_unavailable));
                    }
                    dialog.dismiss();
                }
            }).addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton whichButton) {
                    dialog.dismiss();
                }
            }).build();
        }
        if (this.vipDialog != null && !this.vipDialog.isShowing()) {
            this.vipDialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
