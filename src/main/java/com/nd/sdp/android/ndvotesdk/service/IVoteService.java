/*
 * Declares the single-vote operations: publish, vote, delete and fetch. Each comes in two forms,
 * one taking the org id and virtual org id that qualify the request address and a shorter one
 * without them, and all of them may throw DaoException.
 */
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IVoteService {

    VoteInfo publishVote(VoteInfo vit) throws DaoException;

    VoteInfo publishVote(VoteInfo vit,long voteOrgId,long voteVirtualOrg) throws DaoException;

    VoteResult doVote(String voteId,List<Long> iids) throws DaoException;

    VoteResult doVote(String voteId,List<Long> iids,long voteOrgId,long voteVirtualOrg) throws DaoException;

    void deleteVote(String voteId) throws DaoException;

    void deleteVote(String voteId,long voteOrgId,long voteVirtualOrg) throws DaoException;

    VoteInfo getVoteInfo(String sid) throws DaoException;

    VoteInfo getVoteInfo(String sid,long voteOrgId,long voteVirtualOrg) throws DaoException;
}
