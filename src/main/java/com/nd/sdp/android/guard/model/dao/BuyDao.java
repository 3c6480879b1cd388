/*
 * Wraps the wish endpoints: listing wishes page by page, checking, adding and removing a wish, and
 * fetching wisher summaries in a batch. Every URL starts from the base URL in NetUrlCfg. Each
 * ${...} placeholder is filled from the params key of the same name, while request bodies go in
 * the separate body argument. The paged calls take their offset and limit values from the map that
 * SearchUtil.getSearchMap builds from pageNum and limit.
 */
package com.nd.sdp.android.guard.model.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.WisherSummary;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyDao extends RestDao<BuyInfo> {

	public BuyDao() {
	}

	@Override
	protected String getResourceUri() {
		return NetUrlCfg.getInstance().getBaseUrl();
	}

	public CommonList<BuyInfo> getMyWishes(int pageNum,int limit) throws DaoException {
		// Nothing here sets keys for ${offset} and ${limit}; their values come only from the
		// SearchUtil map.
		String url = getResourceUri() + "wishes/wanteds?$count=true&$offset=${offset}&$limit=${limit}";
		Map<String, Object> params = SearchUtil.getSearchMap(pageNum,limit);
		TypeReference<CommonList<BuyInfo>> ref = new TypeReference<CommonList<BuyInfo>>() {};
		CommonList<BuyInfo> buyInfoList = get(url, params, ref);
		return buyInfoList;
	}

	public CommonList<BuyInfo> getPeopleByWantedUid(String wantedUid, int pageNum,
			int limit) throws DaoException {
		String url = getResourceUri() + "wishes/wisher/${wantedUid}?$count=true&$offset=${offset}&$limit=${limit}";
		Map<String, Object> params = SearchUtil.getSearchMap(pageNum,limit);
		// This key is added to the paging map so that the ${wantedUid} path segment is filled in
		// the same request.
		params.put("wantedUid", wantedUid);
		TypeReference<CommonList<BuyInfo>> ref = new TypeReference<CommonList<BuyInfo>>() {
		};
		return get(url, params, ref);
	}

	public List<WisherSummary> fetchWisherSummaryBatch(List<Long> wantedUids) throws DaoException {
		String url = getResourceUri() + "wishes/wisher";
		TypeReference<ArrayList<WisherSummary>> ref = new TypeReference<ArrayList<WisherSummary>>() {
		};
		// The id list itself is the JSON body, and the response is read as an ArrayList of
		// WisherSummary.
		return post(url, wantedUids, null, ref);
	}

	public BuyInfo judgeWished(String uid) throws DaoException {
		// The uid fills ${wantedUid}, and the check result comes back as a BuyInfo.
		String url = getResourceUri() + "wishes/check/${wantedUid}";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("wantedUid", uid);
		TypeReference<BuyInfo> ref=new TypeReference<BuyInfo>() {
		};
		return get(url, params, ref);
	}

	public void removeWish(long rid) throws DaoException {
		String url=getResourceUri() + "wishes/${ids}";
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("ids", rid);
		// The parsed Boolean is not returned, so a caller learns of a failure only through a
		// thrown DaoException.
		delete(url, params, Boolean.class);
	}

	public BuyInfo addWish(String uid) throws DaoException {
		String url = getResourceUri() + "wishes";
		BuyInfo buyInfo = new BuyInfo();
		// Long.parseLong throws NumberFormatException for a null or non-numeric uid, before any
		// request is sent.
		buyInfo.setWantedUid(Long.parseLong(uid));
		TypeReference<BuyInfo> ref = new TypeReference<BuyInfo>() {
		};
		return post(url, buyInfo, null, ref);
	}

}
