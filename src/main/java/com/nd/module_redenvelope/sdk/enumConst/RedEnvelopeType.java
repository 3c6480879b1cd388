package com.nd.module_redenvelope.sdk.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Red envelope kinds: to one person (0), to a group (1), a birthday envelope to one person (2).
 */
public enum RedEnvelopeType {
    SINGLE("SINGLE"), GROUP("GROUP"), BIRTHDAY("BIRTHDAY");

    private final String mTypeString;

    RedEnvelopeType(String typeString) {
        mTypeString = typeString;
    }

    @JsonValue
    public String getTypeString() {
        return mTypeString;
    }

    @JsonCreator
    public static RedEnvelopeType fromTypeString(String typeString) {
        for (RedEnvelopeType type : values()) {
            if (type.mTypeString.equalsIgnoreCase(typeString)) {
                return type;
            }
        }
        return null;
    }

    /** The kind for the send page's type number; an unknown number is a single envelope. */
    public static RedEnvelopeType fromPageType(int pageType) {
        return pageType == 1 ? GROUP : pageType == 2 ? BIRTHDAY : SINGLE;
    }
}
