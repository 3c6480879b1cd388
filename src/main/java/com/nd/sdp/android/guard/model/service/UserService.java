/*
 * Reads guard users from the local store through GuardUserDao, in blocking static forms that throw
 * DaoException and asynchronous forms that wrap the same call in a RequestCommand. Each async form
 * runs the blocking form in execute and maps the CommandCallback outcome onto
 * IRequestCallback.onCompleted as a success flag, a result and an optional DaoException. Lookups
 * by a list come back either as a map keyed by id or as a list aligned with the input order.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对用户相关的Service的封装
 *
 */
public class UserService {

    /**
     * 获取梦想店用户信息(新添加到本地的PortalUser才能获取到相关信息)
     *
     * @param userId
     * @return
     */
    public static GuardUser getGuardUser(long userId) throws DaoException {
        return GuardUserDao.getUser(userId);
    }

    /**
     * 异步获取梦想店用户信息
     *
     * @param userId
     * @param callback
     */
    public static void getGuardUser(final long userId, final IRequestCallback<GuardUser> callback) {
        RequestCommand<GuardUser> command = new RequestCommand<GuardUser>() {
            @Override
            public GuardUser execute() throws Exception {
                return getGuardUser(userId);
            }
        };
        command.post(new CommandCallback<GuardUser>() {
            @Override
            public void onSuccess(GuardUser guardUser) {
                // Both branches report success; a missing user just yields a null result, so
                // callers must check the data rather than the flag.
                if (guardUser != null) {
                    callback.onCompleted(true, guardUser, null);
                } else {
                    callback.onCompleted(true, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a DaoException is forwarded; any other failure reaches the caller as false
                // with a null exception.
                if (e != null && e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }

    /**
     * 从本地获取用户信息，保证数据库有相关的用户信息的前提下，获取用户信息数据，需要保证用户的幂等性
     *
     * @param userIds 用户Ids
     * @return
     */
    public static List<GuardUser> getGuardUsers(List<Long> userIds) throws DaoException {
        List<GuardUser> users = null;
        // Null or empty input returns null rather than an empty list, and skips the DAO call.
        if (userIds != null && userIds.size() >= 1) {
            int size = userIds.size();
            users = new ArrayList<>();
            HashMap<Long, GuardUser> map = GuardUserDao.getUserList(userIds);
            // The output follows the input order one for one, with null where the map has no entry
            // and repeats for duplicate ids; for ids [5, 7, 5] with only 5 found, the result is
            // [user5, null, user5].
            for (int i = 0; i < size; i++) {
                GuardUser user = map.get(userIds.get(i));
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Instance method, unlike its static neighbours; returns null for null or empty input,
     * otherwise the DAO map unchanged.
     */
    public Map<Long, GuardUser> getGuardMaps(List<Long> userIds) throws DaoException {
        Map<Long, GuardUser> map = null;
        if (userIds != null && userIds.size() >= 1) {
            map = GuardUserDao.getUserList(userIds);
        }
        return map;
    }

    /**
     * 异步从本地获取用户信息，保证数据库有相关的用户信息的前提下，获取用户信息数据，需要保证用户的幂等性
     *
     * @param userIds
     * @param callback
     */
    public static void getGuardUsers(final List<Long> userIds, final IRequestCallback<List<GuardUser>> callback) {
        RequestCommand<List<GuardUser>> command = new RequestCommand<List<GuardUser>>() {
            @Override
            public List<GuardUser> execute() throws Exception {
                return getGuardUsers(userIds);
            }
        };
        command.post(new CommandCallback<List<GuardUser>>() {
            @Override
            public void onSuccess(List<GuardUser> guardUsers) {
                // The list is passed through as produced, so it may be null when userIds was null
                // or empty.
                callback.onCompleted(true, guardUsers, null);
            }

            @Override
            public void onFail(Exception e) {
                if (e != null && e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }

    /**
     * 从本地获取用户信息，保证数据库有相关的用户信息的前提下，获取用户信息数据
     *
     * @param userIds
     * @return
     */
    public static HashMap<Long, GuardUser> getGuardUserMap(List<Long> userIds) throws DaoException {
        // Unlike getGuardUsers, no null or empty check is made; the input goes straight to the
        // DAO.
        return GuardUserDao.getUserList(userIds);
    }

    /**
     * 异步从本地获取用户信息，保证数据库有相关的用户信息的前提下，获取用户信息数据
     *
     * @param userIds
     * @param callback
     */
    public static void getGuardUserMap(final List<Long> userIds, final IRequestCallback<HashMap<Long, GuardUser>> callback) {
        RequestCommand<HashMap<Long, GuardUser>> command = new RequestCommand<HashMap<Long, GuardUser>>() {
            @Override
            public HashMap<Long, GuardUser> execute() throws Exception {
                return getGuardUserMap(userIds);
            }
        };
        command.post(new CommandCallback<HashMap<Long, GuardUser>>() {
            @Override
            public void onSuccess(HashMap<Long, GuardUser> result) {
                callback.onCompleted(true, result, null);
            }

            @Override
            public void onFail(Exception e) {
                if (e != null && e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }
}
