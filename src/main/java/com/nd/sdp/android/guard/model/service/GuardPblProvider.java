/*
 * Keeps an in-memory cache of guard nobility (PBL) info keyed by id. It refetches from PBLDao when
 * an entry is absent or its isCacheState is false. One lazily created instance holds the cache, so
 * every caller shares the same entries, and the bulk methods fill the cache from a list of ids.
 * The two upgrade methods run in a posted RequestCommand: they call the server, write the new
 * level through GetGuardDao, merge the result into the cached object and return it through the
 * callback.
 */
package com.nd.sdp.android.guard.model.service;

import android.text.TextUtils;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.PBLDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 护卫提供者
 *
 */
public class GuardPblProvider {
    private static final String TAG = "GuardPblProvider";
    /**
     * Created on the first getInstant call and kept, along with its cache, for as long as the
     * class stays loaded.
     */
    private static GuardPblProvider instant = null;

    private PBLDao dao;
    /**
     * Maps a relation id to its latest PBL info. Entries are replaced on refetch and changed in
     * place by the upgrade methods, so callers holding a cached object see those changes.
     */
    private HashMap<Long, GuardPBLInfo> mCache;

    private GuardPblProvider() {
        dao = new PBLDao();
        mCache = new HashMap<>();
    }

    public static GuardPblProvider getInstant() {
        if (instant == null) {
            instant = new GuardPblProvider();
        }
        return instant;
    }

    /**
     * 获取守护者特权信息，缓存中没有或已失效时重新获取
     */
    public GuardPBLInfo getGuardPBLInfo(long uuid) throws DaoException {
        GuardPBLInfo info = mCache.get(uuid);
        // Fetches when the entry is missing or isCacheState is false. A null DAO result is not
        // cached and is returned, so the next call fetches again.
        if (info == null || !info.isCacheState()) {
            info = dao.getPBLInfo(uuid);
            if (info != null) {
                mCache.put(uuid, info);
            }
        }
        return info;
    }

    /**
     * Works like the single-id form but passes uid to the DAO. The cache is keyed by uuid alone,
     * so an entry fetched with one uid is returned for any other uid.
     */
    public GuardPBLInfo getGuardPBLInfo(long uuid, long uid) throws DaoException {
        GuardPBLInfo info = mCache.get(uuid);
        if (info == null || !info.isCacheState()) {
            info = dao.getPBLInfo(uuid, uid);
            if (info != null) {
                mCache.put(uuid, info);
            }
        }
        return info;
    }

    /**
     * 重新获取守护者特权，获取成功就替换缓存中的数据
     */
    public GuardPBLInfo refreshGuardPBLInfo(long uuid) throws DaoException {
        // Always calls the DAO and bypasses the cache lookup, and a null result leaves the old
        // entry in place.
        GuardPBLInfo info = dao.getPBLInfo(uuid);
        if (info != null) {
            mCache.put(uuid, info);
        }
        return info;
    }

    /**
     * Fills the cache with one DAO request. A failure is only printed, and each entry is stored
     * under the returned info's getUid value.
     */
    public void getPBLInfoList(List<Long> uuids) {
        List<GuardPBLInfo> infos = null;
        try {
            infos = dao.getPBLInfoList(uuids);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (infos != null) {
            for (GuardPBLInfo i : infos) {
                mCache.put(i.getUid(), i);
            }
        }
    }

    /**
     * Reads the cache only and never the server, so it returns null until one of the fetch methods
     * has stored the id.
     */
    public GuardPBLInfo getPBLInfo(long uuid) {
        return mCache.get(uuid);
    }

    /**
     * Fetches ids one at a time through getGuardPBLInfo, so valid cached entries cause no request.
     * A failure for one id is logged and the loop goes on with the next.
     */
    public void getGuardPBLInfoList(List<Long> listUuids) {

        for (long uuid : listUuids) {
            try {
                getGuardPBLInfo(uuid);
            } catch (DaoException e) {
                Logger.e(TAG, null != e ? e.getMessage() : "getGuardPBLInfoList exception");
            }
        }
    }

    /**
     * When needcheck is true, the relation is first loaded by sid and rejected unless watcherId is
     * its watcher and its flag is 1 or 4. A rejection is thrown as DaoException 500 carrying the
     * guard/forbidden or guard/people_flag_trading code, which onFail passes to the callback.
     */
    public void slavesUpgrade(final long sid, final boolean needcheck,
                              final long watcherId,
                              final IRequestCallback<GuardPBLInfo> callback) {
        RequestCommand<GuardPBLInfo> command = new RequestCommand<GuardPBLInfo>() {

            @Override
            public GuardPBLInfo execute() throws Exception {
                if (needcheck) {
                    GuardInfo guardInfo = new GetGuardDao().getGuardByPeopleId(sid);
                    // If no relation is found, both checks are skipped and the upgrade goes ahead.
                    if (guardInfo != null) {
                        //非护卫方不允许修改等级
                        if (guardInfo.getWatcherId() != watcherId) {
                            ExtraErrorInfo extraErrorInfo =  new ExtraErrorInfo("guard/forbidden",null,null,null,null,null);
                            DaoException daoException = new DaoException(500, "");
                            daoException.setExtraErrorInfo(extraErrorInfo);
                            throw daoException;
                        }
                        //检查护卫关系状态是否是护卫状态
                        if (guardInfo.getFlag() != 1
                                && guardInfo.getFlag() != 4) {
                            ExtraErrorInfo extraErrorInfo =  new ExtraErrorInfo("guard/people_flag_trading",null,null,null,null,null);
                            DaoException daoException = new DaoException(500, "");
                            daoException.setExtraErrorInfo(extraErrorInfo);
                            throw daoException;
                        }
                    }
                }
                PBLDao dao = new PBLDao();
                GuardPBLInfo info = dao.slavesUpgrade(sid + "");
                // A null result or one without a sid makes execute return null, and onSuccess
                // calls back only for non-null results.
                if (info != null && info.getSid() != null) {
                    //更新内存中的等级
                    GetGuardDao guardDao = new GetGuardDao();
                    // The level is converted with Integer.valueOf, so a non-numeric level throws
                    // here and reaches onFail.
                    guardDao.modifyGuardPeopleGrade(sid, Integer.valueOf(info.getLevel()));

                    //更新缓存中的等级
                    GuardPBLInfo cachedInfo = mCache.get(sid);
                    // With nothing cached, the fresh info itself becomes the cached object. The
                    // field copies below then copy it onto itself, and the animation check finds
                    // equal URLs, so no big upgrade is flagged.
                    if (cachedInfo == null) {
                        cachedInfo = info;
                        mCache.put(sid, info);
                    }
                    cachedInfo.setLevel(info.getLevel());
                    cachedInfo.setTitle(info.getTitle());
                    cachedInfo.setServerTimeSecs(info.getServerTimeSecs());
                    cachedInfo.setNextLevelTimeSecs(info.getNextLevelTimeSecs());
                    cachedInfo.setImgBackgroundUrl(info.getImgBackgroundUrl());
                    cachedInfo.setImgBigUrl(info.getImgBigUrl());
                    cachedInfo.setImgSmallUrl(info.getImgSmallUrl());
                    cachedInfo.setImgFemaleBigUrl(info.getImgFemaleBigUrl());
                    cachedInfo.setImgFemaleSmallUrl(info.getImgFemaleSmallUrl());
                    cachedInfo.setUpgradeSecs(info.getUpgradeSecs());

                    // A big upgrade is flagged only when the new animation URL is non-empty and
                    // differs from the cached one. For example, cached "a1" and new "a2" sets the
                    // flag, while the same URL or an empty new one leaves it untouched. The cached
                    // object, not info, is returned.
                    if (!TextUtils.isEmpty(info.getAniAUrl()) && !info.getAniAUrl().equals(cachedInfo.getAniAUrl())) {
                        cachedInfo.setAniAUrl(info.getAniAUrl());
                        cachedInfo.setBigUpgrade(true);
                        info.setBigUpgrade(true);
                    }
                    return cachedInfo;

                } else {
                    return null;
                }
            }

        };
        command.post(new CommandCallback<GuardPBLInfo>() {

            @Override
            public void onSuccess(GuardPBLInfo result) {
                if (result != null) {
                    callback.onCompleted(true, result, null);
                }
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
     * Fetches the merge-time calculation rule string from a new PBLDao, and nothing is cached.
     */
    public String getMergeRule() throws DaoException {
        PBLDao dao = new PBLDao();
        String rule = dao.getMergeTimeCalcRule();
        return rule;
    }

    /**
     * Coin-paid counterpart of slavesUpgrade, with no watcher or flag checks. The sid string is
     * parsed with Long.valueOf only after the server call, so a non-numeric sid throws at that
     * point and reaches onFail.
     */
    public void upgradeGuardByCoin(final String sid,
                                   final String coin, final IRequestCallback<GuardPBLInfo> callback) {
        RequestCommand<GuardPBLInfo> command = new RequestCommand<GuardPBLInfo>() {

            @Override
            public GuardPBLInfo execute() throws Exception {
                PBLDao dao = new PBLDao();
                GuardPBLInfo info = dao.acclerrateGuardLevel(sid, coin);
                if (info != null && info.getSid() != null) {
                    // 更新护卫关系等级
                    GetGuardDao guardDao = new GetGuardDao();
                    guardDao.modifyGuardPeopleGrade(Long.valueOf(sid),
                            Integer.valueOf(info.getLevel()));

                    //更新贵族缓存信息
                    GuardPBLInfo cachedInfo = mCache.get(Long.valueOf(sid));
                    if (cachedInfo == null) {
                        cachedInfo = info;
                        mCache.put(Long.valueOf(sid), info);
                    }
                    // oldLevel keeps the level from before this upgrade so callers can compare old
                    // and new. When the entry was just created from info, both values are the
                    // same.
                    cachedInfo.setOldLevel(cachedInfo.getLevel());
                    cachedInfo.setLevel(info.getLevel() + "");
                    cachedInfo.setTitle(info.getTitle());
                    cachedInfo.setServerTimeSecs(info.getServerTimeSecs());
                    cachedInfo.setNextLevelTimeSecs(info.getNextLevelTimeSecs());
                    cachedInfo.setImgBackgroundUrl(info.getImgBackgroundUrl());
                    cachedInfo.setImgBigUrl(info.getImgBigUrl());
                    cachedInfo.setImgSmallUrl(info.getImgSmallUrl());
                    cachedInfo.setImgFemaleBigUrl(info.getImgFemaleBigUrl());
                    cachedInfo.setImgFemaleSmallUrl(info.getImgFemaleSmallUrl());
                    cachedInfo.setUpgradeSecs(info.getUpgradeSecs());

                    if (!TextUtils.isEmpty(info.getAniAUrl()) && !info.getAniAUrl().equals(cachedInfo.getAniAUrl())) {
                        cachedInfo.setAniAUrl(info.getAniAUrl());
                        cachedInfo.setBigUpgrade(true);
                        info.setBigUpgrade(true);
                    }
                    return cachedInfo;

                } else {
                    return null;
                }
            }

        };
        command.post(new CommandCallback<GuardPBLInfo>() {

            @Override
            public void onSuccess(GuardPBLInfo result) {
                if (result != null) {
                    callback.onCompleted(true, result, null);
                }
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
