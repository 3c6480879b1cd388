package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of surprise, by the text the server uses for each.
 */
public enum BirthdayWishesSurpriseType {
    WISH_TAPE("WISH_TAPE"),
    FUNNY_TAPE("FUNNY_TAPE"),
    VIDEO_TAPE("VIDEO_TAPE"),
    PHOTO("PHOTO"),
    BONUS("BONUS");

    private final String mValue;

    BirthdayWishesSurpriseType(String value) {
        mValue = value;
    }

    @JsonValue
    public String getStringValue() {
        return mValue;
    }

    /** The type for a server text (any case), or null when none matches. */
    @JsonCreator
    public static BirthdayWishesSurpriseType getTypeByString(String value) {
        for (BirthdayWishesSurpriseType type : values()) {
            if (type.mValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
