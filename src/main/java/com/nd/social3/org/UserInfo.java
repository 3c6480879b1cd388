/*
 * Read-only user view: uid, nickname, real name, org user code, gender, node memberships and an
 * ext-info map.
 */
package com.nd.social3.org;

import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public interface UserInfo {

    long getUid();

    String getNickName();

    String getRealName();

    String getOrgUserCode();

    int getGender();

    List<NodeItem> getNodeItems();

    Map<String, Object> getExtInfo();
}
