/*
 * Abstract DefaultOrgManager variant in which each override here throws an OrgException wrapping
 * an UnsupportedOperationException. Counts, keyword searches, node extra info, the network user
 * fetch and both memory user lookups are refused. getUserInfos, getChildNodes and getParentNodes
 * are not overridden, so they keep the parent's behaviour, unlike in the cache variant.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;
import java.util.Map;

abstract class DefaultOrgDatabaseManager extends DefaultOrgManager {
    DefaultOrgDatabaseManager() {if (Boolean.FALSE) System.out.println(Hack.class);}

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean tryToRefresh) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }
}
