package com.nd.pbl.vipcomponent.command;

import com.nd.pbl.vipcomponent.base.VipEnv;
import com.nd.pbl.vipcomponent.command.domain.VipCacheInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users' VIP grades: kept in memory, then in the VipCacheInfo table, read from the server
 * (vipmain/grade/{uid}) when missing or older than the expiry.
 */
public class VipCacheCmd extends BaseCmd {

    static final long EXPIRY_MS = 10 * 60 * 1000L;

    private static final Map<Long, VipCacheInfo> CACHE = new ConcurrentHashMap<>();

    public static VipCacheInfo getVipFromCache(long userId) {
        return CACHE.get(userId);
    }

    public static boolean isExpired(VipCacheInfo info) {
        return info == null || System.currentTimeMillis() - info.getTime() > EXPIRY_MS;
    }

    public static void clearVipCache(long userId) {
        CACHE.remove(userId);
    }

    /** Reads the grade from the server and keeps it (memory and table). */
    public static void getVip(StarCallBack<Integer> callback, final long userId) {
        doHttpCommand(new BaseRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("_url", VipEnv.getInstance().getVipHost());
                params.put("_userId", userId);
                Integer grade = getDao().doGet(URLConstant.GET_VIP, params, Integer.class);
                if (grade != null) {
                    VipCacheInfo info = new VipCacheInfo(userId, grade, System.currentTimeMillis());
                    CACHE.put(userId, info);
                    VipCacheDb.getInstance().createOrUpdate(info);
                }
                return grade;
            }
        }, callback);
    }

    /** Reads the grade kept in the table (null when none) into memory. */
    public static void getVipFromDb(StarCallBack<VipCacheInfo> callback, final long userId) {
        doCommand(new StarRequest<VipCacheInfo>() {
            @Override
            public VipCacheInfo execute() throws Exception {
                VipCacheInfo info = VipCacheDb.getInstance().queryForId(String.valueOf(userId));
                if (info != null) {
                    CACHE.put(userId, info);
                }
                return info;
            }
        }, callback);
    }

    /** A callback that ignores failures. */
    public abstract static class QuietCallback<T> extends StarCallBack<T> {
        @Override
        public void onFail(Exception e) {
        }
    }
}
