package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A course user as shown: the UC display data.
 */
public class CourseUserDisplayItem implements Serializable {

    /** The UC display data of a user: nick name, organisation info (real name) and id. */
    public static class UcUserDisplayEntity implements Serializable {
        private final long userId;
        private final String nickName;
        private final OrgExinfo orgExinfo;

        public UcUserDisplayEntity(long userId, String nickName, OrgExinfo orgExinfo) {
            this.userId = userId;
            this.nickName = nickName;
            this.orgExinfo = orgExinfo;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public OrgExinfo getOrgExinfo() {
            return orgExinfo;
        }
    }

    public static class OrgExinfo implements Serializable {
        private final String realName;

        public OrgExinfo(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }
    }
}
