/*
 * Requests new guard cards from the server and tells it when a drawing task is finished.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class DrawDao extends RestDao<GuardInfo> {

	public DrawDao() {
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}

	public GuardInfoList drawGuard(int count) throws DaoException {
		// Draws with no extra cards by passing an extra_count of 0.
		return drawGuard(count, 0);
	}

	public GuardInfoList drawGuard(int count,int extra_count) throws DaoException {
		String url = getResourceUri() + "peoples";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("count", count);
		params.put("extra_count", extra_count);
		// Here the map is sent as the JSON body rather than as placeholder values, since the
		// peoples path has none; for example, a count of 3 posts count 3 and extra_count 0.
		return post(url, params, null, GuardInfoList.class);
	}

	// 申请结束抽卡任务
    public void finishDrawGuardTask() throws DaoException {
        String url = getResourceUri() + "about/extract";
        // Sends a PUT with no body and no params; the String response is discarded.
        put(url, null, null, String.class);
    }
}
