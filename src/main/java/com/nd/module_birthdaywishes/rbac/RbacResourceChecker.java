/*
 * Decides whether birthday-wishes features are available from the RBAC resources configured for
 * the component "com.nd.social.birthdaywishes". loadResources fetches that resource list through
 * RbacManager, and observeResourceEnabled maps each result to a yes/no for one resource name
 * through hasResource. A static enabled flag is shared by all callers: when false, loadResources
 * emits an empty RbacResult and hasResource answers true for every name. logResources subscribes
 * once to write the loaded configuration and current user details to the log.
 */
package com.nd.module_birthdaywishes.rbac;

import android.util.Log;

import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 资源检查与运行时权限判定的逻辑放在这里统一管理。
 */
public class RbacResourceChecker {
    /**
     * Global switch read on every call; it starts true, so checks are active until
     * setEnabled(false).
     */
    private static boolean enabled = true;

    public static final Observable<RbacResult> loadResources() {
        if (enabled) {
            return RbacManager.instance().getResourceManager()
                    .getResourcesWithCmpNameObservable("com.nd.social.birthdaywishes");
        } else {
            // This placeholder is never inspected by hasResource, which returns true early while
            // checking is disabled.
            return Observable.just(new RbacResult());
        }
    }

    public static final Observable<Boolean> observeResourceEnabled(final String resourceName) {
        // Emits one Boolean per RbacResult, then completes; errors from loadResources pass through
        // unchanged.
        return loadResources().flatMap(new Func1<RbacResult, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final RbacResult rbacResult) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // hasResource reads the enabled flag at emission time, not when the
                        // Observable was built.
                        subscriber.onNext(RbacResourceChecker.hasResource(resourceName, rbacResult));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    public static void setEnabled(boolean enabled) {
        RbacResourceChecker.enabled = enabled;
    }

    public static boolean hasResource(String resourceName, RbacResult rbacResult) {
        if (!enabled) {
            return true;
        }

        // True only when a result exists, its code counts as enabled, the resource list is
        // non-null, and it contains the exact name.
        return rbacResult != null
                && RbacResult.isEnable(rbacResult.getResultCode())
                && rbacResult.getResultResources() != null
                && rbacResult.getResultResources().contains(resourceName);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logResources() {
        // Loads and logs the uid, organization and resource count, then each resource entry on its
        // own line.
        loadResources().subscribe(new Subscriber<RbacResult>() {
            private void logResult(RbacResult rbacResult) {
                CurrentUser currentUser = UserUtils.getCurrentUser2();
                String uid = "";
                String orgId = "";
                String orgName = "";
                if (currentUser != null && currentUser.getUser() != null) {
                    uid = String.valueOf(currentUser.getUser().getUid());
                    // getOrganization can throw DaoException; catching it lets the log line still
                    // be written with empty organization fields.
                    try {
                        Organization organization = currentUser.getUser().getOrganization();
                        if (organization != null) {
                            orgId = String.valueOf(organization.getOrgId());
                            orgName = organization.getOrgName();
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }

                Log.i("Robin", "生日祝福 获取到 RBAC配置，uid-->" + uid
                        + " , orgid-->" + orgId
                        + " , orgName-->" + orgName
                        + " , 配置数目-->" + (rbacResult.getResultResources() != null ? String.valueOf(rbacResult.getResultResources().size()) : "null"));
                // Individual entries are logged only when the list is non-empty.
                if (rbacResult == null
                        || rbacResult.getResultResources() == null
                        || rbacResult.getResultResources().isEmpty()) {
                    // 无配置条目时不逐条输出
                } else {
                    for (String item : rbacResult.getResultResources()) {
                        Log.i("Robin", "生日祝福 获取到 RBAC配置 条目-->" + item);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load failures are only printed as a stack trace; nothing is written through Log.
                e.printStackTrace();
            }

            @Override
            public void onNext(RbacResult rbacResult) {
                logResult(rbacResult);
            }
        });
    }

}
