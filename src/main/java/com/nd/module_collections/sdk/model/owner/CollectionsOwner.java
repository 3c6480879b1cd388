package com.nd.module_collections.sdk.model.owner;

/**
 * Whose favourites: an owner type and a user id.
 */
public class CollectionsOwner {

    public static final String OWNER_USER = "user";

    private String mOwner;
    private String mUid;

    /** The owner type named by the caller, or the user's own favourites when none is named. */
    public static String getMatchedOwnerStr(String from) {
        return from == null || from.trim().isEmpty() ? OWNER_USER : from.trim();
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
