/*
 * Calls the photo meet REST service through RestDao. Each URL is PhotoMeetComponent.getServiceHost
 * plus a path whose ${name} placeholders match the keys of the param map passed with it. getMeets
 * and getEncounters read a MeetPage. sayHi and setPhoto send a map as the request body and read
 * the reply as a plain Object. Every call declares DaoException.
 */
package com.nd.photomeet.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo meet service: the users a user met (a page at a time), the people to meet now, a
 * greeting to one of them, and the user's meet photo.
 */
public class MeetDao extends RestDao<MeetDao.MeetPage> {

    public MeetPage getMeets(long uid, int offset, int limit) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("offset", offset);
        param.put("limit", limit);
        // For example, offset 0 and limit 20 ask for the first 20 users met. $count=true goes with
        // MeetPage.count, which MyMeetActivity compares with the items it holds.
        return get(PhotoMeetComponent.getServiceHost() + "users/${uid}/meets?$offset=${offset}&$limit=${limit}&$count=true",
                param, MeetPage.class);
    }

    public MeetPage getEncounters(long uid) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        // The same MeetPage shape as getMeets, but with no paging parameters.
        return get(PhotoMeetComponent.getServiceHost() + "users/${uid}/encounters", param, MeetPage.class);
    }

    public void sayHi(long uid, String targetId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        Map<String, Object> body = new HashMap<>();
        body.put("target_id", targetId);
        // A POST with target_id in the body; the reply is read as an Object and dropped.
        post(PhotoMeetComponent.getServiceHost() + "users/${uid}/greetings", body, param, Object.class);
    }

    public void setPhoto(long uid, String photoUrl) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        Map<String, Object> body = new HashMap<>();
        body.put("photo_url", photoUrl);
        // A PUT with the new URL under photo_url in the body; the reply is dropped.
        put(PhotoMeetComponent.getServiceHost() + "users/${uid}/photo", body, param, Object.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MeetPage {
        @JsonProperty("count")
        public int count;
        /**
         * items starts as an empty list, so callers can loop over it without a null check when the
         * reply omits items.
         */
        @JsonProperty("items")
        public List<UserInfo> items = new ArrayList<>();
    }
}
