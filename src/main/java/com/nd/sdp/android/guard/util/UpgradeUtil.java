package com.nd.sdp.android.guard.util;

/**
 * 更新相关工具类
 * 
 */
public class UpgradeUtil {

}
