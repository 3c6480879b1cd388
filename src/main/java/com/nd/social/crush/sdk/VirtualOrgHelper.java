/*
 * Appends organization query parameters to request URLs. Both overloads add "orgId" and "vorgId"
 * only when the URL is non-empty and neither id equals -1. The String overload wraps the text in a
 * new StringBuilder and calls the builder overload.
 */
package com.nd.social.crush.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgHelper {

    public static final int ORG_ID_DEFAULT = -1;
    public static final int VIRTUAL_ORG_ID_DEFAULT = -1;

    public VirtualOrgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * url增加orgId和virtualOrdId
     */
    public static String addVirtualOrg(StringBuilder url, long orgId, long virtualOrgId) {
        if (url == null) {
            return null;
        }

        // An empty URL, or either id equal to -1, returns the text without any parameters.
        if (TextUtils.isEmpty(url) || orgId == ORG_ID_DEFAULT || virtualOrgId == VIRTUAL_ORG_ID_DEFAULT) {
            return url.toString();
        }

        // This picks the separator: "crushes/5" with ids 7 and 9 becomes
        // "crushes/5?orgId=7&vorgId=9", while "x?a=1" becomes "x?a=1&orgId=7&vorgId=9". The
        // builder passed in is changed in place.
        if (url.indexOf("?") == -1) {
            url.append("?");
        } else {
            url.append("&");
        }

        return url.append("orgId=").append(orgId).append("&vorgId=").append(virtualOrgId).toString();
    }

    /**
     * url增加orgId和virtualOrdId
     */
    public static String addVirtualOrg(String url, long orgId, long virtualOrgId) {
        // A null url is treated as empty by TextUtils.isEmpty, so null is returned as-is.
        if (TextUtils.isEmpty(url) || orgId == ORG_ID_DEFAULT || virtualOrgId == VIRTUAL_ORG_ID_DEFAULT) {
            return url;
        }

        return addVirtualOrg(new StringBuilder(url), orgId, virtualOrgId);
    }
}
