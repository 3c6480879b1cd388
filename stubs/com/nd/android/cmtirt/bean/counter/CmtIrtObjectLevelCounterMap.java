// Stand-in: one rating level's count of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectLevelCounterMap {
    private String type;
    private int value;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
