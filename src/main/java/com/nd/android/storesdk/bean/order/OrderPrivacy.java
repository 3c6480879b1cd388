/*
 * Holds a title, a secret question and its answer for a temple-service order, mapped to and from
 * JSON under title, secret_ques and ques_answer; the question and answer have setters but no
 * getters.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The privacy question of a temple-service order (or an answer to check).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPrivacy implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("secret_ques")
    private String secretQues;
    @JsonProperty("ques_answer")
    private String quesAnswer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSecretQues(String secretQues) {
        this.secretQues = secretQues;
    }

    public void setQuesAnswer(String quesAnswer) {
        this.quesAnswer = quesAnswer;
    }
}
