/*
 * Fetches the guard title list for a level type over REST and deserializes it into GuardTitleList.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.GuardTitleList;
import com.nd.sdp.android.guard.entity.TitleInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class TitleDao extends RestDao<TitleInfo> {

	public TitleDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}

	public GuardTitleList getTitleInfoList(int levelType) throws DaoException {
		// This request does not use getResourceUri. It builds on the level culture URL and adds
		// levelType as a query parameter, so type 2 ends in levels/title?level_type=2.
		String url = NetUrlCfg.getInstance().getLevel4CultureUrl() + "levels/title" + "?level_type=" + levelType;
		GuardTitleList guardTitleList = null;
		guardTitleList = this.get(url, null, GuardTitleList.class);
		return guardTitleList;
	}
}
