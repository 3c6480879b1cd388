/*
 * Wraps ICrushService calls for crush records, rules, status checks and crush or cancel actions,
 * and joins the results with user data where needed. Each async method builds a RequestCommand
 * whose execute makes the service calls, then posts it. onSuccess is mapped to onResult(true,
 * result, null) and onFail to onResult(false, null, error). isCrushed, cancelCrush and
 * getCrushMembers call their services directly on the caller's thread and let exceptions
 * propagate. One shared instance comes from getInstance.
 */
package com.nd.social.crush.model;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.model.entity.CrushMgrData;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushItem;
import com.nd.social.crush.sdk.bean.CrushItemList;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.sdk.service.CrushServiceFactory;
import com.nd.social.crush.sdk.service.ICrushService;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrushRepository {

    /**
     * Read once when the singleton is constructed and shared by every call below.
     */
    private ICrushService crushService = CrushServiceFactory.getInstance().getCrushService();

    private static class InstanceHolder {

        public static final CrushRepository INSTANCE = new CrushRepository();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static CrushRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain a repository.
     */
    private CrushRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得扣扣记录
     *
     * @param start
     * @param pagesize
     * @param callback
     */
    public void getCrushMgrList(final int start, final int pagesize, final ResultCallback<CrushMgrData> callback) {
        // execute makes three lookups in order: summary info, then the page of pagesize items
        // starting at start, then the users for those uids. An exception from any of them goes to
        // onFail, so no partial result is delivered.
        final RequestCommand<CrushMgrData> command = new RequestCommand<CrushMgrData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CrushMgrData execute() throws Exception {
                CrushMgrData result = new CrushMgrData();

                CrushInfo crushInfo = crushService.getCrushInfo();
                result.setInfo(crushInfo);

                CrushItemList crushList = crushService.getCrushList(start, pagesize);

                // With a null list or no items, the result carries only the info and its list is
                // never set.
                if (crushList != null) {
                    List<CrushItem> items = crushList.getItems();
                    if (items != null && items.size() != 0) {
                        List<Long> uidList = new ArrayList<>();
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Long uid = items.get(i).getUid();
                            uidList.add(uid);
                        }
                        // Users are fetched in one batch for all uids instead of one call per
                        // item.
                        List<UserInfo> infoList = UserAdapterHelper.getUsers(uidList);
                        // Indexes users by uid so each item finds its user directly; a duplicate
                        // uid keeps the last UserInfo seen.
                        HashMap<Long, UserInfo> uidUserInfo = new HashMap<>();
                        if (infoList != null && infoList.size() > 0) {
                            size = infoList.size();
                            for (int i = 0; i < size; i++) {
                                UserInfo item = infoList.get(i);
                                uidUserInfo.put(item.getUid(), item);
                            }
                        }
                        size = items.size();
                        List<CrushRecord> list = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            CrushItem item = items.get(i);
                            CrushRecord mgrItem = new CrushRecord();
                            // Items whose uid found no user still produce a record, with the user
                            // left unset. Example: items for uids 1 and 2 with only user 1 found
                            // give two records in item order, the second without a user.
                            if (uidUserInfo.containsKey(item.getUid())) {
                                mgrItem.setUser(uidUserInfo.get(item.getUid()));
                            }

                            mgrItem.setItem(item);
                            list.add(mgrItem);
                        }
                        result.setList(list);
                    }
                }

                return result;
            }
        };

        // callback is invoked without a null check here, so it must be non-null.
        command.post(new CommandCallback<CrushMgrData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(CrushMgrData result) {
                handleResult(result);
            }

            private void handleResult(CrushMgrData result) {
                callback.onResult(true, result, null);
            }

            @Override
            public void onFail(Exception error) {
                callback.onResult(false, null, error);
            }
        });
    }


    /**
     * Fetches the crush rule through the same command pattern; callback must be non-null.
     */
    public void getCrushRule(final ResultCallback<CrushRule> callback) {
        RequestCommand<CrushRule> command = new RequestCommand<CrushRule>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CrushRule execute() throws Exception {
                return crushService.getCrushRule();
            }
        };

        command.post(new CommandCallback<CrushRule>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(CrushRule result) {
                handleResult(result);
            }

            private void handleResult(CrushRule result) {
                callback.onResult(true, result, null);
            }

            @Override
            public void onFail(Exception error) {
                callback.onResult(false, null, error);
            }
        });
    }

    /**
     * Queries the service for this single uid and returns true only when the first returned id
     * equals uid; a null or empty list gives false. Example: uid 42 with [42] returns true, while
     * [] or [7] returns false. DaoException from the service propagates.
     */
    public boolean isCrushed(long uid) throws DaoException {
        List<Long> fromUid = new ArrayList<>();
        fromUid.add(new Long(uid));
        List<Long> resultList = crushService.getCrushedList(fromUid);
        if (resultList != null && resultList.size() > 0 && resultList.get(0).equals(uid)) {
            return true;
        }
        return false;
    }

    /**
     * 对用户uid丢扣扣
     *
     * @param uid
     * @param callback
     */
    public void doCrushAsync(final long uid, final ResultCallback<CrushResult> callback) {
        // With a null callback no command is built, so the crush request is not sent at all.
        if (callback != null) {
            RequestCommand<CrushResult> command = new RequestCommand<CrushResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public CrushResult execute() throws Exception {
                    return crushService.doCrush(uid);
                }
            };

            // The raw CommandCallback receives an Object, which is cast back to CrushResult to
            // match the command's type.
            command.post(new CommandCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResult((CrushResult) result);
                }

                private void handleResult(CrushResult crushResult) {
                    callback.onResult(true, crushResult, null);
                }

                @Override
                public void onFail(Exception error) {
                    callback.onResult(false, null, error);
                }
            });
        }
    }

    /**
     * 同步接口取消扣扣
     * @param uid
     * @return
     * @throws Exception
     */
    public UnCrushResult cancelCrush(long uid) throws Exception{
        // Blocks until the service returns; EventManager calls it directly and cancelCrushAsync
        // calls it inside its command.
        return crushService.cancelCrush(uid);
    }

    /**
     * 对用户uid取消扣扣
     *
     * @param uid
     * @param callback
     */
    public void cancelCrushAsync(final long uid, final ResultCallback<UnCrushResult> callback) {
        // As in doCrushAsync, a null callback means the cancel request is never sent.
        if (callback != null) {
            RequestCommand<UnCrushResult> command = new RequestCommand<UnCrushResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public UnCrushResult execute() throws Exception {
                    return cancelCrush(uid);
                }
            };


            command.post(new CommandCallback<UnCrushResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(UnCrushResult result) {
                    handleResult(result);
                }

                private void handleResult(UnCrushResult crushResult) {
                    callback.onResult(true, crushResult, null);
                }

                @Override
                public void onFail(Exception error) {
                    callback.onResult(false, null, error);
                }
            });
        }
    }

    /**
     * 获取部门成员
     *
     * @param nodeId
     * @param start
     * @param pageSize
     * @return
     * @throws Exception
     */
    public List<MemberInfo> getCrushMembers(long nodeId, int start, int pageSize) throws Exception {
        // 获取部门中的成员列表
        List<UserInfo> userInfos = Org.getIOrgManager().getUserInfos(nodeId, start, pageSize);
        // Callers must handle null as well as a list, because an empty department leaves this
        // null.
        List<MemberInfo> list = null;
        // 如果成员信息列表为空，返回值为空；否则为这些成员标记是否被点过扣扣
        if (userInfos == null || userInfos.size() == 0) {
        } else {
            int size = userInfos.size();
            List<Long> fromUid = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                UserInfo item = userInfos.get(i);
                Long uid = new Long(item.getUid());
                fromUid.add(uid);
            }

            // One service call checks all member uids at once; the returned ids mark which members
            // get crushed set to true.
            List<Long> resultList = crushService.getCrushedList(fromUid);
            // Used only as a set: each returned uid maps to itself, so containsKey can test
            // membership.
            HashMap<Long, Long> hashSet = new HashMap<>();
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    Long item = resultList.get(i);
                    hashSet.put(item, item);
                }
            }

            list = new ArrayList<>();
            size = userInfos.size();
            // The output keeps the org order and length. Members missing from resultList keep
            // MemberInfo's default crushed value. Example: members 1, 2 and 3 with result [2] flag
            // only member 2.
            for (int i = 0; i < size; i++) {
                MemberInfo mgr = new MemberInfo();
                UserInfo item = userInfos.get(i);
                mgr.setUser(item);
                if (hashSet.containsKey(item.getUid())) {
                    mgr.setCrushed(true);
                }
                list.add(mgr);

            }
        }
        return list;
    }


}
