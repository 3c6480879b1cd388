package com.nd.social3.org.internal.data;

import com.nd.social3.org.internal.bean.NodeInfoInternal;

/**
 * A stored node, with the times its child nodes and its users were last stored.
 */
public class DbBeanNodeInfo {

    final NodeInfoInternal mNode;
    private final long mNodeUpdateTime;
    private final long mUserUpdateTime;

    DbBeanNodeInfo(NodeInfoInternal node, long nodeUpdateTime, long userUpdateTime) {
        mNode = node;
        mNodeUpdateTime = nodeUpdateTime;
        mUserUpdateTime = userUpdateTime;
    }

    public long getParentId() {
        return mNode.getParentId();
    }

    public long getNodeUpdateTime() {
        return mNodeUpdateTime;
    }

    public long getUserUpdateTime() {
        return mUserUpdateTime;
    }
}
