/*
 * Describes one option of a vote, mapped to both JSON and the nd_vote_item table; a picture option
 * carries its image ID in dentryId and itemText holds the option's text. The check flag is local
 * selection state that is neither serialized to JSON nor stored, so every freshly loaded item
 * starts unchecked.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = "nd_vote_item")
public class VoteItem implements Serializable {

    private static final long serialVersionUID = 4607117804520986078L;

    /**
     * 投票项ID.
     */
    @JsonProperty("it_id")
    @DatabaseField(columnName = "it_id")
    private long itemId;

    /**
     * 图片ID.
     */
    @JsonProperty("item_image")
    @DatabaseField(columnName = "dentry_id")
    private String dentryId;

    /**
     * 投票内容.
     */
    @JsonProperty("item_name")
    @DatabaseField(columnName = "item_text")
    private String itemText;

    /**
     * 是否被选中.
     */
    @JsonIgnore
    private boolean check;

    public VoteItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Named setIsCheck rather than setCheck, so bean tooling will not pair it with isCheck. It
     * only changes the in-memory flag, which is not sent to the server or stored in the table.
     */
    public void setIsCheck(boolean isCheck) {
        this.check = isCheck;
    }

}
