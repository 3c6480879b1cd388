/*
 * Lazily created singleton that caches the current user's guard coin balance in mMoney. The
 * balance is fetched through PBLDao for GlobalHelper's uid, either synchronously by
 * refreshMyMoney() or through a posted command by refreshMyMoney(callback). Both overwrite the
 * cache on success, and getMyMoney and getMyMoneyText read it. Until a refresh succeeds the cached
 * value stays 0.
 */
package com.nd.sdp.android.guard.model.service;

import android.util.Log;

import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.model.dao.PBLDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.DecimalFormat;

/**
 * MyMoney 守护金信息同步提供者
 */
public class MyMoneyProvider {
    private static MyMoneyProvider instant = null;
    private long mMoney = 0;


    public static final String TAG = "MyMoneyProvider";

    private MyMoneyProvider() {
    }

    /**
     * It is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MyMoneyProvider getInstant() {
        if (instant == null) {
            instant = new MyMoneyProvider();
        }
        return instant;
    }

    /**
     * 刷新获取我的守护金
     */
    public void refreshMyMoney() {
        RequestCommand<Long> c = new RequestCommand<Long>() {
            @Override
            public Long execute() {
                try {
                    // On a DaoException mMoney keeps its previous value and the error is only
                    // logged.
                    mMoney = getGuardCoin(GlobalHelper.getUid());

                    Log.i(TAG, "money:" + mMoney);
                } catch (DaoException e) {
                    Log.e(TAG, "获取守护币失败！" + (e.getMessage() != null ? e.getMessage() : ""));
                }
                return mMoney;
            }
        };

        try {
            // execute() is called directly rather than posted, so the fetch runs on the caller's
            // thread and blocks it until the DAO returns.
            c.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取守护币
     */
    private long getGuardCoin(long uid) throws DaoException {

        PBLDao dao = new PBLDao();
        return dao.getGuardCoin(uid);
    }


    /**
     * 刷新获取我的守护金
     */
    public void refreshMyMoney(final IRequestCallback<Long> callback) {

        if (callback != null) {
            RequestCommand<Long> command = new RequestCommand<Long>() {
                @Override
                public Long execute() throws Exception {
                    return getGuardCoin(GlobalHelper.getUid());
                }
            };

            command.post(new CommandCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    if (result != null) {
                        // The cache is updated only on success with a non-null result; a null
                        // result leaves both the cache and the callback untouched.
                        mMoney = result;
                        callback.onCompleted(true, result, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (e != null && e instanceof DaoException) {
                        DaoException daoException = (DaoException) e;
                        callback.onCompleted(false, null, daoException);
                    } else {
                        callback.onCompleted(false, null, null);
                    }
                }
            });
        }
    }

    public long getMyMoney() {
        return mMoney;
    }

    public String getMyMoneyText() {
        // Values above 999,999,999 are capped to a fixed label, and others are grouped, e.g.
        // 1234567 becomes 1,234,567 in a locale that groups with commas.
        if (mMoney > 999999999) {
            return "999,999,999+";
        } else {
            DecimalFormat df = new DecimalFormat("###,###");
            return df.format(mMoney);
        }
    }
}
