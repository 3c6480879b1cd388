/*
 * Collects relative REST path templates for the badge service as string constants. Placeholders
 * such as ${id}, ${uid} or ${wantedUid} are left as literal text, because nothing in this class
 * fills them in. The set-best and cancel-best paths are the same string, so only the rest of the
 * request can tell those two operations apart.
 */
package com.nd.sdp.android.guard.config;

/**
 * Api配置
 */
public class ApiConfig {
    //=========================徽章===========================
    /**
     * 徽章详情
     */
    public static final String API_DETAIL_GUARD = "peoples/${id}";
    /**
     * 徽章详情更新
     */
    public static final String API_DETAIL_GUARD_UPDATE = "peoples/${id}/${security_key}";
    /**
     * 徽章信息校验接口
     */
    public static final String API_GUARD_CHECK = "peoples/check";

    /**
     * 签名采授权（抽签）
     */
    public static final String API_FINISH_DRAW_GUARD = "about/extract";

    /**
     * 我的徽章列表
     */
    public static final String API_MY_GUARDS = "peoples/of/my";

    /**
     * 查看某个人的徽章列表
     */
    public static final String API_WATCHERS = "watchers/of/${uid}";

    /**
     * 我的观测者列表
     */
    public static final String API_MY_WATCHERS = "watchers/of/my";

    /**
     * 求观测
     */
    public static final String API_WATCHERS_ADD = "wishes";

    /**
     * 取消求观测
     */
    public static final String API_WATCHERS_REMOVE = "wishes/${ids}";

    /**
     * 我的求观测列表
     */
    public static final String API_WATCHERS_WANTED_MINE = "wishes/wanteds";

    /**
     * 其它人的求观测列表
     */
    public static final String API_OTHERS_WATCHERS = "wishes/wisher/${wantedUid}";

    /**
     * 检查是否求观测某人
     */
    public static final String API_WATCHERS_CHECK = "wishes/check/${wantedUid}";

    /**
     * 抽徽章
     */
    public static final String API_DRAW_GUARD = "peoples";

    /**
     * 批量获取用户求观测情况
     */
    public static final String API_WATCHERS_BATCH = "wishes/wisher";

    /**
     * Shares the peoples/ prefix and the ${id} placeholder name with the detail path, so ${id} is
     * filled the same way for both.
     */
    public static final String API_PEOPLES_MERGE_TO = "peoples/merge_to/${id}";


    //=========================徽章转换（与心情的最好徽章进行转换）===========================
    /**
     * 最好徽章列表
     */
    public static final String API_MY_BEST_GUARDS = "peoples/of/my/best";

    /**
     * 设置最好徽章
     */
    public static final String API_OPTIMAL_GUARD_SET = "peoples/best/${id}";

    /**
     * 取消最好徽章
     */
    public static final String API_OPTIMAL_GUARD_CANCEL = "peoples/best/${id}";

    /**
     * 取消徽章全部订单
     */
    public static final String API_CANCEL_ORDER_BY_PEOPLE_ID = "peoples/${id}/order";

    //=========================徽章扩展===========================

    /**
     * 求徽章
     */
    public static final String API_HELP = "helps/client";

    /**
     * 添加徽章猜字协同标签
     */
    public static final String API_ADD_FEATURE = "peoples/${id}/feature";

    /**
     * 徽章分布
     */
    public static final String API_BORDERS = "borders";

}
