package com.nd.pbl.vipcomponent.command;

import com.nd.pbl.vipcomponent.command.domain.VipCacheInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user's VIP grade: from memory, then the ORMLite table, then the server (GET_VIP). A grade
 * read from the server is kept in memory and in the table.
 */
public class VipCacheCmd extends BaseCmd {

    /** How long a grade read from the server stays fresh. */
    static final long EXPIRE_MILLIS = 10 * 60 * 1000L;

    private static final Map<Long, VipCacheInfo> sCache = new ConcurrentHashMap<>();

    /** A callback whose failures are dropped. */
    public abstract static class QuietCallback<T> extends StarCallBack<T> {
    }

    public static VipCacheInfo getVipFromCache(long userId) {
        return sCache.get(userId);
    }

    /** A missing entry counts as expired. */
    public static boolean isExpired(VipCacheInfo info) {
        return info == null || System.currentTimeMillis() - info.getUpdateTime() > EXPIRE_MILLIS;
    }

    public static void clearVipCache(long userId) {
        sCache.remove(userId);
    }

    public static void getVipFromDb(StarCallBack<VipCacheInfo> callBack, final long userId) {
        doCommand(new BaseRequest<VipCacheInfo>() {
            @Override
            public VipCacheInfo execute() throws Exception {
                VipCacheInfo info = VipCacheDb.getInstance().queryForId(String.valueOf(userId));
                if (info != null) {
                    sCache.put(userId, info);
                }
                return info;
            }
        }, callBack);
    }

    public static void getVip(StarCallBack<Integer> callBack, final long userId) {
        doHttpCommand(new BaseRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                Map result = getDao().doGet(URLConstant.GET_VIP, URLParam.params("_userId", userId), Map.class);
                Object grade = result == null ? null : result.get("grade");
                if (grade == null) {
                    return null;
                }
                VipCacheInfo info = new VipCacheInfo(String.valueOf(userId),
                        Integer.parseInt(String.valueOf(grade)), System.currentTimeMillis());
                sCache.put(userId, info);
                VipCacheDb.getInstance().createOrUpdate(info);
                return info.getGrade();
            }
        }, callBack);
    }

    public VipCacheCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
