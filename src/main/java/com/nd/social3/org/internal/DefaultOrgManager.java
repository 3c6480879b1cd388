/*
 * Gives the org-manager backends chosen by ORGAdapter a common base in which each IOrgManager
 * method it implements throws an OrgException wrapping an UnsupportedOperationException. A
 * subclass then overrides only the operations its backend supports. The class is abstract, so
 * interface methods it does not define, such as getNode, getUserInfos and the two-argument
 * getUserInfo, stay abstract and must be implemented by every concrete subclass. ORGAdapter holds
 * one instance behind a DefaultOrgManager reference and forwards calls to it.
 */
package com.nd.social3.org.internal;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Package-private, so only this package can extend it; ORGAdapter builds OrgManager, UCSDKCompat
 * or VirtualOrgSDKCompat through this type.
 */
abstract class DefaultOrgManager implements IOrgManager {

    DefaultOrgManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        // ORGAdapter.getUserInfo(uid) never reaches this overload, because it forwards to the
        // two-argument getUserInfo with node id 0.
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<AccountUser> getAccountUser(long authId, int offset, int limit) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<NodePath> getParentNodePaths(long authId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode) throws OrgException,
            DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void setBizUid(String componentKey, long uid) throws OrgException {
        // ORGAdapter implements setBizUid, setBizSelected and getBizUid itself through
        // BizUidManager, so these three defaults are not reached through the adapter.
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void setBizSelected(String componentKey, long uid, long nodeId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getBizUid(String componentKey) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    public List<NodeInfo> getAllOrgTypeNodes(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        // Both getUserInfoFromMemory overloads throw independently, so a subclass that supports
        // one must override each overload it needs.
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }
}
