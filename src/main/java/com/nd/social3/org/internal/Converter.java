/*
 * Static helpers that turn account-client User, Organization and OrgNode objects into the internal
 * UserInfoInternal and NodeInfoInternal beans. For users, the known keys are removed from a copy
 * of the org ext info and become typed fields, and whatever is left stays as extInfo.
 * Organizations become nodes of type ORG and org nodes become nodes of type DEPT. The list methods
 * convert element by element and keep the order. The private safe helpers return null or a default
 * instead of failing on null maps or unparsable numbers.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.NodeItemInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Converter {

    private Converter() {if (Boolean.FALSE) System.out.println(Hack.class);}

    static UserInfoInternal user2UserInfo(User user) throws DaoException {
        if (user == null) {
            return null;
        }
        // The entries are copied into a new HashMap, so the removals below leave the user's own
        // map untouched.
        Map<String, Object> extInfo = new HashMap<>(user.getOrgExInfo());
        // Removing, not just reading, keeps these keys out of the extInfo that ends up in the
        // result.
        String realName = (String) safeRemove(extInfo, "real_name");
        String realNameShort = (String) safeRemove(extInfo, "real_name_short");
        String realNameFull = (String) safeRemove(extInfo, "real_name_full");
        String orgUserCodeOld = convertToString(safeRemove(extInfo, "org_user_code"));
        String orgNameOld = convertToString(safeRemove(extInfo, "org_name"));
        orgNameOld = orgNameOld == null ? "" : orgNameOld;
        // Code 1001 with org name abc gives 1001@abc. If there is no code, the org name is used
        // alone.
        String orgUserCode = orgUserCodeOld != null ? orgUserCodeOld + "@" + orgNameOld : orgNameOld;
        // country_code is read, not removed, because it comes from the additional properties, not
        // from extInfo.
        String countryCode = (String) safeGet(user.getAdditionalProperties(), "country_code");
        Object genderTemp = safeRemove(extInfo, "gender");
        // A missing or non-numeric gender falls back to 0. For example, 2 gives 2 and x gives 0.
        int gender = genderTemp == null ? 0 : safeParseInteger(genderTemp, 0);
        long nodeIdOld = safeParseLong(safeRemove(extInfo, "node_id"));
        // A node_id that is missing, unparsable or 0 falls back to the user's organization id.
        nodeIdOld = nodeIdOld == 0 ? user.getOrganization().getOrgId() : nodeIdOld;
        String nodeNameOld = (String) safeRemove(extInfo, "node_name");
        // The single node item uses the same id in both id slots and the default user sequence.
        NodeItemInternal nodeItem = new NodeItemInternal(nodeIdOld, nodeNameOld, nodeIdOld, OrgConst.DEFAULT_USER_SEQ);
        List<NodeItem> nodeItems = new ArrayList<>();
        nodeItems.add(nodeItem);
        //user.realmExInfo
        if(user.getRealmExInfo() != null && user.getRealmExInfo().containsKey("uc.sdp.nd.signature")) {
            extInfo.put("uc.sdp.nd.signature", user.getRealmExInfo().get("uc.sdp.nd.signature"));
        }

        return new UserInfoInternal(user.getUid(), realName, realNameShort, realNameFull, user.getNickName(), user.getNickNameShort(), user.getNickNameFull(), orgUserCode
                , countryCode, null, null, null, null, null, null, gender, nodeItems, extInfo);
    }

    static NodeInfoInternal organization2NodeInfo(Organization org) {
        // org_full_name is read but not removed, so it also stays in extInfos.
        String orgFullNamePrivate = org.getOrgExinfo() == null ? null : (String) org.getOrgExinfo().get("org_full_name");
        Map<String, Object> extInfos = new HashMap<>();
        if (org.getOrgExinfo() != null) {
            extInfos.putAll(org.getOrgExinfo());
        }

        int seq = OrgConst.DEFAULT_NODE_SEQ;
        if(null != org.getOrgExinfo()) {
            Object seqObj = org.getOrgExinfo().get("seq");
            // The sequence comes from seq, then from order, then from the default. Only Integer
            // values count, so a String 3 under seq is skipped, and an Integer 5 under order gives
            // 5.
            if (seqObj instanceof Integer) {
                seq = (int)seqObj;
            } else {
                Object orderObj = org.getOrgExinfo().get("order");
                if (orderObj instanceof Integer) {
                    seq = (int)orderObj;
                }
            }
        }

        // The org id fills both the node id and the fourth id argument, and the parent is 0.
        return new NodeInfoInternal(org.getOrgId(), 0L, 0L, org.getOrgId(), orgFullNamePrivate, org.getOrgName(), "ORG", null, null, extInfos, seq, "ORG");
    }

    static NodeInfoInternal orgNode2NodeInfo(OrgNode orgNode) {
        // The short and full names come from the node's additional properties and stay null when
        // that map is null.
        String nodeNameShortPrivate = (String) safeGet(orgNode.getAdditionalProperties(), "node_name_short");
        String nodeNameFullPrivate = (String) safeGet(orgNode.getAdditionalProperties(), "node_name_full");

        int seq = OrgConst.DEFAULT_NODE_SEQ;
        if(null != orgNode.getNodeExInfo()) {
            Object seqObj = orgNode.getNodeExInfo().get("seq");
            if (seqObj instanceof Integer) {
                seq = (int)seqObj;
            } else {
                Object orderObj = orgNode.getNodeExInfo().get("order");
                if (orderObj instanceof Integer) {
                    seq = (int)orderObj;
                }
            }
        }

        Map<String, Object> extInfos = new HashMap<>();
        // Copies the org ext info map exposed by the node.
        extInfos.putAll(orgNode.getOrgExinfo());

        // A parent id of 0 or less falls back to the org id. For example, parent 0 in org 7 gives
        // 7, which hangs top-level departments under their organization.
        long parentId = orgNode.getParentId() > 0 ? orgNode.getParentId() : orgNode.getOrgId();
        return new NodeInfoInternal(orgNode.getNodeId(), 0L, parentId,
                orgNode.getNodeId(), orgNode.getNodeName(), null,
                "DEPT", nodeNameShortPrivate, nodeNameFullPrivate, extInfos, seq, "");
    }

    static List<UserInfoInternal> users2UserInfos(List<User> users) throws DaoException {
        List<UserInfoInternal> userInfos = new ArrayList<UserInfoInternal>();
        for (User user : users) {
            // A null element in the list becomes a null entry, because user2UserInfo returns null
            // for a null user.
            userInfos.add(user2UserInfo(user));
        }
        return userInfos;
    }

    static List<NodeInfoInternal> orgNodes2NodeInfos(List<OrgNode> nodes) {
        List<NodeInfoInternal> newNodes = new ArrayList<>();
        for (OrgNode node : nodes) {
            newNodes.add(orgNode2NodeInfo(node));
        }
        return newNodes;
    }

    private static Object safeGet(Map<String, Object> extra, String key) {
        return extra == null ? null : extra.get(key);
    }

    private static String convertToString(Object object) {
        return object == null ? null : object.toString();
    }

    private static Object safeRemove(Map<String, Object> extra, String key) {
        return extra == null ? null : extra.remove(key);
    }

    /**
     * The value is parsed from its String.valueOf form, so 12 gives 12, while a Double 12.0
     * becomes "12.0", fails to parse and gives 0.
     */
    private static long safeParseLong(Object str) {
        if (str == null) {
            return 0;
        }
        try {
            return Long.parseLong(String.valueOf(str));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same parsing as safeParseLong, returning the caller's default on null or unparsable input.
     */
    private static int safeParseInteger(Object str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(str));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
