/*
 * Gates QR-code features behind RBAC permissions for the component "com.nd.social.qr-code",
 * controlled by one static enabled flag. When the flag is off, every check passes and
 * fetchRbacObservable emits a default result without a request. When the flag is on, runIfAllowed
 * fetches the component's resources and runs its task only if "enable_scan_result_intercept" is
 * among them, reporting progress through RbacCallback. loadInterceptUrls fills RbacInterceptStore
 * from the space-separated "rbac_intercept_url" config property, and isInterceptUrl tests URLs
 * against that list by prefix.
 */
package com.nd.qrcode.rbac;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.qrcode.R;
import com.nd.qrcode.store.RbacInterceptStore;
import com.nd.qrcode.util.CurrentUserUtils;
import com.nd.qrcode.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Observable;
import rx.Subscriber;

/**
 * 权限控制
 */

public class RbacGate {

    /**
     * Static and defaulting to false, so every check passes until setEnabled(true) is called; it
     * is shared by all callers.
     */
    private static boolean enabled = false;//标记是否需要开启权限检测开关

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示异常的情况
     * @param context
     */
    public static void showRbacError(Context context) {
        Toast.makeText(context, R.string.qrcode_scan_rbac_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 执行权限检测,通过后执行Runnable
     * @param runnable
     * @param callback
     */
    public static void runIfAllowed(final Runnable runnable, final boolean checkUrl, final RbacCallback callback) {
        // A null task returns at once without touching the callback.
        if (null == runnable) {
            return;
        }
        // Unless the caller asks for a check and the gate is on, the task runs synchronously on
        // the calling thread with no callbacks.
        if (checkUrl && isEnabled()) {
            if (callback!= null) {
                callback.before();
            }
            fetchRbacObservable()
                    .compose(RxUtils.<RbacResult>schedulersTransformer())
                    .subscribe(new Subscriber<RbacResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        public void onNext(RbacResult rbacResult) {
                            // onNext fires before the decision, so a denied result produces onNext
                            // followed by onError on the callback.
                            if(callback != null) {
                                callback.onNext();
                            }
                            // For example, resources ["scan", "enable_scan_result_intercept"] run
                            // the task, while ["scan"] does not.
                            if (isResourceAllowed("enable_scan_result_intercept", rbacResult)) {
                                runnable.run();
                            } else if (callback != null){
                                callback.onError();
                            }
                        }
                    });
        } else {
            runnable.run();
        }
    }


    /**
     * 设置权限开关
     * @param enabled
     */
    public static void setEnabled(boolean enabled) {
        RbacGate.enabled = enabled;
    }


    /**
     * Prefix match against the stored list; an empty or null url never matches.
     */
    public static boolean isInterceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String item : RbacInterceptStore.getInstance().getUrls()) {
            // Empty entries are skipped because every string starts with "", so one would match
            // any url.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // For example, entry "abc" matches "abcdef" but not "xabc".
            if (url.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据权限点,确定该功能是否开启
     * @param checkType
     * @return
     */
    public static boolean isResourceAllowed(String checkType, RbacResult rbacResult) {
        // With the gate off, the result is ignored and access is granted.
        if (!isEnabled()) {
            return true;
        }

        // Access needs a non-null result whose code RbacResult.isEnable accepts and a non-null
        // resource list containing checkType; anything else is denied.
        if (rbacResult != null && RbacResult.isEnable(rbacResult.getResultCode()) && rbacResult.getResultResources() != null) {
            return rbacResult.getResultResources().contains(checkType);
        }

        return false;
    }


    /**
     * 拉取RBAC配置并打印
     */
    public static void fetchRbacConfig() {
        fetchRbacObservable().subscribe(new Subscriber<RbacResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RbacResult rbacResult) {
                // User details default to empty strings when there is no current user, and the
                // organisation fields stay empty if their lookup throws DaoException.
                CurrentUser user = CurrentUserUtils.currentUser();
                String orgid = "";
                String uid = "";
                String name = "";
                if (user != null && user.getUser() != null) {
                    uid = String.valueOf(user.getUser().getUid());
                    try {
                        Organization organization = user.getUser().getOrganization();
                        if (organization != null) {
                            orgid = String.valueOf(organization.getOrgId());
                            name = organization.getOrgName();
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("Robin",  "二维码 获取到 RBAC配置，uid-->"+uid+
                        " , orgid-->"+orgid+
                        " , orgName-->"+name+
                        " , 配置数目-->"+ (rbacResult.getResultResources() != null ? String.valueOf(rbacResult.getResultResources().size()) : "null"));
                if (rbacResult != null && rbacResult.getResultResources() != null && !rbacResult.getResultResources().isEmpty()) {
                    for (String resource : rbacResult.getResultResources()) {
                        Log.i("Robin",  "二维码 获取到 RBAC配置 条目-->"+resource);
                    }
                }
            }
        });
    }

    public static final Observable<RbacResult> fetchRbacObservable() {
        // When disabled, a single default RbacResult is emitted immediately; it passes
        // isResourceAllowed only because that method grants everything while the gate is off.
        if (RbacGate.isEnabled()) {
            return RbacManager.instance().getResourceManager()
                    .getResourcesWithCmpNameObservable("com.nd.social.qr-code");
        } else {
            return Observable.just(new RbacResult());
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void loadInterceptUrls() {
        // Clearing first makes each call replace the list instead of appending to it.
        RbacInterceptStore.getInstance().getUrls().clear();
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.qr-code");
        if (configBean != null) {
            // A missing property defaults to empty, which leaves the list empty so isInterceptUrl
            // returns false for every url.
            String temp = configBean.getProperty("rbac_intercept_url", "");
            if (!TextUtils.isEmpty(temp)) {
                // Splits on single spaces, so "a  b" yields "a", "", "b"; the empty entry is
                // stored but skipped by isInterceptUrl.
                String[] array = temp.split(" ");
                if (array != null && array.length > 0) {
                    for (String url : array) {
                        RbacInterceptStore.getInstance().getUrls().add(url);
                        Log.i("Robin",  "二维码 需要RBAC检测的URL-->" +url);
                    }
                }
            }
        }
    }

}
