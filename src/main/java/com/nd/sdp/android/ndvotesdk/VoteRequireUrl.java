/*
 * Holds the server root for each environment, the mutable BASE_URL that VoteSdkManager.init fills,
 * and the relative endpoint paths.
 */
package com.nd.sdp.android.ndvotesdk;

import android.text.TextUtils;

public class VoteRequireUrl {
    public static final String DEV_URl = "http://vote-dev.example/";             // 开发环境
    public static final String TEST_URl = "http://vote-test.example/";          // 测试环境
    public static final String FORMAL_URl = "http://vote.example/";  // 正式环境
    public static final String PRE_FORMAL_URl ="http://vote-beta.example/";  // 仿正式环境

    /**
     * Empty until VoteSdkManager.init runs, so any URL built from it before then is relative.
     */
    public static String BASE_URL = "";
    public static final String VERSION = "v0.1/";
    public static final String VOTE_GET_LIST = "votes";
    public static final String VOTE_GET_LIST_BY_VOTE_IDS = "votes/infos";
    public static final String VOTE_GET_DETAIL = "votes/";
    public static final String VOTE_DO_VOTE = "votes/";
    public static final String VOTE_USER_PART_LIST = "votes/user_votes";
    public static final String VOTE_PUBLISH = "votes";
    public static final String VOTE_DELETE_VOTE = "votes/";

    /**
     * Computed once when the class loads, while BASE_URL is still empty, so it stays
     * "images/sessions" and ignores later init calls.
     */
    public static final String UPLOAD_SESSION_URI = BASE_URL + "images/sessions";


    public static String	getResourceUri( String fileUri ) {
        return TextUtils.isEmpty(fileUri) ? BASE_URL : (BASE_URL + fileUri);
    }
}
