package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A button's task state from its check address: 0 = not done yet (the button shows); the index is
 * the button's place in the sequence, set by the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FloatingBtnFinishState {
    @JsonProperty("state")
    private int mCheckState;

    private int mIndex;

    public int getCheckState() {
        return mCheckState;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
