// Stand-in: the common-resource library's department helper (com.nd.sdp.cq.commonres, not served
// by a registry). It reads through this program's org SDK, so it stands here beside it rather than
// in stubs/.
package com.nd.sdp.cq.commonres.dept;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeptHelper {

    private DeptHelper() {
    }

    /**
     * The nodes (departments) the user sits in, in the user's order; empty when it sits in none.
     */
    public static List<NodeInfo> getOrgNodeItemInfo(long optionalNodeId, long uid) throws Exception {
        List<NodeInfo> nodes = new ArrayList<>();
        UserInfo user = Org.getIOrgManager().getUserInfo(optionalNodeId, uid);
        if (user != null && user.getNodeItems() != null) {
            for (NodeItem item : user.getNodeItems()) {
                nodes.add(Org.getIOrgManager().getNode(item.getNodeId()));
            }
        }
        return nodes;
    }
}
