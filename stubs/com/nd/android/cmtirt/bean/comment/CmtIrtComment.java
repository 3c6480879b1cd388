// Stand-in: a comment of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment {
    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("content")
    private String content;
    @JsonProperty("anonym")
    private int anonym;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("level")
    private int level;
    @JsonProperty("created_at")
    private long createdAt;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isAnonym() { return anonym != 0; }
    public void setAnonym(int anonym) { this.anonym = anonym; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
