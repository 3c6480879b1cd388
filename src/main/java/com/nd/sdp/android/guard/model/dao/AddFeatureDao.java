/*
 * Posts a list of feature ids to one people record and returns the updated GuardInfo that the
 * server sends back.
 */
package com.nd.sdp.android.guard.model.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.AddFeatureInfo;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFeatureDao extends RestDao<GuardInfo> {

    public AddFeatureDao() {
    }

    @Override
    protected String getResourceUri() {
        // Every path in this class is built by appending to this base URL, taken from the shared
        // NetUrlCfg singleton.
        return NetUrlCfg.getInstance().getBaseUrl();
    }

    public GuardInfo addNewFeature(long id, List<Long> featureIds) throws DaoException {
        // The params map supplies the value for the ${id} placeholder; the feature ids travel in
        // the request body as an AddFeatureInfo.
        String url = getResourceUri() + "peoples/${id}/feature";
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        AddFeatureInfo info = new AddFeatureInfo();
        info.setFeatureIds(featureIds);
        // An anonymous TypeReference subclass keeps the generic target type, so Jackson can build
        // a GuardInfo from the response.
        TypeReference<GuardInfo> ref = new TypeReference<GuardInfo>() {
        };
        return post(url, info, params, ref);
    }

}
