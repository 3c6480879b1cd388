/*
 * Posts two user ids and a type code to an institution's intersections action and returns the node
 * trees the server sends back, never as a null result.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * POST /institutions/{inst_id}/nodes/actions/intersections
 * 两个用户所在节点路径的交集
 * </pre>
 */
class PostActionIntersections extends RestDao<PostActionIntersections.Result> {

    PostActionIntersections() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/institutions/${inst_id}/nodes/actions/intersections";
    }

    Result multiGet(long instId, long fromUid, long targetUid, String typeCode) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        // fromUid goes in as intersections_uid and targetUid as unions_uid. Only inst_id goes into
        // the URL; the rest travels in the JSON body.
        body.put("intersections_uid", fromUid);
        body.put("unions_uid", targetUid);
        body.put("type_code", typeCode);
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        Result result = post(getResourceUri(), body, param, Result.class);
        // A null response becomes an empty Result, so callers can read mNodeTreeInternals without
        // checking the result for null.
        return result == null ? new Result() : result;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        @JsonProperty("items")
        List<List<GetChildNodesDao.NodeTreeInternal>> mNodeTreeInternals = new ArrayList<>();
    }
}
