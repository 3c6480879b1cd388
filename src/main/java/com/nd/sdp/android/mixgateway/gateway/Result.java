/*
 * Collects the alias/response pairs of one aggregated call, in the order they were added.
 */
package com.nd.sdp.android.mixgateway.gateway;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次聚合请求的结果：按 alias 对应的各请求结果
 */
public class Result {
    private final List<Pair<String, ResponseX>> mResponses = new ArrayList<>();

    public void add(String alias, ResponseX response) {
        mResponses.add(new Pair<>(alias, response));
    }

    public List<Pair<String, ResponseX>> getResponses() {
        // Returns the live list; duplicate aliases stay as separate entries.
        return mResponses;
    }
}
