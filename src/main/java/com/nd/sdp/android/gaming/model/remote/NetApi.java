/*
 * Client for the barrier REST endpoints. Each method builds a URL template with ${name}
 * placeholders, fills a map whose keys match those placeholders, and calls the inherited get or
 * post to turn the response into a DTO. Every template is prefixed by wrapUrl with the base URL
 * from ServiceConfig, so all endpoints share one host setting. Each call returns the parsed result
 * directly and reports failures as DaoException.
 */
package com.nd.sdp.android.gaming.model.remote;

import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.android.gaming.model.remote.response.FrontRankResponse;
import com.nd.sdp.android.gaming.util.ServiceConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class NetApi<T> extends RestDao<String> {

    /**
     * The guarded block never runs, since Boolean.FALSE unboxes to false; construction does
     * nothing beyond the superclass.
     */
    public NetApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用户闯关信息
     * @param barrierId
     */
    public UserBarrierProgress getUserBarrierProgress(String barrierId)throws DaoException {
        // The barrier_project_id placeholder in the path is filled from the map entry of the same
        // name.
        String url = wrapUrl("/v1/user/barrier_projects/${barrier_project_id}");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_project_id", barrierId);
        return get(url,param,UserBarrierProgress.class);
    }

    /**
     * 闯关提交
     */
    public UserBarrierResult commitBarrierResultRequest(BarrierResultRequest request) throws DaoException {
        // The whole request object is sent as the POST body, while its barrierId also fills the
        // path placeholder.
        String url = wrapUrl("/v1/barriers/${barrier_id}/actions/commit_answer");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_id", request.barrierId);
        return post(url,request,param,UserBarrierResult.class);
    }

    /**
     * 判断是否处于领先位置
     * @param barrierId
     */
    public boolean isFrontRank(String barrierId) throws DaoException {
                // Only the frontRank field of the parsed response is returned to the caller.
                String url = wrapUrl("/v1/user/barriers/${barrier_id}/front_rank");
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("barrier_id", barrierId);
                FrontRankResponse response = get(url,param,FrontRankResponse.class);
                        return response.frontRank;
    }

    /**
     * 获取排行
     * @param barrierId
     */
    public UserBarrierRankingList getUserBarrierRankingList(String barrierId) throws DaoException {
        String url = wrapUrl("/v1/barriers/${barrier_id}/users/ranking");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_id", barrierId);
        return get(url,param,UserBarrierRankingList.class);
    }

    /**
     * 获取闯关分數
     * @param barrierId
     */
    public UserBarrierScoreStatistics getUserBarrierLastScore(String barrierId) throws DaoException {
        String url = wrapUrl("/v1/user/barriers/${barrier_id}/last_score");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_id", barrierId);
        return get(url,param,UserBarrierScoreStatistics.class);
    }

    /**
     * Posts with no body to the same path that getUserBarrierProgress reads; the parsed result is
     * discarded, so success shows only as the absence of a DaoException.
     */
    public void addMyBarrierProject(String barrierProjectId) throws DaoException{
        String url = wrapUrl("/v1/user/barrier_projects/${barrier_project_id}");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_project_id", barrierProjectId);
        post(url,null,param,UserBarrierResult.class);
    }

    public MyBarrierItemSum getMyBarrierList(int pageNum,int pageSize,long appId) throws DaoException {
        // Paging and app filters are all query placeholders; the map supplies page_num, page_size
        // and app_id, e.g. pageNum 1, pageSize 20 and appId 7 for the first twenty items of app 7.
        String url = wrapUrl("/v1/user/barrier_projects?page_num=${page_num}&page_size=${page_size}&app_id=${app_id}");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("page_num", pageNum);
        param.put("page_size", pageSize);
        param.put("app_id", appId);
        return get(url,param,MyBarrierItemSum.class);
    }

    public AllBarrierItemSum getAllBarrierList(String barrierCatalogId, String keyWord, int pageNum,
     int pageSize,String createTime,boolean isCount,long appId) throws DaoException {
        // Seven placeholders, each with a map entry of the same name; keyWord goes to the word
        // parameter and the boolean isCount is stored boxed.
        String url = wrapUrl("/v1/barrier_projects?barrier_catalog_id=${barrier_catalog_id}&create_time=${create_time}" +
                "&is_count=${is_count}&page_num=${page_num}&page_size=${page_size}&word=${word}&app_id=${app_id}");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("barrier_catalog_id",barrierCatalogId);
        param.put("word",keyWord);
        param.put("create_time",createTime);
        param.put("is_count",isCount);
        param.put("page_num",pageNum);
        param.put("page_size",pageSize);
        param.put("app_id", appId);
        return get(url,param,AllBarrierItemSum.class);
    }

    /**
     * Reads the base URL from ServiceConfig's getGamingTestApiUrl on every call and prefixes it to
     * the relative path.
     */
    private String wrapUrl(String partUrl) {
        return ServiceConfig.getInstance().getGamingTestApiUrl() + partUrl;
    }

    private static final String TAG = "NetApi";
    @Override
    protected String getResourceUri() {
        // Returns null; every method here passes its own full URL to get or post.
        return null;
    }
}
