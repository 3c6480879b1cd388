package com.nd.module_collections.sdk.model.owner;

/**
 * Whose favourites are worked on: an owner kind and a uid.
 */
public class CollectionsOwner {

    public static final String OWNER_USER = "user";

    private String owner;
    private String uid;

    /** The owner kind named by a starter's "from" value; a user's favourites when none matches. */
    public static String getMatchedOwnerStr(String from) {
        return "group".equalsIgnoreCase(from) ? "group" : OWNER_USER;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
