// Stand-in: a node (department) of an organisation, as the server stand-in holds it at
// organizations/{org_id}/orgnodes/{node_id}; sub-nodes at .../childnodes, users at .../users.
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
public class OrgNode {

    @JsonProperty("node_id")
    private long mNodeId;
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("parent_id")
    private long mParentId;
    @JsonProperty("node_name")
    private String mNodeName;
    @JsonProperty("node_exinfo")
    private Map<String, Object> mNodeExInfo = new LinkedHashMap<>();
    @JsonProperty("org_exinfo")
    private Map<String, Object> mOrgExinfo = new LinkedHashMap<>();
    @JsonProperty("user_amount")
    private long mUserAmount;
    @JsonProperty("node_amount")
    private long mNodeAmount;
    @JsonProperty("parent_nodes")
    private List<Long> mParentNodes = new ArrayList<>();
    private final Map<String, Object> mAdditional = new LinkedHashMap<>();

    void setIds(long orgId, long nodeId) {
        if (mOrgId == 0) {
            mOrgId = orgId;
        }
        if (mNodeId == 0) {
            mNodeId = nodeId;
        }
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public long getParentId() {
        return mParentId;
    }

    public String getNodeName() {
        return mNodeName;
    }

    public Map<String, Object> getNodeExInfo() {
        return mNodeExInfo;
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

    /** The ids of the nodes above this one, nearest last. */
    public List<Long> getAllParentNodes() {
        return mParentNodes;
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
        return UcServer.readList(UcServer.nodeUrl(mOrgId, mNodeId) + "/childnodes", new TypeReference<List<OrgNode>>() {
        });
    }

    private List<User> allUsers() throws DaoException {
        return UcServer.readList(UcServer.nodeUrl(mOrgId, mNodeId) + "/users", new TypeReference<List<User>>() {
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
