/*
 * Fetches the full list of border entries with a single GET against the shared base URL, with no
 * paging or query parameters.
 */
package com.nd.sdp.android.guard.model.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.BorderInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class BorderUpgradeDao extends RestDao<BorderInfo> {

	public CommonList<BorderInfo> getBorderInfoList() throws DaoException {
		String url = getResourceUri() + "borders";
		TypeReference<CommonList<BorderInfo>> ref = new TypeReference<CommonList<BorderInfo>>() {
		};
		// A null params map is passed because the borders path has no placeholders to fill.
		return get(url, null, ref);
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}

}
