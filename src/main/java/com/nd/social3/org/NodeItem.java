/*
 * A node a user belongs to: its id, name and seq, with no parent id.
 */
package com.nd.social3.org;

/**
 * 用户所在的一个节点
 */
public interface NodeItem {

    long getNodeId();

    String getNodeName();

    int getSeq();
}
