// Stand-in: a rating with comment to post, of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

public class CmtIrtPostInterAction {
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("obj_ref_id")
    private String objRefId;
    @JsonProperty("level")
    private int level;
    @JsonProperty("comment")
    private CmtIrtComment comment;

    public void setObjectId(String objectId) { this.objectId = objectId; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public void setObjRefId(String objRefId) { this.objRefId = objRefId; }
    public void setLevel(int level) { this.level = level; }
    public void setComment(CmtIrtComment comment) { this.comment = comment; }
}
