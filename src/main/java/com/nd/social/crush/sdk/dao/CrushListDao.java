/*
 * List-style crush requests built on RestDao. getCrushItemList reads one page of crushes using a
 * URL template with offset and limit placeholders. getCrushedList posts a JSON body of user ids to
 * the batch check path and returns the ids from the response. Both append the organization
 * parameters through VirtualOrgHelper, and both throw DaoException on failure.
 */
package com.nd.social.crush.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushedItemList;
import com.nd.social.crush.sdk.config.CrushSdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrushListDao extends RestDao<String> {

    public CrushListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CrushSdkConfig.BASE_URL;
    }

    public CrushItemList getCrushItemList(int offset, int limit, long orgId, long virtualOrgId) throws DaoException {
        // The URL already has a "?", so VirtualOrgHelper adds "&orgId=…&vorgId=…" after
        // "$limit=${limit}".
        String url = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_ITEMS + "?$count=true&$offset=${offset}&$limit=${limit}";
        url = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

        // The map keys "offset" and "limit" match the ${offset} and ${limit} placeholders in the
        // URL, and get receives both together.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("offset", offset);
        map.put("limit", limit);

        return get(url, map, CrushItemList.class);
    }

    public List<Long> getCrushedList(List<Long> ids, long orgId, long virtualOrgId) throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_BATCH_GET_CRUSHED;
        uri = VirtualOrgHelper.addVirtualOrg(uri, orgId, virtualOrgId);

        JSONObject object;
        try {
            object = new JSONObject();
            JSONArray array = new JSONArray();
            // For ids [3, 5] the body becomes {"ids":[3,5]}.
            for (int i = 0; i < ids.size(); i++) {
                array.put(ids.get(i));
            }

            object.put("ids", array);
        } catch (Exception e) {
            // A null ids list throws here too, because ids.size() fails inside the try, so every
            // failure to build the body surfaces as DaoException code 1000.
            throw new DaoException(1000, null);
        }

        CrushedItemList result = post(uri, object.toString(), null, CrushedItemList.class);
        // A null response yields null rather than an empty list.
        return result != null ? result.getIds() : null;
    }
}
