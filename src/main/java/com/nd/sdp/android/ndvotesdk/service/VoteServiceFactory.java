/*
 * Single shared entry point that hands out the vote service and the vote-list service, each of
 * which is itself a singleton.
 */
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.service.impl.VoteListService;
import com.nd.sdp.android.ndvotesdk.service.impl.VoteService;

public class VoteServiceFactory {
	private IVoteListService mVoteListService;
	private IVoteService mVoteService;

	/**
	 * The holder class loads on the first getInstance call, so the class loader creates the
	 * factory lazily and exactly once, under its own locking.
	 */
	private static class SingletonHolder {
		public static final VoteServiceFactory INSTANCE = new VoteServiceFactory();
	}

	public static VoteServiceFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public IVoteService getVoteService() {
		mVoteService = VoteService.getInstance();
		return mVoteService;
	}

	public IVoteListService getVoteListService() {
		mVoteListService = VoteListService.getInstance();
		return mVoteListService;
	}
}
