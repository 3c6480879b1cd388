/*
 * Holds the REST paths of the crush API. BASE_URL is mutable and stays empty until
 * CrushSdkManager.init receives a non-null config, so DAO URIs have no host before that call.
 * Crushing someone and cancelling a crush share the path "crushes/" and differ only by HTTP
 * method.
 */
package com.nd.social.crush.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

public class CrushSdkConfig {

    public static final String VERSION = "v0.1/";

    public static String BASE_URL = "";

    /**
     * 获取规则
     */
    public static final String API_GET_CRUSH_RULE = "rules";

    /**
     * 获取心动信息
     */
    public static final String API_GET_CRUSH_INFO = "crushes/info";

    /**
     * 获取心动列表
     */
    public static final String API_GET_CRUSH_ITEMS = "crushes";

    /**
     * 心动某人
     */
    public static final String API_CRUSH_PEOPLE = "crushes/";

    /**
     * 取消心动
     */
    public static final String API_CANCEL_CRUSH = "crushes/";

    /**
     * 批量是否心动过
     */
    public static final String API_BATCH_GET_CRUSHED = "crushes/check";

    public CrushSdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
