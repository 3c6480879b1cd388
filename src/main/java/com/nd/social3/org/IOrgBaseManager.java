/*
 * Declares the basic org-structure reads and writes: one user, a node's users by page or a list of
 * uids, a node's user count, a node, its child nodes and parent ids, and updates to the signed-in
 * user's nickname, ext info and signature. Every method is marked @WorkerThread, so it is meant to
 * run off the main thread. Each method may fail with OrgException or DaoException.
 */
package com.nd.social3.org;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 组织机构的基础操作: 用户、节点、计数、父节点与当前用户资料的更新
 */
public interface IOrgBaseManager {

    @WorkerThread
    UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException;

    @WorkerThread
    List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException;

    @WorkerThread
    List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException;

    @WorkerThread
    long getUserInfoCount(long nodeId) throws OrgException, DaoException;

    @WorkerThread
    NodeInfo getNode(long nodeId) throws OrgException, DaoException;

    @WorkerThread
    List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException;

    @WorkerThread
    List<Long> getParentNodes(long nodeId) throws OrgException, DaoException;

    @WorkerThread
    UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException;

    @WorkerThread
    UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException;

    @WorkerThread
    UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException;
}
