package com.nd.hy.android.lesson.data.model;

/**
 * How a course user shows: the user-centre display entity.
 */
public class CourseUserDisplayItem {

    public static class UcUserDisplayEntity {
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

    public static class OrgExinfo {
        private final String realName;

        public OrgExinfo(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }
    }
}
