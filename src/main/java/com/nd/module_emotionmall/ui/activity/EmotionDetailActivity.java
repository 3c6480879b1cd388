/*
 * Shows one emoticon package: a header with banner, name, designer, GIF label, intro and a
 * download button, above a four-column grid of its emoticons, with a preview popup while a finger
 * rests on a cell. onCreate reads the package or its id from the Intent and closes at once when no
 * id results; otherwise it builds the views, then refreshAll binds the header, asks the presenter
 * for the items (and for the package if none was passed), and reads the stored download record.
 * The presenter answers through onItemsLoaded and onPackageLoaded. Bus events registered in
 * onPostCreate and dropped in onDestroy keep the download state, toasts and dialogs current.
 */
package com.nd.module_emotionmall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorUtils;
import com.nd.module_emotionmall.sdk.http.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.sdk.vip.VipComponentLauncher;
import com.nd.module_emotionmall.ui.adapter.EmotionItemAdapter;
import com.nd.module_emotionmall.ui.adapter.GridSpacingItemDecoration;
import com.nd.module_emotionmall.ui.adapter.RecyclerViewBaseAdapter;
import com.nd.module_emotionmall.ui.presenter.EmotionDetailView;
import com.nd.module_emotionmall.ui.presenter.EmotionDetailPresenter;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionImageLoader;
import com.nd.module_emotionmall.utils.PackagePurchaseChecker;
import com.nd.module_emotionmall.utils.PermissionRequester;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情详情页
 */
public class EmotionDetailActivity extends EmotionBaseActivity implements EmotionDetailView.EmotionDetailViewCallback {

    /**
     * The header views below come from the inflated header layout, not the activity layout,
     * because the header scrolls as row 0 of the grid adapter.
     */
    private ImageView bannerImage;
    private TextView  nameText;
    private TextView  designerText;
    private TextView  labelText;
    private TextView  introText;
    private RecyclerView recyclerView;
    private EmotionMultiStateView multiStateView;
    private ImageView deleteImage;

    private EmotionItemAdapter adapter;

    /**
     * Handed to the adapter when it is built; onItemsLoaded appends to this list and notifies the
     * adapter, so it is never replaced.
     */
    private final List<String> dataList = new ArrayList<>();
    private NDStandardDialog   stopDownloadDialog;
    private NDStandardDialog   failDialog;

    /**
     * Created lazily in loadData, so every retry reuses one presenter; destroyed in onDestroy.
     */
    private EmotionDetailView presenter;
    /**
     * May be null until onPackageLoaded runs when only an id was passed; refreshDownloadState and
     * the download path need it set.
     */
    private Package           pkg;
    private String            packageId;

    /**
     * 手势监听类
     */
    private GestureDetector gestureDetector;
    /**
     * 预览的range
     */
    private View popupView;
    /**
     * Created together with popupWindow in initPopup on the first preview.
     */
    private ImageView previewImage;
    private PopupWindow popupWindow;
    /**
     * Adapter position of the cell being previewed; -1 before any touch. Position 0 is the header,
     * so emotion index is position minus one.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;
    /**
     * Set when the popup is shown and cleared only by the popup's dismiss listener;
     * onInterceptTouchEvent returns it to claim the touch stream.
     */
    private boolean popupShowing = false;

    private NDStandardDialog vipDialog = null;
    /**
     * Lets onResume skip its first call, since onCreate has just read the download state.
     */
    private boolean hasResumed = false;
    /**
     * While true, the download receiver still refreshes state but shows no toast or dialog.
     */
    private boolean isPaused = false;

    /**
     * Adds each extra only when it has a value; onCreate prefers "package" over "package_id" when
     * both are present.
     */
    public static void start(Activity context, String packageId, Package pkg) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        if (!TextUtils.isEmpty(packageId)) {
            intent.putExtra("package_id", packageId);
        }
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        context.startActivity(intent);
    }

    /**
     * Same extras as start; the caller gets RESULT_OK when the user leaves with the back key, see
     * onBackPressed.
     */
    public static void startForResult(Activity context, String packageId, Package pkg, int requestCode) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        if (!TextUtils.isEmpty(packageId)) {
            intent.putExtra("package_id", packageId);
        }
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 在表情上方显示预览弹窗，已显示时关闭
     *
     * @param position 表情在列表中的位置
     */
    private void showPreviewPopup(View anchor, final String txRef, int position) {
        // The popup and its views are built on the first preview only.
        if (popupWindow == null) {
            initPopup();
        }
        // Acts as a toggle: a call while the popup is open just closes it, so callers that want a
        // new preview dismiss first.
        if (!popupWindow.isShowing()) {
            if (previewImage != null) {
                // previewLoading, set up in initPopup, follows this load through
                // imageLoadListener.
                final String imagePath = EmotionErrorUtils.getEmotionImageUrl(this, txRef);
                EmotionImageLoader.displayImage(previewImage, imagePath,imageLoadListener);

                int[] anchorCoordinates = new int[2];
                anchor.getLocationOnScreen(anchorCoordinates);
                // Vertical gap between the popup and the top of the cell, converted from the
                // dimension resource.
                int offsetY = ClientIpProvider.convertDimension(this, getResources().getDimension(R.dimen.emotionmall_item_pop_x));
                // These sizes exist because initPopup measured the content view right after
                // inflating it.
                int pw = popupWindow.getContentView().getMeasuredWidth();
                int ph = popupWindow.getContentView().getMeasuredHeight();
                // Centers the popup over the cell: with a 270 px popup over a 240 px cell, ow is
                // 30 and the popup starts 15 px left of the cell; y places its bottom offsetY
                // above the cell top.
                int ow = Math.abs(pw - anchor.getMeasuredWidth());
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        anchorCoordinates[0] - ow / 2,
                        anchorCoordinates[1] - ph - offsetY);
                popupShowing = true;
            }
        } else {
            popupWindow.dismiss();
        }
    }


    /**
     * Hides with GONE and also turns clicks off, so a hidden button can't start the stop dialog.
     */
    private void setDeleteVisible(boolean show) {
        if(deleteImage != null){

        if (show) {
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setClickable(true);
        } else {
            deleteImage.setVisibility(View.GONE);
            deleteImage.setClickable(false);
        }
        }
    }

    /**
     * Function       :  跳转详情页面
     */
    public static void startFromText(Context context, String txRef) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        // Takes the first "[a:b]" token in the text and uses its first part as the package id:
        // "[abc:def]" gives "abc". With no match, or an empty first part, nothing starts and a
        // warning is logged.
        Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]"); // 匹配的模式
        Matcher m = pattern.matcher(txRef);
        String pkgId = "";
        if (m.find()) {
            pkgId = m.group(1);
        }

        if (!TextUtils.isEmpty(pkgId)) {
            intent.putExtra("package_id", pkgId);
            context.startActivity(intent);
        } else {
            Log.w("emotionMall", " param is error");
        }
    }

    private void bindPackage(Package pkg) {
        if (pkg != null) {
            nameText.setText(pkg.getPkgName());
            introText.setText(pkg.getIntro());

            // The GIF label shows only when the file extension is exactly "gif".
            if (!TextUtils.isEmpty(pkg.getSmileyExt()) && pkg.getSmileyExt().equals("gif")) {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(R.string.emotionmall_gif);

            } else {
                labelText.setVisibility(View.GONE);
            }

            titleBar.setTitle(pkg.getPkgName());
            // An empty author falls back to the anonymous string resource.
            if (!TextUtils.isEmpty(pkg.getAuthor())) {
                designerText.setText(pkg.getAuthor());//设置设计者
            } else {
                designerText.setText(getResources().getString(R.string.emotionmall_anonymous));
            }

            // Both placeholders are replaced, so package "p1" gives
            // "/packages/p1/files/banner?platform=ANDROID", then the configured base URL is
            // prefixed.
            String url = "/packages/_pkgId_/files/_file_?platform=ANDROID";

            String uuid = pkg.getPkgId();

            url = url.replaceAll("_pkgId_", uuid).replaceAll("_file_", "banner");

            String iconUrl = EmotionMallConfig.INSTANCE.getBaseUrl() + url;

            EmotionImageLoader.displayImage(bannerImage, iconUrl);

        }
    }

    /**
     * Order matters only in that the header and download state use pkg as it stands; when pkg is
     * null both do nothing until onPackageLoaded repeats them.
     */
    private void refreshAll() {
        bindPackage(pkg);

        loadData();

        refreshDownloadState();
    }

    /**
     * Also wired to the retry view; the package itself is fetched only when no Package came with
     * the Intent.
     */
    private void loadData() {
        showLoading();

        if (presenter == null) {
            presenter = new EmotionDetailPresenter(this);
        }

        presenter.loadItems(packageId);

        if (pkg == null) {
            presenter.loadPackage(packageId);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Inflated without a parent because the adapter places it as its header row.
        View bannerView = getLayoutInflater().inflate(R.layout.emotionmall_layout_detail_header, null);
        bannerImage = (ImageView) bannerView.findViewById(R.id.iv_banner);
        int w = ClientIpProvider.getScreenWidth(this);
        // Banner keeps a 15:7 shape at full screen width: a 1080 px wide screen gives 504 px.
        int h = w * 7 / 15;
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        nameText = (TextView) bannerView.findViewById(R.id.tv_package_name);
        labelText = (TextView) bannerView.findViewById(R.id.tv_package_label);
        introText = (TextView) bannerView.findViewById(R.id.tv_package_intro);
        multiStateView = (EmotionMultiStateView) bannerView.findViewById(R.id.multi_state_view);
        deleteImage = (ImageView) bannerView.findViewById(R.id.im_delete);

        designerText = (TextView) bannerView.findViewById(R.id.tv_designer);
        // Four emoticons per row; the header is row 0 of the same adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EmotionItemAdapter(this, dataList);
        adapter.setHeaderView(bannerView);
        recyclerView.setAdapter(adapter);


        initListeners();
    }

    private void initListeners() {

        // Taps on cells are left empty; preview input is handled by the touch listeners added
        // below.
        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int adapterPosition) {

            }
        });

        bindRecyclerListeners();

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Called before the button listener is set so the button starts with the current record;
        // it does nothing while pkg is null.
        refreshDownloadState();
        multiStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free or already owned packages download at once; paid ones open the payment
                // screen; any other case falls back to downloading.
                if (PackagePurchaseChecker.canDownloadDirectly(pkg)) {
                    startDownload();
                } else if (PackagePurchaseChecker.needsPayment(pkg)) {
                    EmotionPaymentActivity.start(EmotionDetailActivity.this, null, pkg);
                } else {
                    startDownload();
                }
            }
        });
        // The delete icon appears only during a download and asks whether to stop it.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopDialog(EmotionDetailActivity.this);
            }
        });

        gestureDetector = new GestureDetector(EmotionDetailActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // 在最后面触发，防止手指误点击
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Positions of 0 (header) or below are skipped, so the header never opens a
                // preview.
                currentPosition = recyclerView.getChildAdapterPosition(childView);
                // previousPosition keeps the position before each change; the move handler updates
                // it.
                previousPosition = currentPosition;

                if (currentPosition > 0) {
                    showPreviewPopup(childView, adapter.getEmotions().get(currentPosition - 1), currentPosition);
                }
            }
        });
    }

    /**
     * 绑定滚动事件
     */
    private void bindRecyclerListeners() {
        // Any change of scroll state closes the preview so it doesn't stay over a moved cell.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dismissPopup();
            }
        });
        // 注意：添加此监听器可以触发 OnItemTouchListener.onInterceptTouchEvent 方法，
        // 先添加在recyclerView上的监听器先执行
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            /**
             * 首先被调用，可以用于拦截事件，并将事件请求交给 RecyclerView 的 onTouchEvent() 方法处理。
             */
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // When the detector consumes an event, the event passes through untouched; the
                // long press itself is handled in onLongPress.
                if (gestureDetector.onTouchEvent(e)) {//长按
                    return false;
                }
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A lifted or canceled finger always closes the preview.
                        dismissPopup();
                        break;
                }
                // Returning true once the popup is open makes the grid send the rest of this
                // gesture to onTouchEvent below, which moves the preview from cell to cell.
                return popupShowing;
            }

            /**
             * 当我们让 RecyclerView 或者其祖先拦截事件并处理后，会调用此方法。
             */
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

                // Only reached after interception, that is while a preview is open.
                int action = e.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    // 主要是处理ACTION_UP和ACTION_MOVE事件
                    View childView = recyclerView.findChildViewUnder(Math.abs(e.getX()), Math.abs(e.getY()));
                    previousPosition = currentPosition;//上次显示的下标
                    int max = recyclerView.getChildAdapterPosition(childView);
                    // The new cell must differ and must not be the header; the popup is dismissed
                    // first because showPreviewPopup would otherwise just close it.
                    if (currentPosition != max && max > 0) {//当前下标改变了，需要dismiss，再显示
                        currentPosition = max;
                        dismissPopup();
                        showPreviewPopup(childView, adapter.getEmotions().get(currentPosition - 1), currentPosition);
                    }
                }
                // A press inside the intercepted stream shows a preview for the touched cell
                // without waiting for a long press.
                if (action == MotionEvent.ACTION_DOWN) {//防止仅手指单击没有长按事件触发的情况
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    currentPosition = recyclerView.getChildAdapterPosition(childView);
                    showPreviewPopup(childView, adapter.getEmotions().get(currentPosition - 1), currentPosition);
                }
                // The gesture ends here, so the preview closes.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    dismissPopup();
                }
            }

            /**
             * 子 View 请求父容器不要拦截触摸事件时调用
             */
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Closing fires the popup's dismiss listener, which clears popupShowing.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /***
     * Function       : 刷新下载状态
     ***/
    private void refreshDownloadState() {
        // Needs both the Package and its id; the record is looked up for the current user and the
        // environment from LocalPathUtil2.
        if (pkg != null && !TextUtils.isEmpty(packageId)) {
            EmotionDownloadRecord record = EmotionDownloadManager.getDownloadRecord(this, packageId, userId, LocalPathUtil2.getInstance().getEnvironment2());
            multiStateView.setPackage(pkg);
            multiStateView.setStatus(record);

            // Record states 3 and 4 hide the delete icon and disable the download button; state 2
            // shows the delete icon; any other state hides it.
            if (record.getState() == 4 || record.getState() == 3) {
                setDeleteVisible( false);
                multiStateView.setClickable(false);
            }else if (record.getState() == 2){
                setDeleteVisible( true);
            }else{
                setDeleteVisible( false);
            }

        }
    }

    /**
     * Shows the button at zero progress with the stop icon before the first progress event
     * arrives.
     */
    private void showDownloading() {
        multiStateView.setProgress(0);
        setDeleteVisible( true);
    }

    private void startDownload() {
        // ClientIpProvider.checkBeforeDownload decides whether the listener runs; the listener
        // relies on pkg being set.
        OnStartDownEmotionListener listener = new OnStartDownEmotionListener() {
            @Override
            public void onStartDownEmotionListener() {
                final String pkgId = pkg.getPkgId();
                if (!TextUtils.isEmpty(pkgId)) {
                    // Download only starts after the storage write permission is granted; an empty
                    // package id does nothing.
                    PermissionRequester.request(EmotionDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            EmotionDownloadManager.startDownload(pkgId);
                            showDownloading();
                        }
                    });
                }
            }
        };
        ClientIpProvider.checkBeforeDownload(this, listener);
    }

    /**
     * Used when a download finishes or fails so the stop question doesn't stay open over a settled
     * download.
     */
    private void dismissStopDialog() {
        if (stopDownloadDialog != null && stopDownloadDialog.isShowing()) {
            stopDownloadDialog.dismiss();
        }
    }

    private void deleteDownload() {
        EmotionDownloadManager.delete(packageId);
        // The icon is hidden again afterwards, since refreshDownloadState does nothing when pkg is
        // null.
        refreshDownloadState();
        setDeleteVisible( false);
    }

    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.emotionmall_item_pop, null, false);
        previewImage = (ImageView) popupView.findViewById(R.id.iv_preivew);
        previewLoading = (NdLoading) popupView.findViewById(R.id.pr_loading);
        // The preview image is a square a quarter of the screen wide, matching one grid cell.
        int width = ClientIpProvider.getScreenWidth(this) / 4;
        previewImage.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        popupView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measuring with 0 specs, which are UNSPECIFIED, gives the content sizes that
        // showPreviewPopup reads to place the popup.
        popupView.measure(0, 0);
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The only place popupShowing returns to false, whatever closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });
        // Focusable and outside-touchable with a background drawable, so a touch outside closes
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Built once and reused; the context argument matters only on the first call. Delete stops and
     * removes the download; cancel only closes.
     */
    public void showStopDialog(Context context) {
        if (stopDownloadDialog == null) {
            stopDownloadDialog = new NDStandardDialogBuilder(context)
                    .title(getString(R.string.emotionmall_stop_down)).
                            addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_delete)) {
                                @Override
                                public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                                    deleteDownload();
                                    ndAbstractDialog.dismiss();
                                }
                            }).
                            addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_cancel)) {
                                @Override
                                public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                                    ndAbstractDialog.dismiss();
                                }
                            })
                    .build();
        }
        if (!stopDownloadDialog.isShowing()) {
            stopDownloadDialog.show();
        }
    }

    /**
     * Built once with a fixed title and a single confirm button, then shown again on later
     * failures if not already open.
     */
    public void showFailDialog(Context context, String errorCode) {
        if (failDialog == null) {
            failDialog = new NDStandardDialogBuilder(context)
                    .title(getString(R.string.emotionmall_down_fail)).
                            addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_confirm)) {
                                @Override
                                public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                                    ndAbstractDialog.dismiss();
                                }
                            })
                    .build();
        }

        if (failDialog != null && !failDialog.isShowing()) {
            failDialog.show();
        }
    }

    private NdLoading previewLoading;
    /**
     * Drives the spinner in the preview popup; previewLoading is assigned in initPopup before this
     * listener is first used.
     */
    private final EmotionImageLoader.ImageLoadListener imageLoadListener = new EmotionImageLoader.ImageLoadListener() {
        @Override
        public void onProgress(long current, long total) {
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            previewLoading.startLoading();
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, long current, long total) {
            // An unknown total of 0 or less leaves the spinner as it was.
            if (total > 0) {
                previewLoading.updateProgress(current, total);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Failure, success and cancel all end the spinner the same way.
            previewLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            previewLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            previewLoading.finishLoading(false, null);
        }
    };

    @Override
    public void onPackageLoaded(Package pkg) {
        EmotionDetailActivity.this.pkg = pkg;
        bindPackage(pkg);
        refreshDownloadState();
    }

    @Override
    public void onItemsLoaded(List<String> data) {
        // Null or empty results leave the grid unchanged; other results are appended to the
        // current list.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorCode) {
    }

    @Override
    public void onShowPackage(String message) {
        // Shows the text through showMessage from EmotionBaseActivity.
        showMessage(message);
    }

    /**
     * Built once: the first button opens the VIP page when that component is installed, otherwise
     * a toast says it is unavailable; both buttons close the dialog.
     */
    public void showVipDialog() {
        if (vipDialog == null) {
            final Context activity = this;
            vipDialog = new NDStandardDialogBuilder(this)
                    .title(this.getString(R.string.emotionmall_hint))
                    .content(this.getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(this.getString(R.string.emotionmall_be_vip)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                            if (VipComponentLauncher.isVipComponentInstalled()) {
                                VipComponentLauncher.openVipPage(activity);
                            } else {
                                NDToastManager.showToast(activity, activity.getString(R.string.emotionmall_vip_page_unavailable));
                            }
                            ndAbstractDialog.dismiss();
                        }
                    }).addButton(new NDDialogButtonConfig(this.getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                            ndAbstractDialog.dismiss();
                        }
                    }).build();

            vipDialog.setCancelable(true);
        }
        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    private final EventReceiver downloadReceiver = new EventReceiver() {

        @Override
        public void onEvent(String eName, Object param) {
            // Only Bundle payloads carrying an "addition_info" string are read; the parsed map
            // must name this page's package, so events for other packages are ignored.
            if (param != null && param instanceof Bundle) {
                Bundle b = (Bundle) param;
                String addi = b.getString("addition_info");
                if (!TextUtils.isEmpty(addi)) {


                    Map<String, String> fi = AdditionInfoParser.parse(addi);
                    if (fi != null) {
                        final Context context = EmotionDetailActivity.this;
                        String pkgId = fi.get("emotion_pkg_id");

                        if (!TextUtils.isEmpty(pkgId) && pkgId.equals(packageId)) {


                            // Start, progress, pre-complete and complete events all just re-read
                            // the stored record; the completing ones also close the stop dialog.
                            if ("download.ACTION_START".equals(eName)) {

                                refreshDownloadState();

                            } else if ("download.ACTION_DOWNING".equals(eName)) {

                                refreshDownloadState();

                            } else if ("download.ACTION_CANCEL".equals(eName)) {

                                refreshDownloadState();

                                String errorMsg = b.getString("error_msg");

                                // Each known error code maps to its own toast, and VIP_REQUIRED
                                // opens the VIP dialog instead. Any other non-empty code except a
                                // user cancel closes the stop dialog and opens the fail dialog.
                                // Nothing is shown while paused or when the message is empty.
                                if (!isPaused && !TextUtils.isEmpty(errorMsg) && "IME/BILL_REQUIRED".equals(errorMsg)) {
                                    NDToastManager.showToast(context, context.getString(R.string.emotionmall_tips_not_buy));

                                } else if (!isPaused && !TextUtils.isEmpty(errorMsg) && "IME/PACKAGE_NOT_FOUND".equals(errorMsg)) {
                                    NDToastManager.showToast(context, context.getString(R.string.emotionmall_tips_not_exist));

                                } else if (!isPaused && !TextUtils.isEmpty(errorMsg) && "IME/RANK_REQUIRED".equals(errorMsg)) {
                                    NDToastManager.showToast(context, context.getString(R.string.emotionmall_tips_unreach_rank));

                                } else if (!isPaused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_RANK_REQUIRED".equals(errorMsg)) {
                                    NDToastManager.showToast(context, context.getString(R.string.emotionmall_tips_unreach_vip_rank));
                                } else if (!isPaused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_REQUIRED".equals(errorMsg)) {
                                    showVipDialog();

                                } else if (!isPaused && !TextUtils.isEmpty(errorMsg) && !"ERROR.user_cancel".equals(errorMsg)) {
                                    dismissStopDialog();
                                    showFailDialog(context, errorMsg);
                                }

                            } else if ("download.ACTION_PRE_COMPELETE".equals(eName)) {
                                refreshDownloadState();
                                dismissStopDialog();
                            } else if ("download.ACTION_COMPELETED".equals(eName)) {
                                refreshDownloadState();
                                dismissStopDialog();
                            }

                        }
                    }
                }

            }
        }


    };

    /**
     * Called from onPostCreate and paired with the call in onDestroy; the receiver gets only these
     * five event names.
     */
    public void registerDownloadReceiver() {
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING", "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    public void unregisterDownloadReceiver() {
        EventBus.unregisterReceiver(downloadReceiver);
    }

    /**
     * Called back by the presenter; shows the failed-load view whose retry view calls loadData.
     */
    @Override
    public void onRetry() {
        showLoadFailed();
    }

    @Override
    public Context getContext() {
        return EmotionDetailActivity.this;
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result exists when the activity finishes, for callers using
        // startForResult.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "package" extra wins; its id becomes packageId, and "package_id" is read only when
        // that extra is absent.
        isPaused = false;
        if (getIntent() != null) {
            if (getIntent().hasExtra("package")) {
                pkg = (Package) getIntent().getParcelableExtra("package");
                if(pkg != null){
                    packageId = pkg.getPkgId();
                }
            } else if (getIntent().hasExtra("package_id")) {
                packageId = getIntent().getStringExtra("package_id");
            }
        }

        // With no id the activity closes before any layout or view is set up.
        if (TextUtils.isEmpty(packageId)) {
            finish();
        } else {
            setContentView(R.layout.emotionmall_activity_emotiondetail);

            initTitleBar();
            initViews();
            refreshAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registration in onPostCreate, which runs even when onCreate finished early.
        unregisterDownloadReceiver();
        if (presenter != null) {
            presenter.destroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Toasts and dialogs from download events are suppressed until the next onResume.
        isPaused = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        registerDownloadReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Later resumes re-read the record because a download may have changed while away, such as
        // after the payment screen opened by the download button.
        if (!hasResumed) {
            hasResumed = true;
        } else {
            refreshDownloadState();
        }
    }

}
