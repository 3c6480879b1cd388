/*
 * Holds the protocol names used in page addresses, the server environments with their numeric
 * codes, and the badge kind names. ENV_TYPE.fromCode turns a configured environment value into a
 * constant and falls back to FORMAL.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * Constants of the app-factory protocol.
 */
public class ProtocolConstant {

    public static final String PROTOCOL_CMP = "cmp";
    public static final String PROTOCOL_LOCAL = "local";
    public static final String PROTOCOL_ONLINE = "online";

    /**
     * Server environment; G_app_config "env" holds its code.
     */
    public enum ENV_TYPE {
        /**
         * Codes are not contiguous: 4 is absent, so fromCode("4") falls back to FORMAL.
         */
        DEV(1), TEST(2), PRE_FORMAL(3), BETA(5), AWS(6), PERFORMANCE(7), FORMAL(8), PRE_ONLINE(9), ONLINE(10),
        MULTI_COLLBORATION(11), DY_EJIA(12);

        private final int mCode;

        ENV_TYPE(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * @return the environment of the code, FORMAL for an unknown one
         */
        public static ENV_TYPE fromCode(String code) {
            if (code != null) {
                for (ENV_TYPE type : values()) {
                    // A value matches either a code's number as text or a constant's name,
                    // ignoring case and surrounding spaces. For example, " 10 ", "online" and
                    // "ONLINE" all give ONLINE.
                    if (String.valueOf(type.mCode).equals(code.trim()) || type.name().equalsIgnoreCase(code.trim())) {
                        return type;
                    }
                }
            }
            // A null value or one that matches nothing gives FORMAL rather than null.
            return FORMAL;
        }
    }

    /**
     * Badge kinds.
     */
    public static class TYPE_BADGET {
        public static final String HAVE_MSG = "have_msg";
        public static final String NO_MSG = "no_msg";
    }
}
