/*
 * Binds one temple-service order from a list response, with its privacy settings, service lines
 * and per-currency totals. FoShiOrderDetail extends it, so the same key mapping also fills the
 * summary part of a detail response; unknown keys are skipped.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A temple-service order in the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoShiOrderSummary implements Serializable {
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("status")
    private int status;
    /**
     * An int flag rather than a boolean; 0 when absent, and this class gives no meaning to any
     * value.
     */
    @JsonProperty("is_secret")
    private int isSecret;
    @JsonProperty("secret_question")
    private String secretQuestion;
    /**
     * Has a setter but no getter, so other code can write the answer but cannot read it back
     * through this type.
     */
    @JsonProperty("question_answer")
    private String questionAnswer;
    /**
     * One entry per service line; null when goods_list is missing.
     */
    @JsonProperty("goods_list")
    private ArrayList<FoShiOrderGoodsInfo> foShiGoodList;
    @JsonProperty("total")
    private ArrayList<OrderAmountInfo> total;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public ArrayList<FoShiOrderGoodsInfo> getFoShiGoodList() {
        return foShiGoodList;
    }

    public ArrayList<OrderAmountInfo> getTotal() {
        return total;
    }

    public void setTotal(ArrayList<OrderAmountInfo> total) {
        this.total = total;
    }
}
