/*
 * Reads activities from the activity service through RestDao. list and listOfUser fetch a Page and
 * return its items, and detail fetches one Activity. Every address starts with the base address
 * from ActUICfg. Jackson maps the JSON fields onto Activity and Page and ignores fields they lack.
 */
package com.nd.sdf.activityui.activity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity service as the screens read it: a scope's activities, one activity, a user's
 * activities.
 */
class ActDao extends RestDao<ActDao.Activity> {

    List<Activity> list(String scopeType, String scopeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // A null scope becomes an empty string, so both ${...} placeholders in the address still
        // get a value; the placeholder names must match the map keys.
        param.put("scope_type", scopeType == null ? "" : scopeType);
        param.put("scope_id", scopeId == null ? "" : scopeId);
        // When the response has no items field, items keeps its initial empty list, so the caller
        // gets an empty list rather than null.
        return get(base() + "activities?scope_type=${scope_type}&scope_id=${scope_id}", param, Page.class).items;
    }

    List<Activity> listOfUser(long uid) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        return get(base() + "users/${uid}/activities", param, Page.class).items;
    }

    Activity detail(String actId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("act_id", actId);
        return get(base() + "activities/${act_id}", param, Activity.class);
    }

    /**
     * ActUICfg.init must run first; before that, getCfg() returns null and this call throws
     * NullPointerException.
     */
    private static String base() {
        return ActUICfg.getInstance().getCfg().getActBaseUrl();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Activity {
        @JsonProperty("activity_id")
        String id;
        @JsonProperty("title")
        String title;
        @JsonProperty("content")
        String content;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Page {
        @JsonProperty("items")
        List<Activity> items = new ArrayList<>();
    }
}
