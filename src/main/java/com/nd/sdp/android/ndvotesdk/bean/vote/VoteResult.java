package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A vote's result ("res" of a vote, and the answer of POST votes/{id}): the number of votes cast,
 * the number of people who took part, and the votes per option.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteResult implements Serializable {
    private static final long serialVersionUID = 4607117804520986079L;

    @JsonProperty("num")
    private long num;
    @JsonProperty("join_num")
    private int joinNum;
    @JsonProperty("items")
    private List<ItemResult> items;

    public long getNum() {
        return num;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public List<ItemResult> getItems() {
        return items;
    }

    /**
     * Votes cast for one option; 0 when the option is not listed.
     */
    public int getItemNum(long itemId) {
        if (items != null) {
            for (ItemResult item : items) {
                if (item.itemId == itemId) {
                    return item.num;
                }
            }
        }
        return 0;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemResult implements Serializable {
        @JsonProperty("it_id")
        public long itemId;
        @JsonProperty("num")
        public int num;
    }
}
