package com.nd.module_emotionmall.sdk.model.mall_record;

/**
 * An installed package of a user: where its files are and its place in "my emotions".
 */
public class InstalledEmotionRecord {

    public String id;
    public String path;
    public int position;
    public long createTime;
    public long modifyTime;
}
