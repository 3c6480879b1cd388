package com.nd.social3.org;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 组织机构的管理者
 * <p>
 * 细分出来的概念:
 * <ol>
 *     <li>UserInfo : 用户信息,抽象用户</li>
 *     <li>NodeInfo : 节点信息,一般节点</li>
 *     <li>uid      : 用户Id,{@link UserInfo#getUid()}</li>
 *     <li>nodeId   : 节点Id,{@link NodeInfo#getNodeId()}</li>
 *     <li>bizUid   : 业务的用户Id,{@link #getBizUid(String)}</li>
 * </ol>
 *
 */
public interface IOrgManager extends IOrgBaseManager {
    /**
     * default expire
     */
    int DEFAULT_EXPIRE = 24 * 60 * 60;
    /**
     * max uid list count in multi users info request
     */
    int MAX_MULTI_USER_INFO_LIST = 50;
    /**
     * 不存在,只用于不可选择的根节点,不作为有效区分的节点
     */
    long OPTIONAL_NODE_ID = 0;

    /**
     * 获取指定节点下的用户数量(如果是管理员,则不能计数,不支持))
     *
     * @param nodeId 节点id或组织id
     * @return 指定节点下用户数量
     * @throws OrgException
     */
    @WorkerThread
    long getUserAmount(long nodeId) throws OrgException, DaoException;

    /**
     * 获取指定节点下的节点数量
     *
     * @param nodeId 节点id或组织id
     * @throws OrgException
     */
    @WorkerThread
    long getNodeAmount(long nodeId) throws OrgException, DaoException;

    /**
     * 用户信息
     * <p>
     * <p>仅含组织信息</p>
     *
     * @param uid uid
     * @return return
     */
    @WorkerThread
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;

    /**
     * 用户信息
     * <p>
     * <p>获取本地内存缓存,用户第一次调用{@link #getUserInfo(long)}本地会有数据缓存</p>
     *
     * @param uid uid
     * @return return
     */
    UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException;

    /**
     * 用户信息
     * <p>
     * <p>获取本地内存缓存,用户第一次调用{@link #getUserInfo(long)}本地会有数据缓存</p>
     *
     * @param uid          uid
     * @param refreshCache 强制刷新
     * @return return
     */
    UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException;

    /**
     * 获取用户信息
     *
     * @param uid uid
     * @throws OrgException
     */
    @WorkerThread
    UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException;

    /**
     * 获取组织机构树形图的根结点
     *
     * @return 返回当前用户所在的最上层部门的信息
     * @throws OrgException
     */
    @WorkerThread
    NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException;

    /**
     * 获取子节点的个数
     *
     * @param nodeId 节点id或组织id
     * @return 节点下级的部门个数
     * @throws OrgException
     */
    @WorkerThread
    long getChildNodeCount(long nodeId) throws OrgException, DaoException;

    /**
     * 获取所有的父节点
     *
     * @param nodeId 节点Id
     * @return 返回根据parentId 获取当前节点的父节点
     * @throws OrgException
     */
    @WorkerThread
    List<NodePath> getParentNodePaths(long nodeId) throws OrgException, DaoException;

    /**
     * 获取当前节点的信息
     * <p>
     * <p>获取获取E6可以手动设置的额外信息</p>
     *
     * @param nodeId 节点Id
     * @return 如果不存在, 抛异常
     * @throws OrgException
     */
    @WorkerThread
    Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException;

    /**
     * 获取指定节点下的人员列表
     *
     * @param nodeId       节点id或机构id
     * @param key          关键字
     * @param needChildren 是否包含下级
     * @param offset       偏移量
     * @param limit        数目
     * @throws OrgException
     */
    @WorkerThread
    List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit) throws OrgException, DaoException;

    /**
     * 获取指定节点下的部门信息
     *
     * @param nodeId   节点id或机构id
     * @param key      关键字
     * @param children 是否包含下级
     * @param offset   偏移量
     * @param limit    数目
     * @throws OrgException
     */
    @WorkerThread
    List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit) throws OrgException, DaoException;

    /**
     * step1
     * 获取业务用户Id
     *
     * @param bizId 业务Id
     *              一个业务Id只能对应一个Uid,不能重复对应
     * @throws OrgException
     */
    long getBizUid(String bizId) throws OrgException;

    /**
     * step2
     * 设置业务用户Id
     *
     * @param bizId bizId
     * @param uid   uid
     * @throws OrgException
     */
    @WorkerThread
    void setBizUid(String bizId, long uid) throws OrgException;

    /**
     * Records a business selection for bizId together with its previous node id and previous
     * selected id. Like setBizUid, it blocks and must run on a worker thread; it relates to the
     * bizId mapping made by getBizUid and setBizUid.
     */
    @WorkerThread
    void setBizSelected(String bizId, long oldNodeId, long oldSelectedId) throws OrgException;

    /**
     * 多个用户信息交集的结果
     *
     * @throws OrgException
     */
    @WorkerThread
    List<List<NodeInfo>> getIntersections(long intersectionsUid, long unionsUid, @Nullable String userDefine)
            throws OrgException, DaoException;

    /**
     * 组织账号用户信息
     */
    @WorkerThread
    List<AccountUser> getAccountUser(long orgId, int offset, int limit) throws OrgException, DaoException;
}
