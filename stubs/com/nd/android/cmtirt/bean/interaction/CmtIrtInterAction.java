// Stand-in: a stored rating with comment, of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterAction {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
