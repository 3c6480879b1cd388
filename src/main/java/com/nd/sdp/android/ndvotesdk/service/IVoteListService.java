package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IVoteListService {
    /**
     * 获取投票列表
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteList(int offset,int limit) throws DaoException;
    /**
     * 获取不同状态的投票列表
     * @param status
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteList(int status,int offset,int limit) throws DaoException;

    /**
     * 获取不同ScopeType,Status的投票列表
     * @param scopeType
     * @param scopeId 群聊或群组的id
     * @param bizType
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteList(int scopeType,String scopeId,String bizType,int status,
                             int offset,int limit) throws DaoException;

    /**
     * Same query with org ids. In VoteListService the overloads without org ids pass -1 for both.
     */
    VoteInfoList getVoteList(int scopeType,String scopeId,String bizType,int status,
                             int offset,int limit,long voteOrgId,long voteVirtualOrg) throws DaoException;

    /**
     * 获取用户参与的投票列表
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    VoteInfoList getUserJoinVoteList(int offset,int limit) throws DaoException;

    /**
     * This variant of getUserJoinVoteList also carries the org ids into the request URL.
     */
    VoteInfoList getUserJoinVoteList(int offset,int limit,long voteOrgId,long voteVirtualOrg) throws DaoException;

    /**
     * 根据投票ID集合获取投票列表
     * @param voteIds
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteListByIds(List<String> voteIds) throws DaoException;

    /**
     * This variant of getVoteListByIds takes org ids. The vote ids travel in the request body.
     */
    VoteInfoList getVoteListByIds(List<String> voteIds,long voteOrgId,long voteVirtualOrg) throws DaoException;
}
