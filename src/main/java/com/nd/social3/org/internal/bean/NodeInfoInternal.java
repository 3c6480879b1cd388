/*
 * Concrete node used both for service JSON and for the local store, exposing the NodeInfo view.
 * Method detection is off, so Jackson reads and writes only the annotated fields. As a result,
 * getNodeName's fallback never shows in JSON, and reading JSON goes through the package-private
 * no-argument constructor.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 节点(部门或机构), 服务端的 JSON 与本地库都用这个形状
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfoInternal implements NodeInfo {

    @JsonProperty("node_id")
    private long mNodeId;
    @JsonProperty("inst_id")
    private long mInstId;
    @JsonProperty("parent_id")
    private long mParentId;
    @JsonProperty("obj_id")
    private long mObjId;
    @JsonProperty("node_name")
    private String mNodeName;
    @JsonProperty("org_name")
    private String mOrgName;
    @JsonProperty("type_code")
    private String mTypeCode;
    @JsonProperty("node_name_short")
    private String mNodeNameShort;
    @JsonProperty("node_name_full")
    private String mNodeNameFull;
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo;
    @JsonProperty("seq")
    private int mSeq;
    @JsonProperty("node_type")
    private String mNodeType;

    /**
     * Package-private, so code outside this package must use the full constructor.
     */
    NodeInfoInternal() {
    }

    /**
     * Stores every argument as given, including the extInfo map without a copy, so later edits to
     * that map show through getExtInfo.
     */
    public NodeInfoInternal(long nodeId, long instId, long parentId, long objId, String nodeName, String orgName,
                            String typeCode, String nodeNameShort, String nodeNameFull,
                            Map<String, Object> extInfo, int seq, String nodeType) {
        mNodeId = nodeId;
        mInstId = instId;
        mParentId = parentId;
        mObjId = objId;
        mNodeName = nodeName;
        mOrgName = orgName;
        mTypeCode = typeCode;
        mNodeNameShort = nodeNameShort;
        mNodeNameFull = nodeNameFull;
        mExtInfo = extInfo;
        mSeq = seq;
        mNodeType = nodeType;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public long getParentId() {
        return mParentId;
    }

    /**
     * An organization carries its full name in the node name when it has one, else its org name.
     */
    @Override
    public String getNodeName() {
        // Example: node_name absent and org_name "HQ" gives "HQ", and both absent gives null. Only
        // a null node name triggers the fallback.
        return mNodeName != null ? mNodeName : mOrgName;
    }

    @Override
    public int getSeq() {
        return mSeq;
    }

    public Map<String, Object> getExtInfo() {
        // Replaces a null map with a new empty HashMap kept on the object, so entries callers put
        // there persist. After the first call, the node writes ext_info as an empty object instead
        // of null.
        if (mExtInfo == null) {
            mExtInfo = new HashMap<>();
        }
        return mExtInfo;
    }
}
