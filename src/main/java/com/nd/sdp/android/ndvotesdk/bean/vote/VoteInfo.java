/*
 * Holds one vote as both a Jackson JSON model and an ORMLite row in table nd_vote_info, binding
 * the server's snake_case keys to fields through @JsonProperty and to columns through
 * @DatabaseField. Almost every field has a plain get/set pair; setResult is the exception, since
 * it also copies the vote and participant totals from the current user's own result. The
 * @JsonIgnore helpers turn the stored integer codes into yes/no answers for picture items,
 * multiple choice, publisher identity and result visibility. The last of these combines resShow
 * with isVoted and isVoteEnd. Status starts at STATUS_NOT_PUBLISH and onceMin at ONCE_MIN_DEFAULT
 * until a setter or deserialization overwrites them.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Two JSON keys map to differently named columns: votes is stored in count and vote_items in
 * items, so queries against the table must use the column names.
 */
@DatabaseTable(tableName = "nd_vote_info")
public class VoteInfo implements Serializable {

    /**
     * Java serialization compares this value when reading a stored instance back, so changing it
     * makes previously serialized VoteInfo objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4607117804520986078L;

    /**
     * 文字类型投票项
     */
    public static final int ITEM_TYPE_TEXT = 0;

    /**
     * 图片类型投票项
     */
    public static final int ITEM_TYPE_PICTURE = 1;

    /**
     * 单选
     */
    public static final int VOTE_TYPE_SINGLE = 0;

    /**
     * 复杂
     */
    public static final int VOTE_TYPE_COMPLEX = 1;

    /**
     * 未发布.
     */
    public static final int STATUS_NOT_PUBLISH = 1;

    /**
     * 已发布，未开始.
     */
    public static final int STATUS_NOT_START = 2;

    /**
     * 进行中.
     */
    public static final int STATUS_STARTED = 3;

    /**
     * 暂停.
     */
    public static final int STATUS_PAUSED = 4;

    /**
     * 结束.
     */
    public static final int STATUS_END = 5;

    /**
     * 默认值：每人最少投一票
     */
    public static final int ONCE_MIN_DEFAULT = 1;


    /**
     * 结果默认总是显示.
     */
    public static final int RESULT_SHOW_ALWAYS = 0;

    /**
     * 投票后显示结果.
     */
    public static final int RESULT_SHOW_AFTER_DO_VOTE = 1;

    /**
     * 投票结束后显示结果.
     */
    public static final int RESULT_SHOW_AFTER_VOTE_END = 2;

    /**
     * 总是不显示结果
     */
    public static final int RESULT_SHOW_ALWAYS_NOT = 3;

    /**
     * 普通的范围类型
     */
    public static final int SCOPE_NOMAL_TYPE = 1;

    /**
     * IM的范围类型
     */
    public static final int SCOPE_IM_TYPE = 2;

    /**
     * 关系链的范围类型.
     */
    public static final int SCOPE_RELATION_TYPE = 3;

    /**
     * 投票ID，唯一标识.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "id")
    private String id;

    /**
     * 投票标题，如“是否更支持周黑鸭”.
     */
    @JsonProperty("title")
    @DatabaseField(columnName = "title")
    private String title;

    /**
     * 投票内容.
     */
    @JsonProperty("content")
    @DatabaseField(columnName = "content")
    private String content;

    /**
     * 投票发起人的用户ID.
     */
    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private long uid;

    /**
     * 发布时间.
     */
    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date createTime;

    /**
     * 到期时间.
     */
    @JsonProperty("dead_line")
    @DatabaseField(columnName = "dead_line")
    private Date deadLine;

    /**
     * 参与总人数.
     */
    @JsonProperty("join_num")
    @DatabaseField(columnName = "join_num")
    private int joinNum;

    /**
     * 投票类型（！！！不是投票项类型）值为1，表示多选投票.
     * 值为0，表示单选投票.
     */
    @JsonProperty("vote_type")
    @DatabaseField(columnName = "vote_type")
    private int voteType;

    /**
     * 投票项类型（值为0是TXT，值为1是IMG）.
     */
    @JsonProperty("item_type")
    @DatabaseField(columnName = "item_type")
    private int itemType;

    /**
     * 投票状态.
     */
    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int status = STATUS_NOT_PUBLISH;

    /**
     * 已投的总票数.
     */
    @JsonProperty("votes")
    @DatabaseField(columnName = "count")
    private long votesCount;

    /**
     * 每人最少投票数.
     */
    @JsonProperty("once_min")
    @DatabaseField(columnName = "once_min")
    private int onceMin = ONCE_MIN_DEFAULT;

    /**
     * 每人最多投票数.
     */
    @JsonProperty("once_max")
    @DatabaseField(columnName = "once_max")
    private int onceMax;

    /**
     * 投票选项.
     */
    @JsonProperty("vote_items")
    @DatabaseField(columnName = "items")
    private List<VoteItem> items;

    /**
     * 自己的投票结果.
     */
    @JsonProperty("res")
    @DatabaseField(columnName = "res")
    private VoteResult result;

    /**
     * 查看结果的权限.
     */
    @JsonProperty("res_show")
    @DatabaseField(columnName = "res_show")
    private int resShow;

    /**
     * 范围类型.
     */
    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private int scopeType;

    /**
     * 范围ID.
     */
    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String scopeId;

    /**
     * 业务类型，默认是空字符串，由业务方决定传什么内容
     */
    @JsonProperty("biz_type")
    @DatabaseField(columnName = "biz_type")
    private String bizType;

    public VoteInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Date deadLine) {
        this.deadLine = deadLine;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; a code outside STATUS_NOT_PUBLISH..STATUS_END simply makes isVoteEnd false
     * and, with resShow 2, keeps results hidden.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getVotesCount() {
        return votesCount;
    }

    public void setVotesCount(long votesCount) {
        this.votesCount = votesCount;
    }

    public int getOnceMin() {
        return onceMin;
    }

    public void setOnceMin(int onceMin) {
        this.onceMin = onceMin;
    }

    public int getOnceMax() {
        return onceMax;
    }

    public void setOnceMax(int onceMax) {
        this.onceMax = onceMax;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

    public VoteResult getResult() {
        return result;
    }

    /**
     * Besides storing result, copies result.getNum() into votesCount and result.getJoinNum() into
     * joinNum, replacing whatever was there. If setVotesCount or setJoinNum is called afterwards,
     * their values win over the copied ones.
     */
    public void setResult(VoteResult result) {
        this.result = result;
        // A null result clears the stored result, so isVoted turns false, but votesCount and
        // joinNum keep their previous values.
        if (result != null) {
            this.votesCount = result.getNum();
            this.joinNum = result.getJoinNum();
        }
    }

    public int getResShow() {
        return resShow;
    }

    public void setResShow(int resShow) {
        this.resShow = resShow;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 是否是图片类型投票.
     * @return  true表示是图片类型投票，false表示是图片文字
     */
    @JsonIgnore
    public boolean isPicType() {
        // Only itemType 1 counts as pictures; 0 and any unknown code read as text.
        return getItemType() == ITEM_TYPE_PICTURE;
    }

    /**
     * 是否是复杂类型投票.
     * @return  true表示是复杂类型投票，false表示是单选投票
     */
    @JsonIgnore
    public boolean isMutilSelect() {
        // Only voteType 1 counts as multiple choice; 0 and any other value read as single choice.
        return getVoteType() == VOTE_TYPE_COMPLEX;
    }

    /**
     * 是否是投票发起者.
     * @param selfUid 用户uid.
     * @return  true表示是此投票的发起者，false表示不是
     */
    @JsonIgnore
    public boolean isVotePublisher(long selfUid) {
        // Compares the given ID with uid, the publisher ID loaded from the uid key or column.
        return uid == selfUid;
    }

    /**
     * 是否允许看结果.
     * @return  true表示允许查看结果，false表示不允许
     */
    @JsonIgnore
    public boolean isPermitShowResult() {
        // Tests resShow in order and starts from false, so a code outside 0..3, or a conditional
        // case whose condition fails, returns false. Example: resShow 1 with no result gives
        // false, and after setResult with a non-null result gives true; resShow 2 gives true only
        // at status 5, so a paused vote (status 4) still hides results.
        boolean result = false;
        // RESULT_SHOW_ALWAYS_NOT hides results even from a user who has voted and even after the
        // vote has ended.
        if (resShow == RESULT_SHOW_ALWAYS_NOT) {
            result = false;
        } else if (resShow == RESULT_SHOW_ALWAYS) {
            result = true;
        } else if (resShow == RESULT_SHOW_AFTER_DO_VOTE && isVoted()) {
            result = true;
        } else if (resShow == RESULT_SHOW_AFTER_VOTE_END && isVoteEnd()) {
            result = true;
        }
        return result;
    }

    /**
     * 是否已投票.
     * @return  true表示已投过票，false表示未投票
     */
    @JsonIgnore
    public boolean isVoted() {
        // Voting is inferred only from result being non-null, so a response without res, or
        // setResult(null), reads as not voted.
        return result != null;
    }

    /**
     * 投票的截至时间是否为空 为空的话就为无限期
     * @param deadline 时间
     * @return 是否为空
     */
    @JsonIgnore
    public static boolean isUnlimitDate(Date deadline) {
        // Static, and it works on the date passed in rather than this instance's deadLine; pass
        // getDeadLine() to test this vote. A null deadline means the vote has no expiry.
        return deadline == null;
    }

    /**
     * 判断是否投票已经终止.
     * @return  true表示结束了，false表示未结束
     */
    @JsonIgnore
    public boolean isVoteEnd() {
        // Only status 5 counts as ended; a deadLine already in the past does not make this true
        // while status is still 3.
        return getStatus() == STATUS_END;
    }

    @JsonIgnore
    private VoteUser user;

    public VoteUser getUser() {
        return user;
    }

    public void setUser(VoteUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // items is printed through List.toString, and VoteItem defines no toString of its own, so
        // each option shows in the default Object form rather than with its text.
        return "VoteInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", createTime=" + createTime +
                ", deadLine=" + deadLine +
                ", joinNum=" + joinNum +
                ", voteType=" + voteType +
                ", itemType=" + itemType +
                ", status=" + status +
                ", votesCount=" + votesCount +
                ", items=" + items +
                ", result=" + result +
                ", onceMin=" + onceMin +
                ", onceMax=" + onceMax +
                ", resShow=" + resShow +
                ", scopeType=" + scopeType +
                ", scopeId='" + scopeId + '\'' +
                ", bizType='" + bizType + '\'' +
                ", user=" + user +
                '}';
    }
}
