/*
 * Concrete user shared by service JSON and the local store, exposing the UserInfo view plus a
 * nickname setter. Jackson binds only the annotated fields, so the interface getters play no part
 * in JSON. Telephone, email, birthday and the short and full name forms are stored but no getter
 * here exposes them.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织机构用户, 服务端的 JSON 与本地库都用这个形状
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoInternal implements UserInfo {

    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("real_name")
    private String mRealName;
    @JsonProperty("real_name_short")
    private String mRealNameShort;
    @JsonProperty("real_name_full")
    private String mRealNameFull;
    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("nick_name_short")
    private String mNickNameShort;
    @JsonProperty("nick_name_full")
    private String mNickNameFull;
    @JsonProperty("org_user_code")
    private String mOrgUserCode;
    @JsonProperty("country_code")
    private String mCountryCode;
    @JsonProperty("telephone")
    private String mTelephone;
    @JsonProperty("email")
    private String mEmail;
    @JsonProperty("birthday")
    private String mBirthday;
    @JsonProperty("created_at")
    private String mCreatedAt;
    @JsonProperty("updated_at")
    private String mUpdatedAt;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("gender")
    private int mGender;
    /**
     * Elements are read as NodeItemInternal because Jackson cannot instantiate the NodeItem
     * interface; without contentAs, reading a user that has node_items would fail.
     */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeItemInternal.class)
    private List<NodeItem> mNodeItems;
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo;

    /**
     * Package-private no-argument constructor, the one Jackson uses when reading JSON.
     */
    UserInfoInternal() {
    }

    /**
     * Stores the arguments as given, including lists and maps, without copying them.
     */
    public UserInfoInternal(long uid, String realName, String realNameShort, String realNameFull,
                            String nickName, String nickNameShort, String nickNameFull, String orgUserCode,
                            String countryCode, String telephone, String email, String birthday,
                            String createdAt, String updatedAt, String userName, int gender,
                            List<NodeItem> nodeItems, Map<String, Object> extInfo) {
        mUid = uid;
        mRealName = realName;
        mRealNameShort = realNameShort;
        mRealNameFull = realNameFull;
        mNickName = nickName;
        mNickNameShort = nickNameShort;
        mNickNameFull = nickNameFull;
        mOrgUserCode = orgUserCode;
        mCountryCode = countryCode;
        mTelephone = telephone;
        mEmail = email;
        mBirthday = birthday;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
        mUserName = userName;
        mGender = gender;
        mNodeItems = nodeItems;
        mExtInfo = extInfo;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    /**
     * The only mutator. It changes the nickname in place, so every holder of this object, such as
     * a memory cache, sees the new name.
     */
    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    @Override
    public List<NodeItem> getNodeItems() {
        // Returned directly, and null when the JSON had no node_items;
        // OrgManager.getSelectedOrgTypeNode checks for both null and empty.
        return mNodeItems;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        // Lazily swaps a null map for a stored empty HashMap, so callers never get null and their
        // edits stay on this user; from then on, ext_info is written as an empty object.
        if (mExtInfo == null) {
            mExtInfo = new HashMap<>();
        }
        return mExtInfo;
    }
}
