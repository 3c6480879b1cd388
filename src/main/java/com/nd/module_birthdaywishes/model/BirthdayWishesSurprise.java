/*
 * A surprise record that the server sends and receives as JSON through Jackson, and that Android
 * screens pass to each other as a Parcelable. A Parcel has no field names, so writeToParcel and
 * the Parcel constructor must handle the same seven values in the same order. The type travels as
 * its server text and the content as a Java-serialized object.
 */
package com.nd.module_birthdaywishes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A surprise made for a birthday person (sent by user_id to birth_user_id for a year).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurprise implements Parcelable {
    private String id;
    private BirthdayWishesSurpriseType type;
    private BirthdayWishesSurpriseContent content;
    private String user_id;
    private String birth_user_id;
    private int year;
    private String birthday;

    public BirthdayWishesSurprise() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, type text, content, sender, birthday
     * person, year, birthday. Reordering either side shifts every later value.
     */
    protected BirthdayWishesSurprise(Parcel in) {
        id = in.readString();
        // A null or unknown type text gives back null here, which matches the null that
        // writeToParcel writes for a missing type.
        type = BirthdayWishesSurpriseType.getTypeByString(in.readString());
        // BirthdayWishesSurpriseContent is Serializable, which is what allows this read and the
        // matching writeSerializable.
        content = (BirthdayWishesSurpriseContent) in.readSerializable();
        user_id = in.readString();
        birth_user_id = in.readString();
        year = in.readInt();
        birthday = in.readString();
    }

    public static final Creator<BirthdayWishesSurprise> CREATOR = new Creator<BirthdayWishesSurprise>() {
        @Override
        public BirthdayWishesSurprise createFromParcel(Parcel in) {
            return new BirthdayWishesSurprise(in);
        }

        @Override
        public BirthdayWishesSurprise[] newArray(int size) {
            return new BirthdayWishesSurprise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Writes the server text rather than the enum ordinal, so a null type becomes a null
        // string.
        dest.writeString(type == null ? null : type.getStringValue());
        dest.writeSerializable(content);
        dest.writeString(user_id);
        dest.writeString(birth_user_id);
        dest.writeInt(year);
        dest.writeString(birthday);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public BirthdayWishesSurpriseType getType() { return type; }
    public void setType(BirthdayWishesSurpriseType type) { this.type = type; }
    public BirthdayWishesSurpriseContent getContent() { return content; }
    public void setContent(BirthdayWishesSurpriseContent content) { this.content = content; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getBirth_user_id() { return birth_user_id; }
    public void setBirth_user_id(String birth_user_id) { this.birth_user_id = birth_user_id; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
}
