/*
 * Concrete node membership of a user, filled from a user's node_items JSON or built by the full
 * constructor. Jackson binds only the annotated fields. obj_id is stored but no method here
 * exposes it.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeItem;

/**
 * 用户所在的节点
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeItemInternal implements NodeItem {

    @JsonProperty("node_id")
    private long mNodeId;
    @JsonProperty("node_name")
    private String mNodeName;
    @JsonProperty("obj_id")
    private long mObjId;
    @JsonProperty("seq")
    private int mSeq;

    /**
     * Package-private no-argument constructor, used when Jackson builds items from JSON.
     */
    NodeItemInternal() {
    }

    public NodeItemInternal(long nodeId, String nodeName, long objId, int seq) {
        mNodeId = nodeId;
        mNodeName = nodeName;
        mObjId = objId;
        mSeq = seq;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public int getSeq() {
        return mSeq;
    }
}
