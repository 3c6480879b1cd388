/*
 * Vote-list operations built on VoteListDao. Each short overload fills in defaults and calls the
 * next longer one, ending at the form that takes an org id and virtual org id; when none are
 * given, VirtualOrgHelper's defaults are used. Only the filtered getVoteList attaches each vote's
 * author, through one batched VoteUserDao lookup. The joined list and the by-id list are returned
 * exactly as the DAO gives them.
 */
package com.nd.sdp.android.ndvotesdk.service.impl;

import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteListDao;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.ndvotesdk.service.IVoteListService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投票列表相关业务
 */
public class VoteListService implements IVoteListService {

	/**
	 * getInstance always returns the holder's instance, so callers that use it share this DAO.
	 */
	private VoteListDao mVoteDao = new VoteListDao();

	private static class SingletonHolder {
		public static final VoteListService INSTANCE = new VoteListService();
	}

	public static VoteListService getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public VoteListService() {
	}

	@Override
	public VoteInfoList getVoteList(int offset, int limit) throws DaoException {
		// Defaults status to started.
		return getVoteList(VoteInfo.STATUS_STARTED, offset, limit);
	}

	@Override
	public VoteInfoList getVoteList(int status, int offset, int limit) throws DaoException {
		// Defaults scopeType to the normal scope. VoteListDao drops the empty scope and biz
		// strings from the query.
		return getVoteList(VoteInfo.SCOPE_NOMAL_TYPE,"","", status, offset, limit);
	}

	@Override
	public VoteInfoList getVoteList(int scopeType, String scopeId,String bizType,int status, int offset,
			int limit) throws DaoException {
		return getVoteList(scopeType,scopeId,bizType,status,offset,limit,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	/**
	 * Each listed vote gets its author attached from one batched user lookup.
	 */
	@Override
	public VoteInfoList getVoteList(int scopeType, String scopeId,String bizType,int status, int offset,
									int limit,long voteOrgId,long voteVirtualOrg) throws DaoException {
		// A null DAO result is passed back as null, and a list with no items is returned without
		// any user lookup.
		VoteInfoList voteInfoList = mVoteDao.getVoteList(scopeType, scopeId,bizType,status, offset, limit,voteOrgId,voteVirtualOrg);
		if(voteInfoList == null){
			return null;
		}else {
			List<VoteInfo> list = voteInfoList.getItems();
			if ((list != null) && list.size() > 0) {
				int size = list.size();
				List<Long> uidList = new ArrayList<Long>();
				// Uids are gathered in list order; repeats are harmless because the lookup returns
				// a map keyed by uid.
				for (int i = 0; i < size; i++) {
					uidList.add(list.get(i).getUid());
				}
				// The uid list is non-empty here, so getUserList returns a map rather than null.
				HashMap<Long, VoteUser> hashMap = VoteUserDao.getUserList(uidList);
				for (int i = 0; i < size; i++) {
					VoteInfo voteInfoNew = list.get(i);
					long uid = list.get(i).getUid();
					// A uid with no entry in the map gives null, so that vote's user is set to
					// null.
					VoteUser voteUser = hashMap.get(uid);
					voteInfoNew.setUser(voteUser);
				}
			}
			return voteInfoList;
		}
	}

	@Override
	public VoteInfoList getUserJoinVoteList(int offset, int limit) throws DaoException {
		return getUserJoinVoteList(offset,limit,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public VoteInfoList getUserJoinVoteList(int offset, int limit,long voteOrgId,long voteVirtualOrg) throws DaoException {
		VoteInfoList voteInfoList = mVoteDao.getUserJoinVoteList(offset,limit,voteOrgId,voteVirtualOrg);
		// Returned without attaching authors, unlike getVoteList.
		return voteInfoList;
	}


	@Override
	public VoteInfoList getVoteListByIds(List<String> voteIds) throws DaoException {
		return getVoteListByIds(voteIds,VirtualOrgHelper.ORG_ID_DEFAULT,VirtualOrgHelper.VIRTUL_ORG_ID_DEFAULT);
	}

	@Override
	public VoteInfoList getVoteListByIds(List<String> voteIds, long voteOrgId,long voteVirtualOrg) throws DaoException {
		// Also returned without any author lookup.
		return mVoteDao.getVoteListByIds(voteIds,voteOrgId,voteVirtualOrg);
	}
}
