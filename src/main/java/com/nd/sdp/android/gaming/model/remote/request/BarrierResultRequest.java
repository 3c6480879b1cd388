/*
 * Jackson writes the public answers and costTime fields as answers and cost_time, while
 * @JsonIgnore keeps barrierId out of the body.
 */
package com.nd.sdp.android.gaming.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 闯关提交: 关卡 id 在路径里, 答案在请求体里
 */
public class BarrierResultRequest {

    @JsonIgnore
    public String barrierId;

    @JsonProperty("answers")
    public List<String> answers;

    @JsonProperty("cost_time")
    public long costTime;
}
