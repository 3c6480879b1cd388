// Stand-in: whether the user rated an object, of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtCommentedInfo {
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("obj_ref_id")
    private String objRefId;
    @JsonProperty("oper")
    private int oper;

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getObjRefId() { return objRefId; }
    public void setObjRefId(String objRefId) { this.objRefId = objRefId; }
    public int getOper() { return oper; }
    public void setOper(int oper) { this.oper = oper; }
}
