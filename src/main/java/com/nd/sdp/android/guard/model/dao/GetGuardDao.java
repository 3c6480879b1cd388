/*
 * Reads and changes guard people records and watcher lists, starting from the base URL in
 * NetUrlCfg. The paged list calls share one pattern: a ${offset}/${limit} query filled from
 * SearchUtil.getSearchMap, with any path id added to the same map. When results must be limited to
 * one person, a URL-encoded $filter string is appended. The three patch methods share a second
 * pattern: the changed field goes in the body, while the record id and a key derived from the new
 * value fill two path segments.
 */
package com.nd.sdp.android.guard.model.dao;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.CheckEntity;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.MergePeople;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetGuardDao extends RestDao<GuardInfo> {

    public GetGuardDao() {
    }

    @Override
    protected String getResourceUri() {
        return NetUrlCfg.getInstance().getBaseUrl();
    }

    public GuardInfoList getWatchersByUid(String uid, int pageNum, int limit)
            throws DaoException {
        String url = getResourceUri()
                + "watchers/of/${uid}?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        // The uid is added after getSearchMap, so one map carries both the paging values and the
        // ${uid} path value.
        params.put("uid", uid);
        TypeReference<GuardInfoList> ref = new TypeReference<GuardInfoList>() {
        };
        GuardInfoList myGuards = get(url, params, ref);
        return myGuards;
    }

    public boolean hasGuard() throws DaoException {
        String url = getResourceUri() + "peoples/check";
        CheckEntity checkEntity = get(url, null, CheckEntity.class);
        // The response is read as a CheckEntity, and only its exist flag is returned.
        return checkEntity.isExist();
    }

    // 获取可合并守护守护卡
    public GuardInfoList getPeoplesMerge(String id, int pageNum, int limit)
            throws DaoException {
        String url = getResourceUri()
                + "peoples/merge_to/${id}?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        params.put("id", id);
        TypeReference<GuardInfoList> ref = new TypeReference<GuardInfoList>() {
        };
        GuardInfoList myGuards = get(url, params, ref);
        return myGuards;
    }

    // 获取可合并守护守护卡
    public GuardInfoList getPeoplesMerge(long id, int pageNum, int limit,
                                         long peopleId, int type) throws DaoException {
        String url = getResourceUri()
                + "peoples/merge_to/${id}?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        params.put("id", id);

        // The filter is added only for type 1 with a positive peopleId. For example, peopleId 42
        // appends &$filter=people_uid%20eq%2042, because Uri.encode turns spaces into %20. Any
        // other case returns the unfiltered page.
        if (type == 1 && peopleId > 0) {
            String filter = "people_uid eq " + peopleId;
            String urlQuery = "&$filter=" + Uri.encode(filter);
            url = url + urlQuery;
        }
        TypeReference<GuardInfoList> ref = new TypeReference<GuardInfoList>() {
        };
        GuardInfoList myGuards = get(url, params, ref);
        return myGuards;
    }

    // 合并守护名片
    public MergePeopleInfo mergePeoples(long id, List<Long> items)
            throws DaoException {
        String url = getResourceUri() + "peoples/merge_to/${id}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        MergePeople mergePeople = new MergePeople();
        // toArray gives an Object[] of the boxed ids, which the MergePeople body carries; id fills
        // the ${id} segment.
        mergePeople.setMergeIds(items.toArray());
        TypeReference<MergePeopleInfo> ref = new TypeReference<MergePeopleInfo>() {
        };
        MergePeopleInfo mergePeopleInfo = post(url, mergePeople, params, ref);
        return mergePeopleInfo;
    }

    public GuardInfo getMyBestGuard() throws DaoException {
        String url = getResourceUri() + "peoples/of/my/best";
        // An empty map is passed because this path has no placeholders.
        Map<String, Object> params = new HashMap<String, Object>();
        return get(url, params, GuardInfo.class);
    }

    public GuardInfoList getMyGuards(int pageNum, int limit) throws DaoException {
        String url = getResourceUri()
                + "peoples/of/my?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        GuardInfoList myGuards = get(url, params, GuardInfoList.class);
        return myGuards;
    }

    public GuardInfoList getMyWatchers(int pageNum, int limit)
            throws DaoException {
        String url = getResourceUri()
                + "watchers/of/my?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        GuardInfoList myWathcers = get(url, params, GuardInfoList.class);
        return myWathcers;
    }

    public GuardInfo getGuardByPeopleId(long peopleId) throws DaoException {
        // peopleId fills the ${id} segment, and the whole record comes back as a GuardInfo.
        String url = getResourceUri() + "peoples/${id}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", peopleId);
        return get(url, params, GuardInfo.class);
    }

    // 修改守护状态
    public GuardInfo modifyGuardPeopleState(long sid, int state) throws DaoException {
        // The key is the MD5 of the new value joined to the text guard; for example, state 2
        // hashes the string 2guard. The key is recomputed on each call from the same number that
        // goes in the body, so the key and the body always match.
        String security_key = MD5.getMD5(state + "guard");
        String url = getResourceUri() + "peoples/${id}/${security_key}";
        Map<String, Object> baseparams = new HashMap<String, Object>();
        baseparams.put("status", state);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", sid);
        params.put("security_key", security_key);
        // baseparams is the PATCH body and holds only status; params fills the ${id} and
        // ${security_key} segments.
        return patch(url, baseparams, params, GuardInfo.class);
    }

    // 修改守护等级
    public GuardInfo modifyGuardPeopleGrade(long sid, int grade) throws DaoException {
        // Uses the same key scheme as modifyGuardPeopleState, hashing grade instead of state.
        String security_key = MD5.getMD5(grade + "guard");
        String url = getResourceUri() + "peoples/${id}/${security_key}";
        Map<String, Object> baseparams = new HashMap<String, Object>();
        baseparams.put("grade", grade);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", sid);
        params.put("security_key", security_key);
        return patch(url, baseparams, params, GuardInfo.class);
    }

    // 修改守护flag
    public GuardInfo modifyGuardPeopleFlag(long sid, int flag)
            throws DaoException {
        // Uses the same scheme again with flag; the three patch methods differ only in the name of
        // the body field.
        String security_key = MD5.getMD5(flag + "guard");
        String url = getResourceUri() + "peoples/${id}/${security_key}";
        Map<String, Object> baseparams = new HashMap<String, Object>();
        baseparams.put("flag", flag);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", sid);
        params.put("security_key", security_key);
        return patch(url, baseparams, params, GuardInfo.class);
    }

    public GuardInfoList getMyGuards(String uid, int pageNum, int limit)
            throws DaoException {
        // Unlike the long-id getPeoplesMerge, this method always adds the filter; a uid of 7
        // appends &$filter=people_uid%20eq%207, and a null uid produces the text people_uid eq
        // null.
        String filter = "people_uid eq " + uid;
        String url = getResourceUri()
                + "peoples/of/my?$count=true&$offset=${offset}&$limit=${limit}&$filter="
                + Uri.encode(filter);
        Map<String, Object> params = SearchUtil.getSearchMap(pageNum, limit);
        GuardInfoList myGuards = get(url, params, GuardInfoList.class);
        return myGuards;
    }



}
