/*
 * One path of nodes, tied to an institution id and a uid.
 */
package com.nd.social3.org;

import java.util.List;

/**
 * 从根到用户所在节点的一条路径
 */
public interface NodePath {

    long getInstId();

    long getUid();

    List<NodeInfo> getNodes();
}
