/*
 * Callbacks for a merge result or error, plus text for an upgrade coefficient and for help
 * content.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.MergePeopleInfo;

public interface IUpgradeView {
	void mergeSuccess(MergePeopleInfo info);

	void mergeError(Throwable e);

	void getUpCoefficient(String text);

	void getHelpContent(String text);
}
