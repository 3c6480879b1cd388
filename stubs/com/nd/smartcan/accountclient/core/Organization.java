// Stand-in: an organisation of the user centre, as the server stand-in holds it at
// organizations/{org_id}; its top nodes at organizations/{org_id}/orgnodes/0/childnodes and its users
// at organizations/{org_id}/orgnodes/0/users (JSON arrays; pages and searches are cut on this side).
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Organization {

    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("org_name")
    private String mOrgName;
    @JsonProperty("org_exinfo")
    private Map<String, Object> mOrgExinfo = new LinkedHashMap<>();
    @JsonProperty("user_amount")
    private long mUserAmount;
    @JsonProperty("node_amount")
    private long mNodeAmount;
    private final Map<String, Object> mAdditional = new LinkedHashMap<>();

    public long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

    public Map<String, Object> getOrgExinfo() {
        return mOrgExinfo;
    }

    public long getUserAmount() {
        return mUserAmount;
    }

    public long getSubNodeAmount() {
        return mNodeAmount;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return mAdditional;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        mAdditional.put(name, value);
    }

    private List<OrgNode> allNodes() throws DaoException {
        return UcServer.readList(UcServer.nodeUrl(mOrgId, 0) + "/childnodes", new TypeReference<List<OrgNode>>() {
        });
    }

    private List<User> allUsers() throws DaoException {
        return UcServer.readList(UcServer.nodeUrl(mOrgId, 0) + "/users", new TypeReference<List<User>>() {
        });
    }

    public List<OrgNode> getSubOrgNodes(int limit, int pageNum) throws DaoException {
        return UcServer.page(allNodes(), limit, pageNum);
    }

    public List<OrgNode> searchOrgNodes(String key, int limit, int pageNum) throws DaoException {
        List<OrgNode> found = new ArrayList<>();
        for (OrgNode n : allNodes()) {
            if (UcServer.matches(n.getNodeName(), key)) {
                found.add(n);
            }
        }
        return UcServer.page(found, limit, pageNum);
    }

    public List<User> getUsers(int limit, int pageNum) throws DaoException {
        return UcServer.page(allUsers(), limit, pageNum);
    }

    public List<User> searchUsers(String key, int limit, int pageNum) throws DaoException {
        List<User> found = new ArrayList<>();
        for (User u : allUsers()) {
            if (UcServer.matches(u.getNickName(), key) || UcServer.matches(String.valueOf(u.getUid()), key)) {
                found.add(u);
            }
        }
        return UcServer.page(found, limit, pageNum);
    }
}
