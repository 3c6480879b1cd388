package com.nd.sdp.android.ndvotesdk;

/**
 * Supplies the vote service host to {@link VoteSdkManager#init(IVoteSdkConfig)}.
 */
public interface IVoteSdkConfig {
    String getVoteUrl();
}
