/*
 * Wraps guard-related DAO calls (drawing guards, listing and merging, setting or cancelling the
 * best guard, changing state, finishing a draw task) in RequestCommand objects and reports each
 * outcome through IRequestCallback. Each asynchronous method follows the same path. Its execute()
 * builds a DAO and makes the call, post() hands the command to the framework, and the
 * CommandCallback reports the outcome. Success becomes onCompleted(true, result, null); failure
 * becomes onCompleted(false, null, exception), with the exception passed only when it is a
 * DaoException. The class holds no state, so calls need no particular order, and
 * getPeoplesMergeCount is the one method that runs directly on the caller's thread.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.model.dao.DrawDao;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.OptimalGuardDao;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * GuardService Service交互层
 */
public class GuardService {
    /**
     * 抽取守护接口
     * @param peopleCount  要被守护的人数
     * @param callback 结果回调
     */
    public void drawGuard(final int peopleCount, final IRequestCallback<GuardInfoList> callback) {
        // Without a callback no command is created at all, so no draw request reaches the DAO.
        if (callback != null) {
            RequestCommand<GuardInfoList> command = new RequestCommand<GuardInfoList>() {

                @Override
                public GuardInfoList execute() throws Exception {
                    DrawDao dao = new DrawDao();
                    GuardInfoList guardInfoList;
                    // More than one person goes to the two-argument drawGuard with 1 as the second
                    // argument; e.g. a count of 3 calls drawGuard(3, 1), while 1, 0 or a negative
                    // count calls drawGuard(count).
                    if(peopleCount>1){
                        guardInfoList =  dao.drawGuard(peopleCount, 1);
                    }else{
                        guardInfoList = dao.drawGuard(peopleCount);
                    }

                    return guardInfoList;
                }
            };
            command.post(new CommandCallback<GuardInfoList>() {
                @Override
                public void onSuccess(GuardInfoList result) {
                    // A null result ends silently: the callback is invoked neither for success nor
                    // for failure.
                    if (result != null) {
                        callback.onCompleted(true, result, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // The cast is needed because IRequestCallback accepts only DaoException, so
                    // callers must also handle a failure whose exception is null.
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

    private GuardUser getMyBestGuard() {
        return null;
    }

    /**
     * 获取我的最佳守护和守护列表
     */
    private void getMyBestGuardAndMyGuards(final int pageNum, final int limit, final IRequestCallback<GuardInfoList> callback) {

        // Both DAO requests run in order inside one execute(), so a failure in either one fails
        // the whole command.
        RequestCommand<GuardInfoList> command = new RequestCommand<GuardInfoList>() {
            @Override
            public GuardInfoList execute() throws Exception {
                GetGuardDao getGuardDao = new GetGuardDao();
                GuardInfo beatGuardInfo = getGuardDao.getMyBestGuard();
                GuardInfoList myGuards = getGuardDao.getMyGuards(pageNum, limit);
                // The best guard is inserted at index 0, ahead of the requested page, so consumers
                // find it as the first item; e.g. a page of 10 guards yields 11 items.
                myGuards.getItems().add(0, beatGuardInfo);
                return myGuards;
            }
        };

        command.post(new CommandCallback<GuardInfoList>() {
            @Override
            public void onSuccess(GuardInfoList result) {
                if (result != null) {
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

    /**
     * 获取人员merge数
     * @throws DaoException
     */
    public int getPeoplesMergeCount(String peopleId) throws DaoException{
        GetGuardDao getGuardDao = new GetGuardDao();
        // Only the list's count is read, not its items; a null list yields 0, and a DaoException
        // propagates straight to the caller because nothing is posted.
        GuardInfoList guardInfoList = getGuardDao.getPeoplesMerge(peopleId, 1, 1);
        return (guardInfoList != null) ? guardInfoList.getCount() : 0;
    }

    /**
     * 合并守护到别人身上
     */
    @Deprecated
    public void mergePeoples(final long peopleId, final List<Long> guardIds, final IRequestCallback<MergePeopleInfo> callback){
        RequestCommand<MergePeopleInfo> command = new RequestCommand<MergePeopleInfo>() {
            @Override
            public MergePeopleInfo execute() throws Exception {
                GetGuardDao getGuardDao = new GetGuardDao();
                // The DAO's merge result for moving guardIds onto peopleId is returned as is; a
                // null result produces no callback.
                MergePeopleInfo info = getGuardDao.mergePeoples(peopleId, guardIds);
                return info;
            }
        };

        command.post(new CommandCallback<MergePeopleInfo>() {
            @Override
            public void onSuccess(MergePeopleInfo guardInfo) {
                if (guardInfo != null) {
                    callback.onCompleted(true, guardInfo, null);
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

    /**
     * 获取我的守护列表
     */
    @Deprecated
    public void getMyGuards(final int pageNum, final int limit, final IRequestCallback<GuardInfoList> callback) {
        RequestCommand<GuardInfoList> command = new RequestCommand<GuardInfoList>() {
            @Override
            public GuardInfoList execute() throws Exception {
                GetGuardDao getGuardDao = new GetGuardDao();
                // A plain paged fetch, without the best guard prepended as in
                // getMyBestGuardAndMyGuards.
                GuardInfoList myGuards = getGuardDao.getMyGuards(pageNum, limit);
                return myGuards;
            }
        };

        command.post(new CommandCallback<GuardInfoList>() {
            @Override
            public void onSuccess(GuardInfoList result) {
                if (result != null) {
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

    /**
     * 设置最佳守护
     * @param needCheck 是否需要在前面加上是否拥有此Guard的判断
     */
    public void setOptimalGuard(final long guardId, final boolean needCheck, final long uid, final IRequestCallback callback) {
        // The DAO is created on the calling thread and captured by the command; only the optional
        // ownership check builds its own GetGuardDao inside execute().
        final OptimalGuardDao dao = new OptimalGuardDao();


        RequestCommand command = new RequestCommand() {

            @Override
            public Object execute() throws Exception {

                // When needCheck is set, the guard is loaded first and its watcher id must equal
                // uid. Otherwise a DaoException with code 500 and extra error code guard/forbidden
                // is thrown, so the caller sees it through the same onFail path as a server error,
                // and setOptimalGuard is never reached.
                if(needCheck){
                    GuardInfo guardInfo = new GetGuardDao().getGuardByPeopleId(guardId);
                    if(guardInfo.getWatcherId() != uid){
                        ExtraErrorInfo extraErrorInfo = new ExtraErrorInfo("guard/forbidden", null, null, null, null, null);
                        DaoException daoException = new DaoException(500, "");
                        daoException.setExtraErrorInfo(extraErrorInfo);
                        throw daoException;
                    }
                }


                dao.setOptimalGuard(guardId);
                return null;
            }
        };

        command.post(new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success is reported with a null result even though execute() returns null,
                // unlike the list methods that drop null results.
                callback.onCompleted(true, null, null);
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

    /**
     * 取消最佳守护
     * @param needCheck 是否需要在前面加上是否拥有此Guard的判断
     */
    public void cancelOptimalGuard(final long guardId, final boolean needCheck, final long uid, final IRequestCallback callback) {
        final OptimalGuardDao dao = new OptimalGuardDao();


        RequestCommand command = new RequestCommand() {

            @Override
            public Object execute() throws Exception {

                // The ownership check is the same as in setOptimalGuard: a mismatched watcher id
                // aborts with guard/forbidden before cancelOptimalGuard runs.
                if(needCheck){
                    GuardInfo guardInfo = new GetGuardDao().getGuardByPeopleId(guardId);
                    if(guardInfo.getWatcherId() != uid){
                        ExtraErrorInfo extraErrorInfo = new ExtraErrorInfo("guard/forbidden", null, null, null, null, null);
                        DaoException daoException = new DaoException(500, "");
                        daoException.setExtraErrorInfo(extraErrorInfo);
                        throw daoException;
                    }
                }

                // The updated GuardInfo from the DAO is passed on unchecked, and onSuccess
                // forwards it even when it is null.
                GuardInfo guardInfo = dao.cancelOptimalGuard(guardId);
                return guardInfo;
            }
        };

        command.post(new CommandCallback<GuardInfo>() {
            @Override
            public void onSuccess(GuardInfo result) {
                callback.onCompleted(true, result, null);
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

    /**
     * 修改守护状态
     */
    @Deprecated
    public void modifyGuardPeopleState(final long guardId, final int state, final IRequestCallback<GuardInfo> callback) {

        final GetGuardDao dao = new GetGuardDao();


        RequestCommand command = new RequestCommand() {
            @Override
            public GuardInfo execute() throws Exception {
                // The DAO comes from the enclosing method, and the returned GuardInfo is forwarded
                // to the callback even when it is null.
                GuardInfo info = dao.modifyGuardPeopleState(guardId, state);
                return info;
            }
        };

        command.post(new CommandCallback<GuardInfo>() {
            @Override
            public void onSuccess(GuardInfo result) {
                callback.onCompleted(true, result, null);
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

    /**
     *  结束抽取
     */
    public void finishDrawGuardTask(final IRequestCallback callback) {

        // Unlike drawGuard, this command is posted even when callback is null; the null checks sit
        // inside the callbacks, so the DAO call still runs without a listener.
        RequestCommand command = new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                DrawDao dao = new DrawDao();
                dao.finishDrawGuardTask();
                return null;
            }
        };

        command.post(new CommandCallback() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onCompleted(true, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    if (e != null && e instanceof DaoException) {
                        DaoException daoException = (DaoException) e;
                        callback.onCompleted(false, null, daoException);
                    } else {
                        callback.onCompleted(false, null, null);
                    }
                }
            }
        });
    }
}
