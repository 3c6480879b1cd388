package com.nd.sdp.android.common.res.param;

/**
 * 可携带参数的 Activity
 */
public interface IParamActivity {
    <T> T getParam(String key, T o);
}
