/*
 * Gathers the org module's shared constants: component id, host and account keys, limits and
 * defaults for sync and paging, sort offsets, user-center field names, and the text of
 * argument-check errors. Each value is a compile-time constant with no behaviour attached.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;

public final class OrgConst {

    /**
     * Same id that OrgComponent uses when registering the tab-open event.
     */
    public static final String COM_ID = "com.nd.social3.orgs";

    public static final String HOST_KEY_UC_OEM = "uc_eom_host";
    public static final String HOST_KEY_ORG = "org_host";

    public static final String CURRENT_UID_KEY = "com.nd.sdp.uc_component";


    /**
     * -1 cannot be a real count, so it can serve as a "no count" marker.
     */
    public static final int INVALID_COUNT = -1;
    public static final int MAX_MULTI_NODE_LIST = 50;
    public static final int MAX_THREAD_SYNC_DATA = 4; // 同步数据时开启的线程数（机构+用户）
    /**
     * Current uid and current node id both default to 0, the same value as ROOT_NODE_ID.
     */
    public static final long DEFAULT_CURRENT_UID = 0L; // 默认当前用户UID
    public static final long DEFAULT_CURRENT_NODE_ID = 0L; // 默认当前节点ID

    public static final int DEFAULT_NODE_SEQ = 1000; // 机构排序到虚拟组织后的偏移量
    public static final int DEFAULT_USER_SEQ = 100000; // 用户排序到虚拟组织后的偏移量

    /**
     * Long.MIN_VALUE is outside the range of ordinary positive ids.
     */
    public static final long INVALID_ORG_ID = Long.MIN_VALUE; // 表示无效的机构ID

    /**
     * 86400000 equals 24 × 60 × 60 × 1000.
     */
    public static final long MAX_TIME_SYNC_FULL = 86400000L; // 最大同步间隔-满量更新

    // ucenter part
    public static final String UC_REALM = "uc.sdp.nd";
    public static final String UC_SIGNATURE = "personal_signature";
    // 旧版本的个性签名名称
    public static final String UC_SIGNATURE_OLD = "uc.sdp.nd.signature";
    public static final String UC_SIGNATURE_KEY = "signature";

    /**
     * Package-private, so only this package can refer to the root id.
     */
    static final long ROOT_NODE_ID = 0L; // 根节点的ID

    public OrgConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-private error texts, one per kind of invalid argument or state, plus the
     * user-not-found case.
     */
    static final class ErrorConst {

        static final String S_IS_EMPTY = "s is empty!!!";
        static final String MAP_IS_EMPTY = "map is empty!!!";
        static final String LIST_IS_EMPTY = "list is empty!!!";

        static final String ILLEGAL_LIMIT = "illegal limit!!!";
        static final String ILLEGAL_OFFSET = "illegal offset!!!";
        static final String ILLEGAL_UID = "illegal uid!!!";
        static final String ILLEGAL_AUTH_ID = "illegal auth id!!!";
        static final String ILLEGAL_THREAD = "illegal thread!!!";
        static final String UNSTABLE_OFFSET = "unstable offset!!!";
        static final String ILLEGAL_NODE_ID = "illegal node id!!!";
        static final String USER_NOT_FOUND = "not found user";

        ErrorConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
