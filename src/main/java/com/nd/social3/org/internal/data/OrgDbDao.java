/*
 * Gives the org base manager interface a blocking implementation backed by the local database. The
 * constructor starts a background HandlerThread and binds an OrgDbHandler to its looper. Each
 * public method packs its arguments into an OrgDbPayload under string keys and sends it with an
 * R.id message code. It then waits in OrgDbPayload.await until the handler counts down the
 * payload's latch, and either rethrows the stored SQLException as OrgException or returns mResult.
 * Because one looper serves every request, database work runs one message at a time while callers
 * block.
 */
package com.nd.social3.org.internal.data;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgBaseManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.R;
import com.nd.social3.org.internal.di.OrgDagger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgDbDao implements IOrgBaseManager{

    /**
     * Only getCurrentUid reads this; both update methods fetch the uid from OrgDagger at call
     * time.
     */
    private final long mCurrentUid;
    private OrgDbHandler mOrgDbHandler;

    public OrgDbDao(long currentUid) {
        mCurrentUid = currentUid;

        // Each OrgDbDao gets its own thread and queue, so requests from two instances are not
        // ordered against each other.
        final HandlerThread dbThread = new HandlerThread("OrgDb", Process.THREAD_PRIORITY_BACKGROUND);
        dbThread.start();
        mOrgDbHandler = new OrgDbHandler(dbThread.getLooper());
    }

    public long getCurrentUid() {
        return mCurrentUid;
    }

    private OrgDbHandler getOrgDbHandler() {
        return mOrgDbHandler;
    }


    /**
     * A null result means the node row is missing or its user list is more than a day old; an
     * empty list is a real empty page.
     */
    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws  OrgException, DaoException {
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfos");
        // The keys and boxed types must match what OrgDbHandler reads and casts: nodeId as Long,
        // offset and limit as Integer.
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", offset);
        payload.mParam.put("limit", limit);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_user_infos);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        // Must not be called on the OrgDb thread itself, since that thread would be waiting and
        // could never run the handler that releases it.
        OrgDbPayload.await(payload);
        // Only SQLExceptions are stored, so wrapping them here keeps every database failure behind
        // OrgException.
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }



    /**
     * Null when the node is missing or its child list is more than a day old.
     */
    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws  OrgException, DaoException{
        OrgDbPayload<List<NodeInfo>> payload = OrgDbPayload.createPayload("getChildNodes");
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", offset);
        payload.mParam.put("limit", limit);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_nodes);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * Null when no row exists for the uid or its row is more than a day old.
     */
    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws  OrgException, DaoException{
        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("getUserInfo");
        payload.mParam.put("optionalNodeId", optionalNodeId);
        payload.mParam.put("uid", uid);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_user_info);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);
        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }


    /**
     * Missing or stale users are left out and order follows uids; any SQLException fails the whole
     * call rather than returning a partial list.
     */
    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws  OrgException, DaoException{
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfos");
        payload.mParam.put("uids", uids);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_user_infos_by_uids);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * No freshness check applies here; the stored count is returned as is.
     */
    @Override
    public long getUserInfoCount(long nodeId) throws  OrgException, DaoException{
        OrgDbPayload<Long> payload = OrgDbPayload.createPayload("getUserInfoCount");
        payload.mParam.put("nodeId", nodeId);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_user_info_count);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * Unlike the paged reads, no freshness check applies to a single node.
     */
    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        OrgDbPayload<NodeInfo> payload = OrgDbPayload.createPayload("getNode");
        payload.mParam.put("nodeId", nodeId);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_node);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * Ids run from the root down to the direct parent, excluding nodeId; a top-level node gives an
     * empty list and a broken chain gives null.
     */
    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        OrgDbPayload<List<Long>> payload = OrgDbPayload.createPayload("getParentNodes");
        payload.mParam.put("nodeId", nodeId);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_get_parent_nodes);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        // Read at call time, so the update targets whoever is current now.
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("updateNickName");
        payload.mParam.put("nick_name", nickName);
        payload.mParam.put("uid", uid);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_update_user_nick_name);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * Same flow as the nick-name update: a missing row gives a null result, not an exception.
     */
    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("updateUserExtInfo");
        payload.mParam.put("ext_info", extInfo);
        payload.mParam.put("uid", uid);

        Message msg = getOrgDbHandler().obtainMessage(R.id.org_db_update_user_ext_info);
        msg.obj = payload;
        getOrgDbHandler().sendMessage(msg);

        OrgDbPayload.await(payload);
        if (payload.mException != null) {
            throw new OrgException(payload.mException);
        }
        return payload.mResult;
    }

    /**
     * A one-entry map under personal_signature sends the signature through the ext-info path, with
     * the same thread, result and errors.
     */
    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("personal_signature", signature);
        return updateCurrentUserExtInfo(extInfo);
    }
}
