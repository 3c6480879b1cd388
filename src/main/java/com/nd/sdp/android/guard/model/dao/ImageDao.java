/*
 * Resolves user portrait data in two ways. getImageUrl asks another component through a
 * synchronous AppFactory event. getBatDentryIds sends one PATCH for a whole list of uids to the
 * portraits resource under the image base URL.
 */
package com.nd.sdp.android.guard.model.dao;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.cloundImg.Result;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ImageDao extends RestDao<String> {
    public ImageDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return NetUrlCfg.getInstance().getImgUrl();
    }

    /**
     * Reads only the first event response. If there is none, or it lacks portrait_url, the result
     * is an empty string rather than null.
     */
    public String getImageUrl(long uid, String size) throws DaoException, JSONException {
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("user_id", String.valueOf(uid));
        mapScriptable.put("size", size);
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "cloudalbum_get_user_portrait_event", mapScriptable);
        if (mapScriptables != null && mapScriptables.length > 0) {
            MapScriptable result = mapScriptables[0];
            if (result.containsKey("portrait_url")) {
                String url = (String) result.get("portrait_url");
                Log.d("ImageDao", url);
                return url;
            }
        }
        return "";
    }

    /**
     * 根据uid列表,批量获取头像dentry_id
     */
    public Result getBatDentryIds (List<Long> listIds) {
        // Each uid is sent as "u:" plus the uid, so uids 7 and 9 produce items ["u:7","u:9"]. A
        // null listIds throws NullPointerException in the loop, which is outside the try.
        String url = getResourceUri() + "portraits";
        Map<String, Object> values = new HashMap<String, Object>();
        List<String> uidses = new ArrayList<String>();
        for (long uid : listIds) {
            uidses.add("u:" + uid);
        }
        values.put("items", uidses);
        Result result = null;
        try {
            result = this.patch(url, values, null, new TypeReference<Result>(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return result;
    }
}
