/*
 * Appends organization query parameters to a URL only when both ids differ from -1 and the URL is
 * non-empty; otherwise the URL comes back unchanged.
 */
package com.nd.sdp.android.ndvotesdk;

import android.text.TextUtils;

public class VirtualOrgHelper {

    public static final int ORG_ID_DEFAULT     = -1;
    public static final int VIRTUL_ORG_ID_DEFAULT = -1;

    /**
     * 在URL后面,拼上对应虚拟组织信息.
     *
     * @param orgId 是否附带组织ID,ORGID_DEFAULT表示不歇
     * @param virtualOrgId 是否附带虚拟组织 ,ORGID_DEFAULT表示不歇
     */
    public static String addVirtualOrg(StringBuilder url, long orgId, long virtualOrgId){
        // The StringBuilder passed in is appended to in place, so the caller's builder changes
        // too.
        if (url == null) {
            return null;
        }
        if (!TextUtils.isEmpty(url) && orgId != VirtualOrgHelper.ORG_ID_DEFAULT && virtualOrgId != VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT) {
            // The separator depends on whether a query already exists: "a/votes" with 5 and 7
            // becomes "a/votes?orgId=5&vorgId=7", while "a/votes?x=1" gets "&orgId=5&vorgId=7"
            // added.
            if (url.indexOf("?") == -1){
                url.append("?");
            } else {
                url.append("&");
            }
            url.append("orgId=").append(orgId);
            url.append("&").append("vorgId=").append(virtualOrgId);
        }
        return url.toString();
    }
    /**
     * 在URL后面,拼上对应虚拟组织信息.
     */
    public static String addVirtualOrg(String url, long orgId, long virtualOrgId){
        if(!TextUtils.isEmpty(url) && orgId != VirtualOrgHelper.ORG_ID_DEFAULT && virtualOrgId != VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT){
            return addVirtualOrg(new StringBuilder(url), orgId, virtualOrgId);
        }
        return url;
    }
}
