/*
 * Collects defaults for vote-list requests: page size 20 with a ceiling of 100, biz type and
 * source defaults, status STATUS_STARTED and scope type SCOPE_NOMAL_TYPE. The last two are taken
 * from VoteInfo, so they follow its codes.
 */
package com.nd.sdp.android.ndvotesdk.config;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

public class VoteSdkConfig {

    public static final int LIST_PAGE_NUM_DEFAULT = 20;

    public static final int LIST_PAGE_NUM_MAX = 100;

    public static final String VOTE_API_GET_LIST_DEFAULT_BIZTYPE = "";

    public static final String VOTE_API_GET_LIST_DEFAULT_SOURCE = "";

    /**
     * 可获得列表的投票状态默认值（进行中）STATUS_STARTED.
     */
    public static final int VOTE_API_GET_LIST_DEFAULT_STATUS = VoteInfo.STATUS_STARTED;

    /**
     * 获取列表是的默认值scopeType(普通范围).
     */
    public static final int VOTE_API_GET_LIST_DEFAULT_SCOPE_TYPE = VoteInfo.SCOPE_NOMAL_TYPE;

    public VoteSdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
