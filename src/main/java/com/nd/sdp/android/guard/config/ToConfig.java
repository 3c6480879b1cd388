/*
 * Gathers string keys, path fragments and flags shared across the component. These include
 * configuration keys for base URLs, query names for offset paging, and relative API paths.
 */
package com.nd.sdp.android.guard.config;

import com.nd.sdp.android.guard.GuardComponent;

/**
 * 跳转相关配置
 */
public class ToConfig {
    public final static String HOST_KEY = "guard_url";   //网络地址key
    public final static String METHOD_NAME = "guarder";
    public final static String ERROR_MARK = "guard";   //错误标识
    /**
     * Taken from the class name when this class initialises, so renaming or moving GuardComponent
     * changes the value.
     */
    public final static String COMPONENT_URL = GuardComponent.class.getName(); //组件URL
    public final static String MODULE_NAME = "guard-component"; //组件名
    public static final String CONFIG_LOTTERY_NAME = "item_coupon_id";//用于通过组件配置获取首次抽中徽章时去快玩券的值
    public final static String CLOUND_IMG_URL = "clound_url";   //网络地址key
    public final static String LEVEL4CULTURE_URL = "level4culture_url";   //网络地址(四级文化包)key
    public final static String IM_CLOUD_IMAGE_URL = "portraits"; //im 云下载图片接口
    public final static String IM_CLOUD_IMAGE_API_VERSION = "/v0.1";

    public final static String BEIBAO_URL = "beibao_url";   //背包网络地址key
    public static final String KEY_PAGE_OFFSET = "offset"; //起始页偏移量
    public static final String KEY_PAGE_LIMIT = "limit"; //每页大小
    public static final String API_CONFIG = "properties/";  //从组件配置获取接口
    public static final String NOTICE_ID_KEY = "notice_id"; //公告Id
    public static final String KEY_IMAGE_SIZE = "size"; //图的大小
    public static final String GUARD_GIF_RESOURCE_DOWNLOAD_API = "properties/schema/android"; //动画下载接口
    public static final String GUARD_GIF_RESOURCE_DOWNLOAD_SESSION = "images/sessions"; // 动画session获取接口

    /**
     * A compile-time constant true, so any branch that tests it is always taken.
     */
    public static final boolean FLAG_CHECK = true;                             //用于给可能为零值得传值进行异常值校验的标记
    /**
     * Holds the same value as ERROR_MARK, so editing ERROR_MARK changes this too.
     */
    public static final String SERVER_SECURITY_KEY_SUB = ERROR_MARK;               //服务器标识用于和云购返回key的字符串截取
}
