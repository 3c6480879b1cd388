/*
 * Fixed holder for one path: its inst id, uid and list of nodes.
 */
package com.nd.social3.org.internal.bean;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条父节点路径
 */
public class NodePathInternal implements NodePath {

    private final long mInstId;
    private final long mUid;
    /**
     * Keeps the caller's list reference, not a copy. It must not be null, because getNodes copies
     * it.
     */
    private final List<NodeInfoInternal> mNodes;

    public NodePathInternal(long instId, long uid, List<NodeInfoInternal> nodes) {
        mInstId = instId;
        mUid = uid;
        mNodes = nodes;
    }

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public List<NodeInfo> getNodes() {
        // Returns a fresh list on each call, widened to NodeInfo. Edits to that list leave mNodes
        // unchanged, though the node objects themselves are shared.
        return new ArrayList<NodeInfo>(mNodes);
    }
}
