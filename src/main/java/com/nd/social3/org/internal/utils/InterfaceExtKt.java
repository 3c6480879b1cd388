package com.nd.social3.org.internal.utils;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders of the lists the SDK returns: nodes by seq, users by their seq in the node asked for.
 */
public final class InterfaceExtKt {

    private InterfaceExtKt() {
    }

    /**
     * Sorts in place by seq (stable) and returns the same list.
     */
    public static List<NodeInfo> sort(List<NodeInfo> nodes) {
        Collections.sort(nodes, new Comparator<NodeInfo>() {
            @Override
            public int compare(NodeInfo o1, NodeInfo o2) {
                return Integer.compare(o1.getSeq(), o2.getSeq());
            }
        });
        return nodes;
    }

    /**
     * Sorts in place (stable) by the seq of each user's item for nodeId; a user without one goes
     * last.
     */
    public static List<UserInfo> sort(List<UserInfo> users, final long nodeId) {
        Collections.sort(users, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                return Integer.compare(seqIn(o1, nodeId), seqIn(o2, nodeId));
            }
        });
        return users;
    }

    private static int seqIn(UserInfo user, long nodeId) {
        if (user.getNodeItems() != null) {
            for (NodeItem item : user.getNodeItems()) {
                if (item.getNodeId() == nodeId) {
                    return item.getSeq();
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}
