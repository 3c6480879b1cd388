/*
 * Callbacks that receive the user's guard count, guarded count and wisher summary, or an error.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.WisherSummary;

public interface IGuardsCountView {

	void setMyCount(int myCount);

	void setMyGuardedCount(int myGuardedCount);

	void setWisherSummary(WisherSummary model);

	void error(Throwable throwable);

}
