/*
 * Single-vote operations built on VoteDao, where each short overload calls its long form with
 * VirtualOrgHelper's default org and virtual org ids. publishVote and getVoteInfo follow the DAO
 * call with a VoteUserDao lookup of the vote's uid and attach the result as the vote's user.
 * doVote and deleteVote pass straight through. A DaoException from either DAO reaches the caller
 * unchanged.
 */
package com.nd.sdp.android.ndvotesdk.service.impl;

import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteDao;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票相关业务，失败抛出DaoException
 */
public class VoteService implements IVoteService {

	/**
	 * getInstance always returns the holder's instance, so callers that use it share one VoteDao
	 * and its url field.
	 */
	private VoteDao mVoteDao = new VoteDao();

	private static class SingletonHolder {
		public static final VoteService INSTANCE = new VoteService();
	}

	public static VoteService getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public VoteService() {

	}

	@Override
	public VoteInfo publishVote(VoteInfo vit) throws DaoException {
		return publishVote(vit,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public VoteInfo publishVote(VoteInfo vit,long voteOrgId,long voteVirtualOrg) throws DaoException {
		VoteInfo res = mVoteDao.publish(vit,voteOrgId,voteVirtualOrg);
		// A null result skips the user lookup and is returned as null.
		if(res != null){
			// This second request runs after publish has already returned, so a DaoException here
			// reaches the caller even though the publish call itself succeeded.
			VoteUser voteUser = VoteUserDao.getUser(res.getUid());
			res.setUser(voteUser);
		}
		return res;
	}

	@Override
	public VoteResult doVote(String voteId, List<Long> iids) throws DaoException {
		return doVote(voteId,iids,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public VoteResult doVote(String voteId, List<Long> iids, long voteOrgId,long voteVirtualOrg) throws DaoException {
		return mVoteDao.doVote(voteId, iids,voteOrgId,voteVirtualOrg);
	}

	@Override
	public void deleteVote(String voteId) throws DaoException {
		deleteVote(voteId,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public void deleteVote(String voteId,long voteOrgId,long voteVirtualOrg) throws DaoException {
		mVoteDao.deleteVote(voteId,voteOrgId,voteVirtualOrg);
	}

	@Override
	public VoteInfo getVoteInfo(String sid) throws DaoException {
		return getVoteInfo(sid,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public VoteInfo getVoteInfo(String sid,long voteOrgId,long voteVirtualOrg) throws DaoException {
		VoteInfo res = mVoteDao.getVoteInfo(sid,voteOrgId,voteVirtualOrg);
		if(res == null){
			return null;
		}else {
			// If no user comes back, the vote's user is set to null and the call still succeeds.
			VoteUser voteUser = VoteUserDao.getUser(res.getUid());
			res.setUser(voteUser);
			return res;
		}
	}
}
