/*
 * Base class for the photomeet activities. Before super.onCreate it sets up the dynamic skin and
 * the theme; after it, it hands subclasses the app-wide Dagger component through setComponent so
 * they can inject themselves. It also supplies a lazily built per-activity component, a theme
 * wrapper that uses the parent Activity when nested in a group, an optional guide overlay added on
 * resume, and helpers that show and hide loading, inform and permission dialog fragments by tag.
 * Subclasses supply the guide view, whether it shows, and how touches are intercepted.
 */
package com.nd.photomeet.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.skin.Skin;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.injection.component.ActivityComponent;
import com.nd.photomeet.injection.component.DaggerActivityComponent;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.fragment.InformDialogFragment;
import com.nd.photomeet.ui.fragment.LoadingDialogFragment;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Tags under which the dialog fragments are added to the support FragmentManager, so the hide
     * methods can find them again.
     */
    private static final String TAG_PERMISSION = "tag_permission";
    public static final String TAG_LOADING = "tag_loading";
    public static final String TAG_INFORM = "tag_inform";

    private ActivityComponent mActivityComponent;
    private ContextThemeWrapper mContextThemeWrapper;
    private boolean mIsGuideViewExist;
    private FrameLayout mFrameLayout;
    private View mGuideView;
    private Skin mSkin;
    //通知对话框是否已显示
    private boolean isInformDialogDisplay;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Skin and theme are applied before super.onCreate so that inflation uses them;
        // setComponent comes after, so injection is done before a subclass's own onCreate body
        // continues.
        dynamicSkinOnCreate();
        setTheme(initThemeRes());
        super.onCreate(savedInstanceState);
        // 注解Component
        setComponent(Dagger.instance.photoMeetCmp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; addGuideView guards against adding the overlay twice.
        if (isGuideViewShow()) {
            addGuideView();
        }
    }

    private void dynamicSkinOnCreate() {
        // The skin is created only when AppFactory is initialised; otherwise mSkin stays null and
        // dynamicSkinOnDestroy does nothing.
        if (AppFactory.instance().isInited()) {
            mSkin = Skin.create(this, getDelegate(),initThemeRes());
        }
    }

    private void dynamicSkinOnDestroy() {
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    protected abstract View getGuideView();

    protected abstract boolean isGuideViewShow();

    /**
     * mIsGuideViewExist is set only when the content root is a FrameLayout and the view was
     * attached; otherwise the next resume asks for a guide view again.
     */
    protected void addGuideView() {
        if (!isGuideViewExist()) {
            mGuideView = getGuideView();
            if (mGuideView != null) {
                View rootView = getContentView();
                if (rootView instanceof FrameLayout) {
                    mFrameLayout = (FrameLayout) rootView;
                    mFrameLayout.addView(mGuideView);
                    mIsGuideViewExist = true;
                }

                setInterceptTouchEvent(true);
            }
        }
    }

    /**
     * 是否拦截屏幕点击事件，若拦截会拦截所有点击事件并消费
     */
    protected abstract void setInterceptTouchEvent(boolean pIntercept);

    /**
     * Touch interception is switched off even when no guide view was attached.
     */
    protected void removeGuideView() {
        if (mFrameLayout != null && mGuideView != null) {
            mFrameLayout.removeView(mGuideView);
            mIsGuideViewExist = false;
        }
        setInterceptTouchEvent(false);
    }

    public boolean isGuideViewExist() {
        return mIsGuideViewExist;
    }

    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    @StyleRes
    protected int initThemeRes() {
        return R.style.photomeet_Theme;
    }

    /**
     * Themes are resolved through the lazily built wrapper, which can be created as early as
     * super.onCreate, using initThemeRes.
     */
    @Override
    public Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    protected ContextThemeWrapper getContextThemeWrapper() {
        if (mContextThemeWrapper == null) {
            // When nested in a group activity, the wrapper is built on the parent's context
            // instead of this one.
            if (isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(getParent(), initThemeRes());
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(this, initThemeRes());
            }
        }

        return mContextThemeWrapper;
    }

    /**
     * 当前Activity是否处于GroupActivity的内部
     */
    protected boolean isInAppFactoryTopInterface() {
        return getParent() != null;
    }

    /**
     * Returns getParent() when nested, otherwise this activity.
     */
    protected Activity getActivityToStartActivityForResult() {
        return isInAppFactoryTopInterface() ? getParent() : this;
    }

    protected abstract void setComponent(PhotoMeetCmp pComponent);

    /**
     * Built once per activity and cached: an ActivityModule bound to this activity, plus the
     * app-wide photoMeetCmp as its dependency.
     */
    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent
                    .builder()
                    .activityModule(new ActivityModule(this))
                    .photoMeetCmp(Dagger.instance.photoMeetCmp())
                    .build();
        }

        return mActivityComponent;
    }

    protected void toast(@StringRes int pStringRes) {
        ToastUtil.getInstance().toast(this, pStringRes);
    }

    /**
     * Null or empty messages are dropped, so toast(Throwable) with a null message shows nothing.
     */
    protected void toast(String pMessage) {
        if (!TextUtils.isEmpty(pMessage)) {
            ToastUtil.getInstance().toast(this, pMessage);
        }
    }

    protected void toast(Throwable e) {
        toast(e.getMessage());
    }

    /**
     * 请求等待
     */
    public void showLoading() {
        showLoading("");
    }

    /**
     * 请求等待
     */
    public void showLoading(String pMessage) {
        // Removing the previous loading fragment first keeps at most one fragment under
        // TAG_LOADING. commitAllowingStateLoss lets the dialog be added even after state is saved,
        // at the cost of it not being restored.
        hideLoading();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoadingDialogFragment instance = LoadingDialogFragment.newInstance(pMessage);
        transaction.add(instance, TAG_LOADING);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏等待
     */
    public void hideLoading() {
        FragmentManager manager = getSupportFragmentManager();
        LoadingDialogFragment fragment = (LoadingDialogFragment) manager.findFragmentByTag(TAG_LOADING);
        // The transaction is begun even when there is nothing to remove, but it is committed only
        // when the fragment is found.
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void showInformDialog(View.OnClickListener listener) {
        //判断是否已经添加
        if(isInformDialogDisplay) return;

        InformDialogFragment informDialogFragment = InformDialogFragment.newInstance(listener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(informDialogFragment, TAG_INFORM);
        fragmentTransaction.commitAllowingStateLoss();
        isInformDialogDisplay = true;
    }

    public void hideInformDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Executes pending commits first so an inform dialog added just before by showInformDialog
        // can be found by tag; otherwise the remove would miss it and the display flag would stay
        // true.
        fragmentManager.executePendingTransactions();
        InformDialogFragment fragment = (InformDialogFragment) fragmentManager.findFragmentByTag(TAG_INFORM);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            isInformDialogDisplay = false;
        }
    }

    public void hideDialog(String pTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(pTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示提升设置
     */
    public void showPermissionTip(String pMessage, final boolean pNeedCloseActivity) {
        // Builds a cancel/confirm dialog carrying the given message; pNeedCloseActivity decides
        // whether either button also finishes the activity.
        DialogParam dialogParam = DialogParam.builder()
                .setMessage(pMessage)
                .setNegativeText(getString(R.string.photomeet_cancel))
                .setPositionText(getString(R.string.photomeet_confirm))
                .build();
        GeneralDialogFragment fragment = GeneralDialogFragment.newInstance(dialogParam);
        fragment.setOnNegativeButtonClickListener(new GeneralDialogFragment.OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                // Both buttons first remove the dialog by its tag before acting.
                hideDialog(TAG_PERMISSION);
                if (pNeedCloseActivity) {
                    finish();
                }
            }
        });
        fragment.setOnPositiveButtonClickListener(new GeneralDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                hideDialog(TAG_PERMISSION);
                // Opens the system application-details screen for this package, where the user can
                // change its permissions.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                if (pNeedCloseActivity) {
                    finish();
                }
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, TAG_PERMISSION);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Releases the skin before the framework tears the activity down.
        dynamicSkinOnDestroy();
        super.onDestroy();
    }

}
