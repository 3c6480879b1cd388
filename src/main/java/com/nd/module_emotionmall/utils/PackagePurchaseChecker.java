package com.nd.module_emotionmall.utils;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * Whether a package downloads at once, needs paying first, or is granted by a privilege. The
 * server's word decides: a priced package needs paying while /packages/owner answers
 * IME/BILL_REQUIRED for it.
 */
public final class PackagePurchaseChecker {

    private PackagePurchaseChecker() {
    }

    public static boolean hasPrivilege(Package pkg) {
        return pkg != null && pkg.getPrivileges() != null && !pkg.getPrivileges().isEmpty();
    }

    public static boolean needsPayment(Package pkg) {
        return pkg != null && !hasPrivilege(pkg) && pkg.getPrice() > 0 && !TextUtils.isEmpty(pkg.getPayType())
                && "IME/BILL_REQUIRED".equals(pkg.getAvailableCode());
    }

    public static boolean canDownloadDirectly(Package pkg) {
        return pkg != null && !needsPayment(pkg);
    }
}
