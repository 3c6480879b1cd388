// Stand-in: a page of comments of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtCommentList {
    private List<CmtIrtComment> items;

    public List<CmtIrtComment> getItems() { return items; }
    public void setItems(List<CmtIrtComment> items) { this.items = items; }
}
