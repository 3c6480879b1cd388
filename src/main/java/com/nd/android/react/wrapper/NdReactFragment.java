/*
 * Fragment version of the React Native host. onCreate reads launch settings from the arguments
 * Bundle, builds the JS parameter map and a ReactInstanceManager with the same packages as the
 * Activity host, injects subclass modules and classes into the DefJsBridge after the build, then
 * starts the root component. onCreateView returns the container made in onCreate and adds a
 * menu-key listener for developer options. Lifecycle calls are forwarded using the host Activity,
 * which getContext also returns. reload rebuilds the manager from the kept builder, and one
 * pending ActivityResultCallback receives the next activity result.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.nd.android.react.wrapper.core.shell.NdMainReactPackage;
import com.nd.android.react.wrapper.core.shell.NdReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 仅供fragment的方式
 * 注意fragment是用native的context的
 */
public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ISystemProxy {


    /**
     * Defaults used when the arguments omit js_module_name, main_module_name or bundle_asset_name.
     */
    private static final String DEFAULT_JS_MODULE_NAME = "index.android";
    private static final String DEFAULT_MODULE_NAME = "NdReactProject";
    private static final String DEFAULT_BUNDLE_ASSET_NAME = "index.android.bundle";
    private ReactInstanceManager mReactInstanceManager;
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
    protected String mProtocolUrl;
    /**
     * Set by startJsApplication; until then getContainerView returns null and openFrame adds
     * nothing.
     */
    private boolean mIsJsApplicationStart = false;
    /**
     * Parameter map for NdReactPackage. A later source (param_key_list values, then
     * getExtendParam) overwrites an earlier one on the same key.
     */
    private Map<String, Object> mParam = new HashMap<>();
    /**
     * At most one pending callback, cleared after one use by onActivityResult.
     */
    private ActivityResultCallback mActivityResultCallback;

    public NdReactFragment() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //获取各个参数
        mProtocolUrl = getStringExtra(bundle, "protocol_url", null);
        String bundleAssetName = getStringExtra(bundle, "bundle_asset_name", DEFAULT_BUNDLE_ASSET_NAME);
        String bundleName = getStringExtra(bundle, "bundle_name", null);
        mBundleFileKey = bundleName != null ? bundleName : "assets://" + bundleAssetName;
        String jsModuleName = getStringExtra(bundle, "js_module_name", DEFAULT_JS_MODULE_NAME);
        // Debug mode is off when there are no arguments or no is_debug entry.
        mIsDebug = bundle == null ? false : bundle.getBoolean("is_debug", false);
        mMainModuleName = getStringExtra(bundle, "main_module_name", DEFAULT_MODULE_NAME);
        mComponentId = getStringExtra(bundle, "component_id", "");
        String pageName = getStringExtra(bundle, "page_name", "");
        // Unlike the Activity, a missing arguments Bundle yields a null list here instead of being
        // dereferenced.
        List<String> paramKeyList = bundle == null ? null : bundle.getStringArrayList("param_key_list");
        //开始组装参数
        mParam.put("componentId", mComponentId);
        mParam.put("pageName", pageName);
        mParam.put("bundleUri", mBundleFileKey);
        mParam.put("protocolUri", mProtocolUrl);
        mParam.put("_maf_bundle_uri", mBundleFileKey);
        //添加需要通过参数传递的接口
        if (paramKeyList != null && !paramKeyList.isEmpty()) {
            for (String paramKey : paramKeyList) {
                // Each listed key is read as a String argument; a key with no such entry puts null
                // into the map.
                String paramValue = bundle.getString(paramKey);
                mParam.put(paramKey, paramValue);
            }
        }
        Map<String, Object> extendParam = getExtendParam();
        if (extendParam != null) {
            // Extension entries go in last, so they can replace built-in keys.
            mParam.putAll(extendParam);
        }
        //初始化
        mContainerView = new FrameLayout(getContext());//创建Activity容器
        mReactRootView = new ReactRootView(getContext());//创建ReactRootView
        mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The fragment itself is handed to the bridge as its ISystemProxy.
        mDefJsBridge = new DefJsBridge(this, getContextObjects(), mComponentId);
        ReactEventCenterManager.init(getForeignDispatch());
        // No default back handler is set on the builder; the fragment is passed as handler later,
        // through onHostResume.
        mBuilder = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setBundleAssetName(bundleAssetName)
                .setJSMainModulePath(jsModuleName)
                .setCurrentActivity(getActivity())
                .addPackage(new NdMainReactPackage())
                .setUseDeveloperSupport(mIsDebug)//开发模式init
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        //设置launch bundle.
        if (!TextUtils.isEmpty(bundleName)) {
            // An explicit bundle file is used in addition to the asset name set above.
            mBuilder.setJSBundleFile(bundleName);
        }
        //添加用户自定义的ReactPackage
        List<ReactPackage> customReactPackages = getCustomReactPackage();
        if (customReactPackages != null) {
            for (ReactPackage reactPackage : customReactPackages) {
                mBuilder.addPackage(reactPackage);
            }
        }
        List<ReactViewManagerCreator> viewManagerCreators = getViewManagerCreator();
        mNdReactPackage = new NdReactPackage(mDefJsBridge, mParam, viewManagerCreators);
        // NdReactPackage is added after NdMainReactPackage and any custom packages.
        mBuilder.addPackage(mNdReactPackage);
        // The manager is built before modules and classes are injected into the bridge, the
        // reverse of the Activity's order.
        mReactInstanceManager = mBuilder.build();
        //注入核心模块
        injectCoreModule();
        //注入自定义模块
        injectCustomModule();
        //注入自定义类
        injectCustomClass();
        // Starts the JS application, so the container is ready by the time onCreateView runs.
        start();
    }

    protected abstract Map<String, Object> getContextObjects();

    public abstract IEventDispatcher getForeignDispatch();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener only sees key events dispatched to the container. It opens developer
        // options for the menu key in debug mode and returns false otherwise, so other handling
        // continues.
        mContainerView.setOnKeyListener(new View.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDone;
                if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null && mIsDebug) {
                    mReactInstanceManager.showDevOptionsDialog();
                    isDone = true;
                } else {
                    isDone = false;
                }
                return isDone;
            }
        });
        // The same container built in onCreate is returned every time, so a recreated view keeps
        // the running page.
        return mContainerView;
    }

    public void reload(String bundleName, boolean force) {
        // Does nothing when the location is unchanged and force is false. Otherwise it unmounts
        // and destroys the old page and manager, then builds a new manager from the kept builder
        // with the new file.
        if (!this.mBundleFileKey.equals(bundleName) || force) {
            this.mBundleFileKey = bundleName;
            Map<String, Object> param = this.mNdReactPackage.getParam();
            param.put("_maf_bundle_uri", bundleName);
            //removeAllRootView
            mReactRootView.unmountReactApplication();
            mReactInstanceManager.destroy();
            // This also drops any views that openFrame added to the container.
            mContainerView.removeAllViews();
            mReactRootView = new ReactRootView(getContext());//创建ReactRootView
            mContainerView.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Stored on the kept builder, so every later build, including later reloads, uses this
            // file.
            mBuilder.setJSBundleFile(bundleName);
            mReactInstanceManager = mBuilder.build();
            // Uses the fragment's own resumed state, read after the old manager is destroyed.
            if (isResumed()) {
                mReactInstanceManager.onHostResume(getActivity(), this);
            }
            mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        }
    }

    /**
     * 注入核心模块
     */
    private void injectCoreModule() {
    }

    /**
     * 注入扩展模块
     */
    private void injectCustomModule() {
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


    /**
     * This is not a Fragment callback, so the host must call it. React then calls
     * invokeDefaultOnBackPressed if JS does not consume the press, and with no manager nothing
     * happens.
     */
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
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
     * js模块调用前调用该方法,一般用来启动js模块
     */
    public void start() {
        // Called at the end of onCreate; the manager and root view must already exist.
        startJsApplication();
    }

    public List<ReactPackage> getCustomReactPackage() {
        return null;
    }

    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return null;

    }

    public Map<String, Object> getExtendParam() {
        return null;
    }

    private void startJsApplication() {
        mReactRootView.startReactApplication(mReactInstanceManager, mMainModuleName);
        mIsJsApplicationStart = true;
    }

    /**
     * 获取容器界面
     *
     * @return JsApplication 启动后返回容器, 否则返回 null
     */
    public View getContainerView() {
        // Logs a warning and returns null until the JS application has started.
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
        // Sets the hardware acceleration flag on the host Activity's window, so the fragment must
        // be attached.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams params) {
        // A null container, before startup, means the view is not added.
        FrameLayout rootView = (FrameLayout) getContainerView();
        if (rootView != null) {
            rootView.addView(view, params);
        }
    }

    private String genAccessKey() {
        String md5;
        try {
            String key = mBundleFileKey;
            // String.replace removes every occurrence of the marker, not only a leading one. If
            // MD5 is unavailable, the unmodified bundle key is returned.
            if (mBundleFileKey.startsWith("/sdcard/")) {
                key = mBundleFileKey.replace("/sdcard/", "");
            } else if (mBundleFileKey.startsWith("sdcard://")) {
                key = mBundleFileKey.replace("sdcard://", "");
            }
            md5 = MessageDigest.getInstance("md5").digest(key.getBytes()).toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = mBundleFileKey;
        }
        return md5;
    }

    private String getStringExtra(Bundle bundle, String key, String defaultValue) {
        // A null Bundle or missing key yields defaultValue; an empty string is returned as is.
        return (bundle == null || bundle.getString(key) == null) ? defaultValue : bundle.getString(key);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback fires once and is then cleared; a result with no pending callback is
        // dropped.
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
        // Returns the host Activity, which Fragment.getActivity gives as null while detached.
        return this.getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the fragment as the back handler for React's default back action.
        mReactInstanceManager.onHostResume(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the Activity, the manager is paused after the Fragment's own pause.
        mReactInstanceManager.onHostPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The React host is told with the fragment's view. The page and its manager are released in
        // onDestroy, since the view may be created again from the back stack.
        mReactInstanceManager.onHostDestroy(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page is unmounted before the manager is destroyed.
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }
}
