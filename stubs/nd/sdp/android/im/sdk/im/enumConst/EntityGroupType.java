// Stand-in: the kind of a conversation's partner (one person or a group), by value.
package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    P2P(0), GROUP(1);

    private final int mValue;

    EntityGroupType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static EntityGroupType getType(int value) {
        for (EntityGroupType t : values()) {
            if (t.mValue == value) {
                return t;
            }
        }
        return P2P;
    }
}
