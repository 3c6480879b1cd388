/*
 * Loads user records for an array of ids in two async passes and reports each one through the
 * callback on the main thread. The first pass reads the local user cache and delivers whatever it
 * finds, even an empty map. Ids that are absent, or whose cached user has no nickname, are
 * collected. A second task then fetches those one by one from the account service and delivers its
 * map only if it is non-empty. Callers should therefore expect the callback up to twice and merge
 * the results.
 */
package com.nd.android.store.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoader {

    public UserLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface UserCallback {
        /**
         * Receives a map keyed by user id, on the main thread; it may be called once or twice per
         * load.
         */
        void getUser(Map<Long, User> userMap);
    }

    public void loadUsers(long[] userIds, UserCallback callback) {
        // Null or empty id arrays start no task and never call back.
        if (userIds == null || userIds.length == 0) {
            return;
        }
        new CachedUserTask(userIds, callback).execute();
    }

    private static class CachedUserTask extends AsyncTask<Integer, Void, Map<Long, User>> {
        long[] userIds;
        UserCallback callback;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step finishes.
         */
        List<Long> missingIds;

        CachedUserTask(long[] ids, UserCallback callback) {
            this.userIds = ids;
            this.callback = callback;
            missingIds = new ArrayList<>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            return loadCachedUsers(params);
        }

        @Override
        protected void onPostExecute(Map<Long, User> result) {
            deliverResult(result);
        }

        protected Map<Long, User> loadCachedUsers(Integer... params) {
            Map<Long, User> result = queryCachedUsers(userIds);
            for (int i = 0; i < userIds.length; i++) {
                User user = result.get(userIds[i]);
                // A cached user without a nickname counts as missing and is refetched. For
                // example, ids {1, 2} with only user 1 cached, and nameless, put both ids in
                // missingIds.
                if (user == null
                        || TextUtils.isEmpty(user.getNickName())) {
                    missingIds.add(userIds[i]);
                }
            }
            return result;
           }

        private Map<Long, User> queryCachedUsers(long[] ids) {
            Map<Long, User> result = new HashMap<>();
            if(ids != null && ids.length > 0) {
                List<User> users = User.getUserInfoDetailCacheList(ids);
                if(users != null && ! users.isEmpty()) {

                    for(User user : users) {
                        // Keys come from each cached user's uid, so uncached ids are simply
                        // absent; duplicate uids keep the last entry.
                        result.put(user.getUid(), user);
                    }

                }
            }
            return result;
        }

        protected void deliverResult(Map<Long, User> userMap) {
            if (callback != null) {
                // The cache result is delivered even when empty, so the first callback may receive
                // an empty map.
                callback.getUser(userMap);
            }
            if (!missingIds.isEmpty()) {
                // 缓存中缺少或无昵称的用户再逐个拉取
                new RemoteUserTask(missingIds, callback).execute();
            }
        }
    }

    private static class RemoteUserTask extends AsyncTask<Integer, Void, Map<Long, User>> {
        List<Long> userIds;
        UserCallback callback;

        RemoteUserTask(List<Long> ids, UserCallback callback) {
            this.userIds = ids;
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            return fetchUsers(params);
        }

        @Override
        protected void onPostExecute(Map<Long, User> json) {
            deliverResult(json);
        }

        protected Map<Long, User> fetchUsers(Integer... params) {
            Map<Long, User> result = null;
            if(userIds != null) {
                result = new HashMap<>();
                // Ids are fetched in turn; a DaoException for one id is logged and skipped, so the
                // remaining ids still load.
                for(int i = 0; i < userIds.size(); i ++ ) {
                    User userInfo;
                    try {
                        long userId = userIds.get(i);
                        userInfo = UCManager.getInstance().getUserById(userId, null);
                        result.put(userId, userInfo);
                    } catch (DaoException e) {
                        Logger.e(UserLoader.class, e.getMessage());
                    }
                }
            }

            return result;
        }

        protected void deliverResult(Map<Long, User> jsonObject) {
            super.onPostExecute(jsonObject);
            // An empty remote map, for example when every fetch failed, produces no second
            // callback.
            if(jsonObject != null && !jsonObject.isEmpty()) {
                if(callback != null) {
                    callback.getUser(jsonObject);
                }

            }

        }
    }
}
