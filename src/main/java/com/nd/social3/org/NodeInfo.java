/*
 * Read-only node view: id, parent id, display name and sort seq.
 */
package com.nd.social3.org;

/**
 * 节点信息
 */
public interface NodeInfo {

    long getNodeId();

    long getParentId();

    String getNodeName();

    int getSeq();
}
