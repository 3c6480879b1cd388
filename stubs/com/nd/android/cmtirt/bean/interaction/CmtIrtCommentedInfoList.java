// Stand-in: rated states of objects, of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtCommentedInfoList {
    @JsonProperty("object_infos")
    private List<CmtIrtCommentedInfo> objectInfos;

    public List<CmtIrtCommentedInfo> getObjectInfos() { return objectInfos; }
    public void setObjectInfos(List<CmtIrtCommentedInfo> objectInfos) { this.objectInfos = objectInfos; }
}
