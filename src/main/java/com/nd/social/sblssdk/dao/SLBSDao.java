/*
 * Wraps the location-sharing REST endpoints. Each method builds a URL, fills a request body as a
 * map or request bean, and makes one call to the inherited post, put, patch or get helper. The
 * response is mapped onto the bean class passed in. The methods share no state apart from the
 * resource path from getResourceUri, so they can be called in any order.
 */
package com.nd.social.sblssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.bean.UserTraceList;
import com.nd.social.sblssdk.dao.bean.JoinShareRequest;
import com.nd.social.sblssdk.dao.bean.UploadLocationRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图共享接口
 *
 */
public class SLBSDao extends RestDao<ShareStatus> {

    public SLBSDao() {if (Boolean.FALSE) System.out.println(Hack.class);}

    /**
     * Base path for the share endpoints: the ${slbs_baseURL} placeholder followed by slbs. Every
     * method except getUserTraceList and getUserInfo starts its URL from this.
     */
    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder("${slbs_baseURL}slbs");
        return sb.toString();
    }

    /**
     * 获取共享状态
     */
    public ShareStatus getShareStatus(String openId, String shareType) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/status");
        // 构造共享状态实体
        Map<String, Object> map = new HashMap<>();
        // The body keys are slbs_id and type, serialized to a JSON string before posting to
        // /status.
        map.put("slbs_id", openId);
        map.put("type", shareType);

        String parms = "";
        try {
            parms = JsonUtils.map2jsonStr(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return post(sb.toString(), parms, null, ShareStatus.class);
    }

    /**
     * 加入共享地图
     */
    public ShareInfo joinShareLocation(String openId, String shareType, List<String> shareUsers, LocationPoint point, boolean sharing) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The sharing flag travels as a query parameter, so true yields the base path followed by
        // ?force=true.
        sb.append("?").append("force=").append(sharing);
        // 构造加入共享请求
        JoinShareRequest request = new JoinShareRequest();
        request.setSlbsId(openId);
        request.setType(shareType);
        // The platform is always sent as android, here and in the upload and withdraw requests.
        request.setPlatform("android");
        // With a null list the users field is never set, so the request carries whatever the bean
        // holds by default.
        if (shareUsers != null) {
            request.setUsers(shareUsers);
        }
        request.setPoint(point);
        String strRequest = "";
        try {
            strRequest = JsonUtils.obj2json(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return post(sb.toString(), strRequest, null, ShareInfo.class);
    }

    /**
     * 上传自己的地理位置
     */
    public ShareLocationInfo uploadShareLocation(String openId, boolean isFetchLocation, LocationPoint point) throws DaoException {
        // Delegates to the four-argument overload, passing an empty address.
        return uploadShareLocation(openId, isFetchLocation, point, "");
    }

    /**
     * 上传自己的地理位置
     */
    public ShareLocationInfo uploadShareLocation(String openId, boolean isFetchLocation, LocationPoint point, String address) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder(getResourceUri());
        // 构造上传位置请求
        UploadLocationRequest request = new UploadLocationRequest();
        request.setSlbsId(openId);
        request.setFetch(isFetchLocation);
        request.setPoint(point);
        request.setPlatform("android");
        request.setAddress(address);
        // PUT to the bare base path. The request bean itself is handed to put rather than a JSON
        // string built beforehand.
        return put(sb.toString(), request, null, ShareLocationInfo.class);
    }

    /**
     * 获取共享位置信息
     */
    public ShareLocationInfo getShareLocation(String openId) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/fetch");
        // 构造请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("slbs_id", openId);

        try {
            JsonUtils.map2jsonStr(map);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // POST to /fetch with the map itself as the body.
        return post(sb.toString(), map, null, ShareLocationInfo.class);
    }

    /**
     * 退出地理位置共享
     */
    public UserStatus exitShareLocation(String openId) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/withdraw");

        Map<String, Object> map = new HashMap<>();
        map.put("slbs_id", openId);
        map.put("platform", "android");

        // PATCH to /withdraw, sending the user id and platform.
        return patch(sb.toString(), map, null, UserStatus.class);
    }

    /**
     * 获取共享用户的在指定时间段内轨迹信息列表
     */
    public UserTraceList getUserTraceList(int offset, int limit, String openId, String utcStartTime, String utcEndTime) throws DaoException {
        // 构造uri
        StringBuilder sb = new StringBuilder("${slbs_baseURL}usertrace");
        sb.append("?");
        sb.append("$offset=");
        sb.append(offset);
        sb.append("&");
        sb.append("$limit=");
        // A non-positive limit means no cap. Limit 0 gives $limit=2147483647 and $count=false,
        // while limit 20 gives $limit=20 and $count=true.
        sb.append(limit > 0 ? limit : Integer.MAX_VALUE);
        sb.append("&");
        sb.append("$count=");
        sb.append(limit > 0);
        sb.append("&");
        sb.append("$filter=");
        // With openId u1 and times T0 and T1, the filter reads slbs_id eq u1 and updated_at ge T0
        // and updated_at lt T1. The start is inclusive and the end exclusive.
        sb.append("slbs_id eq " + openId + " and updated_at ge " + utcStartTime + " and updated_at lt " + utcEndTime);
        sb.append("&");
        sb.append("$orderby=");
        // Ascending order returns the oldest points first.
        sb.append("updated_at asc");

        Map<String, Object> map = new HashMap<>();
        return get(sb.toString(), map, UserTraceList.class);
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo(String openId) throws DaoException {
        // 构造uri
        String resource = "users/"+openId;
        StringBuilder sb = new StringBuilder("${slbs_baseURL}");
        sb.append(resource);
        // The user lookup goes to users/ plus the id directly under the base URL, with no query
        // parameters.
        return get(sb.toString(),null,UserInfo.class);
    }
}
