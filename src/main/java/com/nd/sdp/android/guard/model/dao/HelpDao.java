/*
 * Fetches the merged client help content with a GET on helps/client under the NetUrlCfg base URL.
 * The response is deserialized into MergeHelp, and a DaoException from the request goes to the
 * caller.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.MergeHelp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class HelpDao extends RestDao<GuardInfo> {
	public HelpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}

	public MergeHelp getHelp () throws DaoException {
		String url = getResourceUri() + "helps/client";
		MergeHelp mergeHelp = null;
		mergeHelp = this.get(url, null, MergeHelp.class);
		return mergeHelp;
	}
}
