package com.nd.sdp.android.mixgateway;

/**
 * 一组一起发出的请求（由 MixBase.begin 开始）
 */
public class Transaction {
}
