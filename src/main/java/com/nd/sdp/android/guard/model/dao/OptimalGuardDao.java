/*
 * Marks or clears the best guard for an id, and reads the Android properties schema, all under the
 * NetUrlCfg base URL. The set and cancel calls share the peoples/best/${id} template, and the id
 * in the parameter map fills the placeholder.
 */
package com.nd.sdp.android.guard.model.dao;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class OptimalGuardDao extends RestDao<String> {

	public OptimalGuardDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}
	
	public void setOptimalGuard (long id) throws DaoException {

		String url = getResourceUri() + "peoples/best/${id}";
		Map<String, Object> pa = new HashMap<String, Object>();
		pa.put("id", id);
		this.put(url, null, pa, String.class);
	}
	
	/**
	 * Returns the GuardInfo parsed from the DELETE response body.
	 */
	public GuardInfo cancelOptimalGuard (long id) throws DaoException {
		String url = getResourceUri() + "peoples/best/${id}";
		Map<String, Object> pa = new HashMap<String, Object>();
		pa.put("id", id);
		return this.delete(url, pa, GuardInfo.class);
	}
	
	/**
	 * The body is deserialized as a plain Map, so the value types are whatever the JSON holds.
	 */
	public Map<String, String> getGIFDownloadURL () throws DaoException {
		String url = getResourceUri() + "properties/schema/android";
		return this.get(url, null, Map.class);
	}
	
}
