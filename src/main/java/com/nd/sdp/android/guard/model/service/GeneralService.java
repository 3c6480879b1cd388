/*
 * Fetches shared guard data: a user's lottery coupon count from the backpack item service, and a
 * guard relation's nobility (PBL) info, singly or as a list, from PBLDao. Each lookup has a
 * blocking form that throws, and a callback form that wraps the blocking call in a posted
 * RequestCommand. The callback form reports through IRequestCallback with a success flag, the
 * value, and a DaoException or null. The activity-status check first reads a flag stored per uid
 * through SPHelper, queries the server only when that flag is not true, and stores the server's
 * answer afterwards.
 */
package com.nd.sdp.android.guard.model.service;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.sdp.android.guard.db.SPHelper;
import com.nd.sdp.android.guard.entity.ConfigInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.dao.ConfigDao;
import com.nd.sdp.android.guard.model.dao.PBLDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 获取一些通配的信息
 */
public class GeneralService {

    /**
     * Reused by the list and activity-status lookups, while the single-info lookup builds its own
     * PBLDao.
     */
    private PBLDao mPBLDao;

    public GeneralService() {
        mPBLDao = new PBLDao();
    }

    /**
     * 获取某用户拥有的抽奖券数量
     */
    public int getLotteryCount() throws Exception {
       //1、获取抽奖券的id
        ConfigDao dao = new ConfigDao();
        // The coupon item id is kept as a string config value and parsed to int below, so a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        ConfigInfo info = dao.getConfigByName("item_coupon_id");
        String value = info.getValue();
        //2、获取数量
        IItemService service = BackpackManager.getInstance().getItemService();
        int count = service.getItemCountById(Integer.parseInt(value));
        return count;
    }

    /**
     * 获取某用户拥有的抽奖券数量
     * @param callback 请求回调
     */
    public void getLotteryCount(final IRequestCallback<Integer> callback) {
        // With no callback there is nowhere to report to, so no request is posted.
        if (callback == null) {
            return;
        }
        RequestCommand<Integer> command = new RequestCommand<Integer>() {
            @Override
            public Integer execute() throws Exception {
                return getLotteryCount();
            }
        };

        command.post(new CommandCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                callback.onCompleted(true, integer, null);
            }

            @Override
            public void onFail(Exception e) {
                // Only a DaoException is handed on to the caller. Any other failure, such as a
                // coupon id that fails to parse, is reported as a failure with a null exception.
                if (e != null && e instanceof DaoException) {
                    callback.onCompleted(false, null, (DaoException) e);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }

        });
    }

    /**
     * 获取护卫的贵族信息
     * @param id 护卫关系ID
     */
    public GuardPBLInfo getGuardPBLInfo(final long id) throws Exception {
        PBLDao dao = new PBLDao();
        return dao.getPBLInfo(id);
    }

    /**
     * 获取护卫的贵族信息
     * @param id 护卫关系ID
     * @param callback 回调
     */
    public void getGuardPBLInfo(final long id, final IRequestCallback<GuardPBLInfo> callback) {
        RequestCommand<GuardPBLInfo> command = new RequestCommand<GuardPBLInfo>() {
            @Override
            public GuardPBLInfo execute() throws Exception {
                return getGuardPBLInfo(id);
            }
        };

        command.post(new CommandCallback<GuardPBLInfo>() {
            @Override
            public void onSuccess(GuardPBLInfo guardPBLInfo) {
                callback.onCompleted(true, guardPBLInfo, null);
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
     * 获取护卫的达成的所有贵族信息（非过期）
     * @param ids 护卫关系ID
     * @return 包含所有贵族信息的列表
     */
    public List<GuardPBLInfo> getGuardPBLInfoList(List<Long> ids) throws Exception {
        return mPBLDao.getPBLInfoList(ids);
    }

    /**
     * 获取护卫的达成的所有贵族信息（非过期）
     * @param ids 护卫关系ID
     * @param callback 回调
     */
    public void getGuardPBLInfoList(final List<Long> ids, final IRequestCallback<List<GuardPBLInfo>> callback) {
        RequestCommand<List<GuardPBLInfo>> command = new RequestCommand<List<GuardPBLInfo>>() {
            @Override
            public List<GuardPBLInfo> execute() throws Exception {
                return getGuardPBLInfoList(ids);
            }
        };

        command.post(new CommandCallback<List<GuardPBLInfo>>() {
            @Override
            public void onSuccess(List<GuardPBLInfo> guardPBLInfos) {
                callback.onCompleted(true, guardPBLInfos, null);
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
     * 获取贵族状态
     */
    public void getGuardActivityStatus(final long uid, final IRequestCallback<Boolean> callback) {
        // The status flag is read and written through the SPHelper singleton, initialised with the
        // application context from AppFactory.
        Context context = AppFactory.instance().getApplicationContext();
        SPHelper helper = SPHelper.getInstance().init(context);
        try {
            // Only a stored true short-circuits: the callback gets true at once and no request is
            // made. A stored false or a read error falls through to the server query.
            if (helper.queryActivityStatus(uid)) {
                callback.onCompleted(true, true, null);
                return;
            }
        } catch (Exception e) {

        }

        RequestCommand<Boolean> command = new RequestCommand<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                return mPBLDao.isFinishGuardTask();
            }
        };
        command.post(new CommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                callback.onCompleted(true, aBoolean, null);
                // The server answer is saved after the callback runs, so a later call for the same
                // uid that finds true skips the request.
                helper.saveActivityStatus(uid, aBoolean);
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
