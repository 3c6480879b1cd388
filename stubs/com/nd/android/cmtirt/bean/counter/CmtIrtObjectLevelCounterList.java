// Stand-in: rating counts of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectLevelCounterList {
    private List<CmtIrtObjectLevelCounter> items;

    public List<CmtIrtObjectLevelCounter> getItems() { return items; }
    public void setItems(List<CmtIrtObjectLevelCounter> items) { this.items = items; }
}
