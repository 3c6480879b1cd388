/*
 * Carries a met user's id, nickname and photo URL. Jackson reads it from JSON, and screens pass it
 * to each other as a Parcelable. The parcel holds the three strings in a fixed order, and
 * writeToParcel and the Parcel constructor must keep that same order, or the fields swap on the
 * way back.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user met through photo meet: who, and the photo shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Parcelable {

    @JsonProperty("user_id")
    private String mUserId;
    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("photo_url")
    private String mPhotoUrl;

    /**
     * Jackson uses this empty constructor before it sets the annotated fields.
     */
    public UserInfo() {
    }

    public UserInfo(String userId, String nickName, String photoUrl) {
        mUserId = userId;
        mNickName = nickName;
        mPhotoUrl = photoUrl;
    }

    protected UserInfo(Parcel in) {
        mUserId = in.readString();
        mNickName = in.readString();
        mPhotoUrl = in.readString();
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mNickName);
        dest.writeString(mPhotoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is what Android looks up to rebuild a UserInfo from a parcel, as for the fragment
     * arguments in WeMeetPageAdapter and the intent extras in MyMeetActivity.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
