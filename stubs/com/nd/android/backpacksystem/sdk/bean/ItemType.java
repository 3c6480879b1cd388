// Stand-in: a kind of backpack item (a voucher, a gift...).
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemType {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @JsonProperty("icon_path")
    private String iconPath;
    @JsonProperty("item_group_id")
    private int itemGroupId;
    @JsonProperty("note")
    private String note;
    @JsonProperty("use_button_show_flag")
    private int useButtonShowFlag;
    @JsonProperty("send_button_show_flag")
    private int sendButtonShowFlag;
    @JsonProperty("use_action_url")
    private String useActionUrl;
    @JsonProperty("send_msg")
    private String sendMsg;

    public String getIconPath() {
        return iconPath;
    }

    public int getItemGroupId() {
        return itemGroupId;
    }

    public String getNote() {
        return note;
    }

    /** 2: no use button. */
    public int getUseButtonShowFlag() {
        return useButtonShowFlag;
    }

    /** 2: no send button. */
    public int getSendButtonShowFlag() {
        return sendButtonShowFlag;
    }

    public String getUseActionUrl() {
        return useActionUrl;
    }

    public int getTypeId() {
        return id;
    }

    public String getSendMsg() {
        return sendMsg;
    }
}
