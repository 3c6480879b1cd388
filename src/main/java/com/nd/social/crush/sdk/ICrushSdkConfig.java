/*
 * Supplies the API host that CrushSdkManager.init puts before "/v0.1/".
 */
package com.nd.social.crush.sdk;

/**
 * 初始化SDK的配置类
 */
public interface ICrushSdkConfig {

    String getCrushApiHost();
}
