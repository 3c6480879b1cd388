/*
 * Looks up a user and the user's org node, each as a posted command that reports through
 * ResultCallback. getOrgNode is the blocking lookup that getOrgNodeAsync runs inside its command.
 * getUserAsync wraps UserAdapterHelper.getUser in the same way. Instances hold no state, so any
 * number may be created.
 */
package com.nd.social.crush.model;

import com.nd.sdp.cq.commonres.dept.DeptHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;

import java.util.List;

public class OrgRepository {

    public OrgRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * callback must be non-null; an exception from the lookup reaches it as onResult(false, null,
     * error).
     */
    public void getUserAsync(final long uid, final  ResultCallback<UserInfo> callback){
        RequestCommand<UserInfo> command = new RequestCommand<UserInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserInfo execute() throws Exception {
                return UserAdapterHelper.getUser(uid);
            }
        };

        command.post(new CommandCallback<UserInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(UserInfo result) {
                handleResult(result);
            }

            private void handleResult(UserInfo user){
                callback.onResult(true, user, null);
            }

            @Override
            public void onFail(Exception error) {
                callback.onResult(false, null, error);
            }
        });
    }

    /**
     * Returns the first node DeptHelper lists for uid, or null when that list is null or empty;
     * exceptions from DeptHelper propagate.
     */
    public NodeInfo getOrgNode(long uid) throws Exception {
        NodeInfo nodeInfo = null;
        List<NodeInfo> infoList = DeptHelper.getOrgNodeItemInfo(0L, uid);
        if (infoList == null || infoList.size() == 0) {
            return nodeInfo;
        }
        nodeInfo = infoList.get(0);
        return nodeInfo;
    }

    public void getOrgNodeAsync(final long uid, final ResultCallback<NodeInfo> callback){
        RequestCommand<NodeInfo> command = new RequestCommand<NodeInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public NodeInfo execute() throws Exception {
               // getOrgNode may return null, so success can be reported with a null node.
               return getOrgNode(uid);
            }
        };

        command.post(new CommandCallback<NodeInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(NodeInfo result) {
                handleResult(result);
            }

            private void handleResult(NodeInfo orgNode){
                callback.onResult(true, orgNode, null);
            }

            @Override
            public void onFail(Exception error) {
                callback.onResult(false, null, error);
            }
        });
    }

}
