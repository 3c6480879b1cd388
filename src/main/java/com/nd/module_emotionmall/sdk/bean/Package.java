/*
 * Jackson bean for a mall package that is also Parcelable, carrying its whole JSON form as one
 * string. writeToParcel serialises the object with a shared ObjectMapper, and CREATOR parses the
 * string back. Unknown JSON fields are ignored on reading.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * An emotion package of the mall: names, price and pay type, the privileges that grant it, and
 * (from /packages/owner) the code telling why the user may not download it yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Package implements Parcelable {

    /**
     * An ObjectMapper is thread-safe once configured, so one static instance serves all
     * parcelling.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;
    @JsonProperty("author")
    private String author;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("label")
    private String label;
    /**
     * A missing price reads as 0.0.
     */
    @JsonProperty("price")
    private double price;
    @JsonProperty("pay_type")
    private String payType;
    @JsonProperty("smiley_ext")
    private String smileyExt;
    @JsonProperty("privileges")
    private List<Privilege> privileges;
    @JsonProperty("languages")
    private List<PackageLanguage> languages;
    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("available_code")
    private String availableCode;

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getLabel() {
        return label;
    }

    public double getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public String getSmileyExt() {
        return smileyExt;
    }

    /**
     * Raw List type; the elements are Privilege objects.
     */
    public List getPrivileges() {
        return privileges;
    }

    public List<PackageLanguage> getLanguages() {
        return languages;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getAvailableCode() {
        return availableCode;
    }

    /**
     * The only setter, so this is the one field that can change after the package is parsed.
     */
    public void setAvailableCode(String availableCode) {
        this.availableCode = availableCode;
    }

    @Override
    @JsonIgnore
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The fields go into the string under their JsonProperty names; the parcel flags are
            // not used.
            dest.writeString(MAPPER.writeValueAsString(this));
        } catch (IOException e) {
            // If serialisation fails, an empty object is written, which reads back as a package
            // with every field unset.
            dest.writeString("{}");
        }
    }

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel source) {
            try {
                return MAPPER.readValue(source.readString(), Package.class);
            } catch (IOException e) {
                // A string that fails to parse yields an empty package instead of an exception, so
                // receivers must cope with null ids and names.
                return new Package();
            }
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
