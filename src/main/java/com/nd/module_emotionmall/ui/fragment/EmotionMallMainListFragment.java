/*
 * Shows the emotion packages of one category as a paged list driven by MainListPresenter.
 * categoryId comes from the fragment arguments in onCreate. initData creates the presenter and
 * asks for offset 0, and replies arrive in onPackagesLoaded, which replaces or appends rows
 * depending on the base class's loadState. The public methods onEmotionUpdated and onDownloadEvent
 * refresh single rows; when a download is cancelled, its error code picks a toast, the VIP dialog
 * or the failure dialog, and these are suppressed while the fragment is paused. The presenter is
 * released in onDestroy.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.vip.VipComponentLauncher;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionMallMainListAdapter;
import com.nd.module_emotionmall.ui.presenter.MainListPresenter;
import com.nd.module_emotionmall.ui.presenter.MainListPresenterImpl;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionMallMainListFragment extends EmotionMallBaseListFragment implements MainListPresenter.MainListView {
    private MainListPresenter presenter;
    private String categoryId;
    private EmotionMallMainListAdapter adapter;
    /**
     * After each load this points at the adapter's own list; its size is the offset sent for the
     * next page.
     */
    private List packageList;
    private IOSDialog downloadFailDialog;
    /**
     * True from onPause until onResume; while it is set, no cancel feedback is shown for
     * downloads.
     */
    private boolean paused = false;
    public long startTime = 0;
    private NDStandardDialog vipDialog = null;

    /**
     * The category goes into the arguments Bundle so that onCreate can read it back, including
     * when the fragment is recreated.
     */
    public static EmotionMallMainListFragment newInstance(String categoryId) {
        EmotionMallMainListFragment fragment = new EmotionMallMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public EmotionMallMainListFragment() {
        paused = false;
        // The signed-in user, under whom the adapter looks up download records.
        startTime = EmotionTimeUtil.getCurrentUserId();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        packageList = new ArrayList();
        adapter = new EmotionMallMainListAdapter(getActivity(), startTime);
        // getRecyclerView is already set at this point because the base class runs initViews
        // before it calls createAdapter.
        adapter.setRecyclerView(getRecyclerView());
        paused = false;
        return adapter;
    }

    /**
     * Only the emotion-updated action is handled: the matching row is refreshed by package id, and
     * an empty id or a missing adapter is ignored.
     */
    public void onEmotionUpdated(Context context, Intent intent) {
        if ("com.nd.social.emotionmall.updated".equals(intent.getAction())) {
            String pkgId = intent.getStringExtra("emotion_pkg_id");
            if (!TextUtils.isEmpty(pkgId) && adapter != null) {
                adapter.refreshPackage(pkgId);
            }
        }
    }

    /**
     * The dialog is built on the first call with that call's context and reused afterwards; show
     * is skipped while it is already visible, so repeated failures do not stack dialogs.
     */
    public void showDownloadFailDialog(Context context, String message) {
        if (downloadFailDialog == null) {
            downloadFailDialog = new IOSDialog.Builder(context)
                    .setTitle(R.string.emotionmall_down_fail)
                    .setPositiveButton(R.string.emotionmall_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (downloadFailDialog != null && !downloadFailDialog.isShowing()) {
            downloadFailDialog.show();
        }
    }

    /**
     * Copies p's availableCode onto every row with the same package id and refreshes each such
     * row; rows with a null or empty id are skipped, and p is only read when the list has rows.
     */
    public void updatePackageAvailableCode(Package p) {
        if (adapter != null && adapter.getPackages() != null) {
            List<Package> list = adapter.getPackages();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getPkgId()) && list.get(i).getPkgId().equals(p.getPkgId())) {
                        list.get(i).setAvailableCode(p.getAvailableCode());
                        adapter.refreshPackage(list.get(i).getPkgId());
                    }
                }
            }
        }
    }

    /**
     * The adapter receives every Bundle event first, so rows can follow download progress; user
     * feedback follows only when addition_info parses to a map with a non-empty emotion_pkg_id and
     * the action is neither start nor downloading.
     */
    public void onDownloadEvent(String action, Object data) {
        if (data != null && data instanceof Bundle) {
            if (adapter != null) {
                adapter.onDownloadEvent(action, data);
            }
            Bundle extras = (Bundle) data;
            String additionInfo = extras.getString("addition_info");
            if (!TextUtils.isEmpty(additionInfo)) {
                Map<String, String> params = AdditionInfoParser.parse(additionInfo);
                if (params != null && !TextUtils.isEmpty(params.get("emotion_pkg_id"))
                        && !"download.ACTION_START".equals(action)
                        && !"download.ACTION_DOWNING".equals(action)) {
                    // The first matching branch wins: for example, "IME/VIP_REQUIRED" opens the
                    // VIP dialog, any other non-empty code except "ERROR.user_cancel" opens the
                    // failure dialog, and an empty code or "ERROR.user_cancel" shows nothing.
                    if ("download.ACTION_CANCEL".equals(action)) {
                        String errorCode = extras.getString("error_msg");
                        if (!paused && !TextUtils.isEmpty(errorCode) && "IME/BILL_REQUIRED".equals
                                (errorCode)) {
                            NDToastManager.showToast(getActivity(), getString(R.string
                                    .emotionmall_tips_not_buy));
                        } else if (!paused && !TextUtils.isEmpty(errorCode) && "IME/PACKAGE_NOT_FOUND".equals
                                (errorCode)) {
                            NDToastManager.showToast(getActivity(), getString(R.string
                                    .emotionmall_tips_not_exist));
                        } else if (!paused && !TextUtils.isEmpty(errorCode) && "IME/RANK_REQUIRED".equals
                                (errorCode)) {
                            NDToastManager.showToast(getActivity(), getString(R.string
                                    .emotionmall_tips_unreach_rank));
                        } else if (!paused && !TextUtils.isEmpty(errorCode) && "IME/VIP_RANK_REQUIRED"
                                .equals(errorCode)) {
                            NDToastManager.showToast(getActivity(), getString(R.string
                                    .emotionmall_tips_unreach_vip_rank));
                        } else if (!paused && !TextUtils.isEmpty(errorCode) && "IME/VIP_REQUIRED".equals
                                (errorCode)) {
                            showVipDialog();
                        } else if (!paused && !TextUtils.isEmpty(errorCode) && !"ERROR.user_cancel".equals
                                (errorCode)) {
                            showDownloadFailDialog(getActivity(), errorCode);
                        }
                    } else if (!"download.ACTION_PRE_COMPELETE".equals(action)) {
                        if ("download.ACTION_COMPELETED".equals(action)) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPackagesLoaded(List<Package> result) {
        // A null result returns without calling onDataLoaded, so the spinner and the wrapper's
        // state stay as they were.
        if (result != null) {
            // A refresh replaces the rows and binds the adapter again through bindAdapter, while a
            // load-more appends; after a refresh of 10 and one further page of 10, packageList
            // holds 20.
            if (getLoadState() == modeRefresh) {
                adapter.setPackages(result);
                bindAdapter(adapter);
            } else {
                adapter.appendPackages(result);
            }
            packageList = adapter.getPackages();
            onDataLoaded(result, packageList);
        }
    }

    @Override
    public void onLoadFailed() {
        onLoadError();
    }

    @Override
    public void reloadData() {
        // A refresh always starts again from offset 0 in the same category.
        presenter.loadPackages(0, categoryId);
    }

    @Override
    public void showToast(String msg) {
        NDToastManager.showToast(getActivity(), msg);
    }

    @Override
    public void loadNextPage() {
        // The offset is the number of rows already held; with 20 rows loaded, the request starts
        // at 20.
        presenter.loadPackages(packageList.size(), categoryId);
    }

    @Override
    public void initData() {
        // The presenter only exists from here on, so reloadData and loadNextPage depend on the
        // base class having called initData at the end of onViewCreated.
        presenter = new MainListPresenterImpl(this);
        presenter.loadPackages(0, categoryId);
        // A click opens the detail screen for the package at the clicked position, using request
        // code 1000; a null list or null package does nothing.
        adapter.setItemClickListener(new EmotionMallMainListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                List<Package> packages = adapter.getPackages();
                if (packages != null) {
                    Package p = packages.get(position);
                    if (p != null) {
                        EmotionDetailActivity.startForResult(getActivity(), p.getPkgId(), p, 1000);
                    }
                }
            }
        });
    }

    public void refreshItems() {
        if (adapter != null) {
            adapter.refreshAllItems();
        }
    }

    /**
     * The dialog is built once with the activity of the first call; the first button opens the VIP
     * page when that component is installed and otherwise shows a toast, and both buttons dismiss
     * the dialog.
     */
    public void showVipDialog() {
        final Context context = getActivity();
        if (vipDialog == null) {
            vipDialog = new NDStandardDialogBuilder(context)
                    .style(0)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {

                        @Override
                        public void onDialogButtonClick(final NDAbstractDialog dialog, final NDDialogButton button) {
                            if (VipComponentLauncher.isVipComponentInstalled()) {
                                VipComponentLauncher.openVipPage(context);
                            } else {
                                NDToastManager.showToast(context, getString(R.string.emotionmall_vip_page_unavailable));
                            }
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(final NDAbstractDialog dialog, final NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId stays null and is passed as null to every presenter
        // request.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when initData never ran, so release is only called on one that was
        // created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
