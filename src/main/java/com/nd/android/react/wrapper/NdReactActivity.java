/*
 * Hosts a React Native page inside an Activity. onCreate reads launch settings from the Intent and
 * builds a parameter map for JS. It registers native modules and classes on a DefJsBridge, builds
 * a ReactInstanceManager with NdMainReactPackage, any custom packages and an NdReactPackage
 * wrapping the bridge and parameters, then starts the root component inside a FrameLayout
 * container. The builder is kept so that reload can rebuild the manager against another bundle
 * file. Activity lifecycle, back and menu-key events are forwarded to the manager, and one pending
 * ActivityResultCallback receives the next activity result.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.ndmodule.ProgressDialogModule;
import com.nd.android.react.wrapper.core.shell.NdMainReactPackage;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * <p/>
 * 初始化:
 * 1.创建ReactRootView
 * 2.设置ReactPackage
 * 3.创建ReactInstanceManager
 * <p/>
 * 创建JsBridge:
 * 1.注入各个模块(见各个方法具体说明)
 * <p/>
 * 整理传递参数:
 * 1.可扩展到js的参数直接以Map的类型传给JS
 * <p/>
 * 如监听activity状态,处理keyEvent等
 * <p/>
 * 如果想灵活配置rootView,可以重写
 */
public abstract class NdReactActivity extends Activity implements
        DefaultHardwareBackBtnHandler, ISystemProxy {

    /**
     * Defaults used when the Intent omits js_module_name, main_module_name or bundle_asset_name.
     */
    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdReactProject";
    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    protected String mProtocolUrl;
    protected ReactInstanceManager mReactInstanceManager;

    /**
     * Bundle location currently loaded; reload compares against it and replaces it.
     */
    protected String mBundleFileKey;
    protected boolean mIsDebug;
    protected String mMainModuleName;
    protected String mComponentId;
    private ReactRootView mReactRootView;
    private FrameLayout mContainerView;
    private DefJsBridge mDefJsBridge;
    private NdReactPackage mNdReactPackage;
    private ReactInstanceManagerBuilder mBuilder;
    /**
     * Set by startJsApplication; until then getContainerView returns null and openFrame adds
     * nothing.
     */
    private boolean mIsJsApplicationStart = false;
    /**
     * Parameters handed to NdReactPackage: the fixed keys go in first, then param_key_list extras,
     * then getExtendParam entries, so a later source overwrites an earlier one on the same key.
     */
    private Map<String, Object> mParam = new HashMap<>();
    /**
     * At most one pending callback; setting a new one replaces the old, and onActivityResult
     * clears it after one use.
     */
    private ActivityResultCallback mActivityResultCallback;

    public NdReactActivity() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取各个参数
        Intent intent = getIntent();
        mProtocolUrl = getStringExtra(intent, "protocol_url", null);
        String bundleAssetName = getStringExtra(intent, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        String bundleName = getStringExtra(intent, "bundle_name", "assets://" + bundleAssetName);
        mBundleFileKey = bundleName;
        String jsModuleName = getStringExtra(intent, "js_module_name", DEFAULT_JS_MODULE_NAME);
        // Debug mode is off when there is no Intent or no is_debug extra.
        mIsDebug = intent == null ? false : intent.getBooleanExtra("is_debug", false);
        mMainModuleName = getStringExtra(intent, "main_module_name", DEFAULT_MODULE_NAME);
        mComponentId = getStringExtra(intent, "component_id", "");
        String pageName = getStringExtra(intent, "page_name", "");
        List<String> paramKeyList = intent.getStringArrayListExtra("param_key_list");
        //开始组装参数
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);
        mParam.put("protocolUri", mProtocolUrl);
        // The bundle location is stored under two keys; reload later rewrites only _maf_bundle_uri
        // in the package's map.
        mParam.put("_maf_bundle_uri", mBundleFileKey);
        //添加需要通过参数传递的接口
        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            for (String paramKey : paramKeyList) {
                // Each listed key is read as a String extra; a key with no such extra puts null
                // into the map.
                String paramValue = intent.getStringExtra(paramKey);
                mParam.put(paramKey, paramValue);
            }
        }
        Map<String, Object> extendParam = getExtendParam();
        if (extendParam != null) {
            // Extension entries go in last, so they can replace built-in keys such as componentId.
            mParam.putAll(extendParam);
        }
        //初始化
        mContainerView = new FrameLayout(this);//创建Activity容器
        // The bridge must exist before the three inject steps below, since injectBridge and
        // injectClass write into it.
        mDefJsBridge = new DefJsBridge(this, this.getContextObjects(), mComponentId);
        ReactEventCenterManager.init(getForeignDispatch());
        //注入核心模块
        injectCoreModule();
        //注入自定义模块
        injectCustomModule();
        //注入自定义类
        injectCustomClass();
        //==================init react===============
        mReactRootView = new ReactRootView(this);//创建ReactRootView
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mBuilder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(bundleName)
                .setJSMainModulePath(jsModuleName)
                .addPackage(new NdMainReactPackage())
                .setUseDeveloperSupport(mIsDebug)//开发模式init
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setCurrentActivity(this)
                .setDefaultHardwareBackBtnHandler(this);
        //添加用户自定义的ReactPackage
        List<ReactPackage> customReactPackages = getCustomReactPackage();
        // A null list from getCustomReactPackage adds no packages.
        if (customReactPackages != null) {
            for (ReactPackage reactPackage : customReactPackages) {
                mBuilder.addPackage(reactPackage);
            }
        }
        List<ReactViewManagerCreator> viewManagerCreators = getViewManagerCreator();
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, viewManagerCreators);
        //注入JS模块
        mBuilder.addPackage(mNdReactPackage);
        mReactInstanceManager = mBuilder.build();
        //开始JS MAIN函数
        startJsApplication();
        //如果需要在屏幕上面加东西的,重写这个方法
        layout(mContainerView);
    }

    public void reload(String bundleName, boolean force) {
        // Does nothing when the location is unchanged and force is false. Otherwise it unmounts
        // the old page, destroys the manager, creates a fresh root view and builds a new manager
        // from the kept builder with the new file.
        if (!this.mBundleFileKey.equals(bundleName) || force) {
            this.mBundleFileKey = bundleName;
            Map<String, Object> param = this.mNdReactPackage.getParam();
            param.put("_maf_bundle_uri", bundleName);
            //removeAllRootView
            boolean isResumed = mReactInstanceManager.getLifecycleState() == LifecycleState.RESUMED;
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.destroy();
            // This also drops any views that openFrame added to the container.
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(this);//创建ReactRootView
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mBuilder.setJSBundleFile(bundleName);
            mReactInstanceManager = mBuilder.build();
            if (isResumed) {
                mReactInstanceManager.onHostResume(this, this);
            }
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        }
    }

    /**
     * 一定要重写这个方法 返回Context中所有的对象
     */
    protected abstract Map<String, Object> getContextObjects();

    /**
     * Passed to ReactEventCenterManager.init during onCreate.
     */
    public abstract IEventDispatcher getForeignDispatch();

    /**
     * 注入核心模块
     */
    private void injectCoreModule() {
        // Receives this Activity and is injected ahead of the subclass modules.
        ProgressDialogModule progressDialogModule = new ProgressDialogModule(this);
        this.injectBridge(progressDialogModule);
    }

    /**
     * 注入扩展模块
     */
    private void injectCustomModule() {
        // A null list injects nothing.
        List<IJsModule> customModules = getInjectObjects();
        if (customModules != null) {
            for (IJsModule customModule : customModules) {
                this.injectBridge(customModule);
            }
        }
    }

    private void injectCustomClass() {
        Map<String, Class<? extends IJsNewInstance>> customClasses = getInjectClasses();
        if (customClasses != null) {
            for (Map.Entry<String, Class<? extends IJsNewInstance>> entry : customClasses.entrySet()) {
                // A JSONException for one class is logged and skipped, so the remaining classes
                // are still injected.
                try {
                    this.injectClass(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    Logger.e(this.getClass(), "inject class failure:" + entry.getKey());
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract List<IJsModule> getInjectObjects();

    public abstract Map<String, Class<? extends IJsNewInstance>> getInjectClasses();

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isDone;
        // The menu key opens React's developer options only in debug mode with a built manager;
        // other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
            mReactInstanceManager.showDevOptionsDialog();
            isDone = true;
        } else {
            isDone = super.onKeyUp(keyCode, event);
        }

        return isDone;
    }

    @Override
    public void onBackPressed() {
        // React gets back presses first and calls invokeDefaultOnBackPressed when JS does not
        // consume them.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly rather than onBackPressed, which would hand the event back to
        // React.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The manager is paused before the Activity's own pause; onResume below resumes it after
        // super, passing this Activity as back handler.
        mReactInstanceManager.onHostPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The host is reported destroyed, then the page unmounted and the manager released, in
        // that order.
        mReactInstanceManager.onHostDestroy(this);
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }

    /**
     * 注入模块
     */
    public void injectBridge(IJsModule jsModule) {
        // A null module is ignored; a module is registered under its own entry name.
        if (jsModule != null) {
            mDefJsBridge.injectToJs(jsModule.getEntryName(), jsModule);
        }
    }

    public void injectClass(String ns, Class<? extends IJsNewInstance> iJsCtxMember) throws JSONException {
        if (iJsCtxMember != null) {
            mDefJsBridge.injectClassToJs(ns, iJsCtxMember);
        }
    }

    /**
     * Hook for extra JS parameters; the default null adds none.
     */
    public Map<String, Object> getExtendParam() {
        return null;
    }

    /**
     * 设置ViewManagerCreator
     */
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return null;
    }

    public List<ReactPackage> getCustomReactPackage() {
        return null;
    }

    private void startJsApplication() {
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        mIsJsApplicationStart = true;
    }

    /**
     * Logs a warning and returns null until the JS application has started.
     */
    public View getContainerView() {
        View containerView = null;
        if (mIsJsApplicationStart) {
            containerView = mContainerView;
        } else {
            Logger.w(this.getClass(), "JsApplication have not started yet");
        }
        return containerView;
    }

    @Override
    public void openHardwareAccelerate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams params) {
        // A null container, before startup, means the view is not added.
        FrameLayout rootView = (FrameLayout) getContainerView();
        if (rootView != null) {
            rootView.addView(view, params);
        }
    }

    /**
     * 在window上面add
     */
    public abstract void layout(ViewGroup containerView);

    protected String getStringExtra(Intent intent, String key, String defaultValue) {
        // A null Intent or missing extra yields defaultValue; an empty string is returned as is.
        return (intent == null || intent.getStringExtra(key) == null) ? defaultValue : intent.getStringExtra(key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback fires once and is then cleared; a result with no pending callback is
        // dropped, and super is not called.
        if(mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
            mActivityResultCallback = null;
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        mActivityResultCallback = activityResultCallback;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
