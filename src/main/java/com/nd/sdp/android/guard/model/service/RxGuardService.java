/*
 * Exposes guard-relationship queries and updates as RxJava 1 Observables that wrap blocking DAO
 * calls and then fill each GuardInfo with display data. Most list methods follow one shape: an
 * Observable.create block fetches a GuardInfoList from GetGuardDao, then flatMap zips two work
 * streams that each run on a new thread. One stream loads PBL data through the shared
 * GuardPblProvider singleton. The other fills user names, sexes and wisher text in place on the
 * same list, and that list is what the zip emits. Single-item and count methods emit once and then
 * complete, or report the DaoException through onError.
 */
package com.nd.sdp.android.guard.model.service;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.entity.WisherSummary;
import com.nd.sdp.android.guard.model.dao.BuyDao;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RxGuardService {
    /**
     * Created in the constructor and used by every DAO-backed call, so each service instance has
     * its own GetGuardDao.
     */
    private GetGuardDao getGuardDao;

    public RxGuardService() {
        getGuardDao = new GetGuardDao();
    }

    /**
     * Emits one GuardInfoList of users watching uid, with watcher names, sexes and PBL data filled
     * in; uid must parse as a long, because flatMap calls Long.parseLong on it.
     */
    public Observable<GuardInfoList> getWatchersByUid(final String uid, final int offset, final int limit) {
        Observable<GuardInfoList> userInfoList = Observable.create(new Observable.OnSubscribe<GuardInfoList>() {
            @Override
            public void call(Subscriber<? super GuardInfoList> subscriber) {
                // Runs on the subscribing thread, because this create block has no subscribeOn; a
                // DAO failure returns right after onError, so onNext and onCompleted are never
                // reached.
                GuardInfoList watchers = null;
                try {
                    watchers = getGuardDao.getWatchersByUid(uid, offset, limit);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(watchers);
                subscriber.onCompleted();
            }
        });
        return userInfoList.flatMap(new Func1<GuardInfoList, Observable<GuardInfoList>>() {
            @Override
            public Observable<GuardInfoList> call(GuardInfoList guardInfoList) {
                // Collects the watcher ids so one bulk user lookup can cover the whole page; a
                // null list or an empty page leaves this list empty.
                List<Long> userIds = new ArrayList<>();
                if(guardInfoList != null) {
                    List<GuardInfo> guardInfos = guardInfoList.getItems();
                    if(guardInfos != null && guardInfos.size() > 0) {
                        for (GuardInfo info : guardInfos) {
                            userIds.add(info.getWatcherId());
                        }
                    }
                }
                // zip waits for both streams to emit once; the PBL stream's value is a placeholder
                // null and is dropped, so the combiner returns the list enriched by the user
                // stream.
                return Observable.zip(getPBLDataObservable(guardInfoList),
                        getWatcherFullDataObservable(Long.parseLong(uid), guardInfoList, userIds, limit), new Func2<Object, GuardInfoList, GuardInfoList>() {
                            @Override
                            public GuardInfoList call(Object o, GuardInfoList guardInfoList) {
                                return guardInfoList;
                            }
                        });
            }

        });
    }

    /**
     * Attaches PBL data to each watcher entry using the one-argument provider lookup keyed by the
     * entry id; a null wrapper or null item list is returned unchanged.
     */
    private CommonList<GuardInfo> setPblInfos(CommonList<GuardInfo> watchers) throws DaoException {
        if (watchers == null || watchers.getItems() == null) {
            return watchers;
        }
        List<GuardInfo> watchersItem = watchers.getItems();
        for (GuardInfo guardInfo : watchersItem) {
            long id = guardInfo.getId();
            GuardPBLInfo guardPBLInfo = GuardPblProvider.getInstant().getGuardPBLInfo(id);
            guardInfo.setGuardPBLInfo(guardPBLInfo);
        }
        return watchers;
    }

    /**
     * Fills watcher display data on every entry from a single bulk user lookup. peopleShow and
     * peopleSex are copied onto each matched entry alike. Unmatched entries get their watcher id
     * as a name, e.g. watcher 1001 becomes "1001".
     */
    private CommonList<GuardInfo> setUserInfos(CommonList<GuardInfo> watchers ,String peopleShow,int peopleSex) throws DaoException {
        if (watchers == null || watchers.getItems() == null) {
            return watchers;
        }
        List<GuardInfo> watchersItem = watchers.getItems();
        List<Long> ids = new ArrayList<>();
        for (GuardInfo guardInfo : watchersItem) {
            long id = guardInfo.getWatcherId();
            ids.add(id);
        }
        // One batch request for all watcher ids, not one request per entry.
        Map<Long, GuardUser> users = GuardUserDao.getUserListSync(ids);
        for (GuardInfo guardInfo : watchersItem) {
            long id = guardInfo.getWatcherId();
            GuardUser guardUser = users.get(id);
            if (guardUser != null) {
                guardInfo.setPeopleImageUrl(peopleShow);
                guardInfo.setGuardUser(guardUser);
                guardInfo.setWatcherName(guardUser.getShowName());
                guardInfo.setWatcherSex(guardUser.getSex());
                guardInfo.setPeopleSex(peopleSex);
            } else {
                guardInfo.setWatcherName(String.valueOf(id));
            }
        }

        return watchers;
    }

    /**
     * Emits one GuardInfo for the given person after user data and PBL data have been attached;
     * any DaoException from the fetch or the PBL lookup goes to onError.
     */
    public Observable<GuardInfo> getGuardByPeopleId(final long peopleId) {
        Observable<GuardInfo> userInfoList = Observable.create(new Observable.OnSubscribe<GuardInfo>() {
            @Override
            public void call(Subscriber<? super GuardInfo> subscriber) {
                GuardInfo guardInfo = null;
                try {
                    guardInfo = getGuardDao.getGuardByPeopleId(peopleId);
                    // User data is filled before PBL data; the PBL lookup reads the watcher id
                    // from the entry.
                    guardInfo = setUserInfos(guardInfo);
                    guardInfo = setPblInfos(guardInfo, guardInfo.getWatcherId());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(guardInfo);
                subscriber.onCompleted();
            }
        });
        return userInfoList;

    }

    /**
     * Replaces the entry's PBL data with the provider's result for this guard id and the given
     * user id; a DaoException from the provider is passed on to the caller.
     */
    private GuardInfo setPblInfos(GuardInfo guardInfo, long uid) throws DaoException {
        long id = guardInfo.getId();
        GuardPBLInfo guardPBLInfo = GuardPblProvider.getInstant().getGuardPBLInfo(id, uid);
        guardInfo.setGuardPBLInfo(guardPBLInfo);
        return guardInfo;
    }

    /**
     * Looks up the guarded person and the watcher separately. A lookup that throws DaoException is
     * printed and treated like a missing user, so the entry still gets a fallback name made from
     * its id.
     */
    private GuardInfo setUserInfos(GuardInfo guardInfo) throws DaoException {
        GuardUser peopleUser = null;
        try {
            peopleUser = GuardUserDao.getUser(guardInfo.getPeopleId());
        } catch (DaoException e) {
            e.printStackTrace();
        }
        if (peopleUser != null) {
            guardInfo.setGuardUser(peopleUser);
            guardInfo.setPeopleName(peopleUser.getShowName());
            // The image URL is only set when the person's user record was found; otherwise the
            // name falls back to the person id as text.
            guardInfo.setPeopleImageUrl(ImageService.getInstance().getOriginImage(guardInfo.getPeopleId()));
            guardInfo.setPeopleSex(peopleUser.getSex());
        } else {
            guardInfo.setPeopleName(String.valueOf(guardInfo.getPeopleId()));
        }
        GuardUser guardUser = null;
        try {
            guardUser = GuardUserDao.getUser(guardInfo.getWatcherId());
        } catch (DaoException e) {
            e.printStackTrace();
        }

        // Only the watcher name and sex are taken from the watcher record; the entry's guard user
        // stays the person record set above.
        if (guardUser != null) {
            guardInfo.setWatcherName(guardUser.getShowName());
            guardInfo.setWatcherSex(guardUser.getSex());
        } else {
            guardInfo.setWatcherName(String.valueOf(guardInfo.getWatcherId()));
        }
        return guardInfo;
    }

    /**
     * 获取我守护过的人的数量
     */
    public Observable<Integer> getMyGuardsCount() {
        // Asks the DAO for page 1 with a limit of 1 and emits only the count field of that result,
        // so the item list itself is not used.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(getGuardDao.getMyGuards(1, 1).getCount());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same pattern as the guards count: fetches page 1 with a limit of 1 from getMyWatchers and
     * emits the count field of the result.
     */
    public Observable<Integer> getMyWatcherCount() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(getGuardDao.getMyWatchers(1, 1).getCount());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches one page of watchers of the current user and enriches it like getWatchersByUid, with
     * the current user's id from GlobalHelper used as the viewed user.
     */
    public Observable<GuardInfoList> getMyWatchers(final int pageNo, final int limit) {
        Observable<GuardInfoList> guardInfoListObservable = Observable.create(new Observable.OnSubscribe<GuardInfoList>() {
            @Override
            public void call(Subscriber<? super GuardInfoList> subscriber) {
                GuardInfoList guardInfoList = null;
                try {
                    // onNext and onCompleted sit inside the try, so a DAO failure is reported
                    // through onError before any item is emitted.
                    guardInfoList = getGuardDao.getMyWatchers(pageNo, limit);
                    subscriber.onNext(guardInfoList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
        return guardInfoListObservable.flatMap(new Func1<GuardInfoList, Observable<GuardInfoList>>() {
            @Override
            public Observable<GuardInfoList> call(GuardInfoList guardInfoList) {
                List<Long> userIds = new ArrayList<>();

                // A null list, a null item list or an empty page leaves userIds empty.
                if (guardInfoList != null && guardInfoList.getItems() != null && guardInfoList.getItems().size() > 0 ) {
                    for (GuardInfo info : guardInfoList.getItems()) {
                        userIds.add(info.getWatcherId());
                    }
                }

                // As in getWatchersByUid, the placeholder value from the PBL stream is dropped and
                // the user-enriched list is emitted once both streams finish.
                return Observable.zip(getPBLDataObservable(guardInfoList),
                        getWatcherFullDataObservable(GlobalHelper.getUid(), guardInfoList, userIds, limit),
                        new Func2<Object, GuardInfoList, GuardInfoList>() {
                            @Override
                            public GuardInfoList call(Object o, GuardInfoList guardInfoList) {
                                return guardInfoList;
                            }
                        });
            }
        });

    }

    /**
     * Fills watcher name, real name, sex and guard user on each entry from one bulk lookup, and
     * copies the viewed user's own sex into peopleSex. The work runs on a new thread. The list is
     * changed in place and the same instance is emitted.
     */
    private Observable<GuardInfoList> getWatcherFullDataObservable(final long uid, final GuardInfoList guardInfoList, final List<Long> userIds, final int limit) {
        Observable<GuardInfoList> listObservable = Observable.just(guardInfoList).map(new Func1<GuardInfoList, GuardInfoList>() {
            @Override
            public GuardInfoList call(GuardInfoList guardInfoList) {
                try {
                    // The bulk result holds watchers by id; uid is fetched on its own because it
                    // is not in userIds.
                    HashMap<Long, GuardUser> map = GuardUserDao.getUserListSync(userIds);
                    GuardUser myself = GuardUserDao.getUser(uid);
                    for(GuardInfo info : guardInfoList.getItems()) {
                        GuardUser guardUser = map.get(info.getWatcherId());
                        if(guardUser != null) {
                            String realName = guardUser.getShowName();
                            info.setGuardUser(guardUser);
                            info.setRealName(realName);
                            info.setWatcherName(realName);
                            info.setWatcherSex(guardUser.getSex());
                            // If the viewed user's record is missing, peopleSex is left unchanged
                            // while the watcher fields are still filled.
                            if(myself != null) {
                                info.setPeopleSex(myself.getSex());
                            }

                        } else {
                            // Unknown watchers show their numeric id, e.g. watcher 42 gets "42" as
                            // both real name and watcher name.
                            info.setRealName("" + info.getWatcherId());
                            info.setWatcherName("" + info.getWatcherId());
                        }
                    }
                } catch (DaoException e) {
                    // A DaoException from either lookup is only printed, so the list is still
                    // emitted, with the entries reached so far filled and the rest unchanged.
                    e.printStackTrace();
                }
                return guardInfoList;
            }
        }).subscribeOn(Schedulers.newThread());
        return listObservable;
    }

    /**
     * Emits true when the DAO returned an updated GuardInfo for the new flag and false when it
     * returned null; DAO exceptions go to onError.
     */
    public Observable<Boolean> updateGuardFlag(final long peopleId, final int flag) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                GuardInfo guardInfo = null;
                try {
                    guardInfo = getGuardDao.modifyGuardPeopleFlag(peopleId, flag);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(guardInfo != null);
                subscriber.onCompleted();
            }
        });

    }


    /**
     * Changes the stored state of the guard on peopleId and emits the GuardInfo the DAO returns,
     * which may be null.
     */
    public Observable<GuardInfo> modifyGuardPeopleState(final long peopleId, final int state) {
        return Observable.create(new Observable.OnSubscribe<GuardInfo>() {
            @Override
            public void call(Subscriber<? super GuardInfo> subscriber) {
                try {
                    GuardInfo guardInfo = getGuardDao.modifyGuardPeopleState(peopleId, state);
                    subscriber.onNext(guardInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 根据uid，查询心愿者概要信息并拼接心愿者名称
     *
     * @param uid 用户Id
     */
    public Observable<WisherSummary> getWishersBaseInfoByUid(Long uid) {
        // The single uid is wrapped in a list because the wisher DAO only offers a batch call.
        final List<Long> userIds = new ArrayList<>();
        userIds.add(uid);
        return Observable.create(new Observable.OnSubscribe<WisherSummary>() {
            @Override
            public void call(Subscriber<? super WisherSummary> subscriber) {
                // New DAO and service objects are created on each subscription, not shared with
                // this instance.
                BuyDao buyDao = new BuyDao();
                UserService userService = new UserService();
                try {
                    List<WisherSummary> wishers = buyDao.fetchWisherSummaryBatch(userIds);
                    // Anything other than exactly one summary, including null or several, leads to
                    // a single null item before completion.
                    if(wishers != null && wishers.size() == 1) {
                        WisherSummary wisherSummary = wishers.get(0);
                        List<Long> wanteduids = wisherSummary.getUids();
                        Map<Long, GuardUser> map = userService.getGuardMaps(wanteduids);
                        StringBuilder builder = new StringBuilder();
                        // Wisher names are joined in the order of the summary's uids, and users
                        // missing from the map are skipped; the separator is only added when text
                        // already exists, e.g. found users A and C out of A, B, C give "A、C".
                        for(Long wisherUid : wanteduids) {
                            GuardUser wisherUser = map.get(wisherUid);
                            if(wisherUser != null) {
                                if(builder.length() > 0) {
                                    builder.append("、");
                                }

                                builder.append(wisherUser.getShowName());
                            }
                        }
                        wisherSummary.setWisher_name(builder.toString());
                        subscriber.onNext(wisherSummary);
                    } else {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits one page of guards with person names, sexes and wisher text filled in, and loads PBL
     * data for the page before emitting. All steps run inside one create block on the subscribing
     * thread. Each DaoException goes to onError.
     */
    public Observable getMyGuards(final String uid, final int index, final int limit) {
        return Observable.create(new Observable.OnSubscribe<GuardInfoList>() {
            @Override
            public void call(Subscriber<? super GuardInfoList> subscriber) {
                GuardInfoList guardInfoList = null;
                try {
                    guardInfoList = getGuardDao.getMyGuards(uid, index, limit);

                    // listIds starts as the guarded people ids; listUuids holds the guard entry
                    // ids used for PBL loading.
                    List<Long> listIds = new ArrayList<>();
                    List<Long> listUuids = new ArrayList<>();
                    if(guardInfoList != null && guardInfoList.getItems() != null && guardInfoList.getItems().size() > 0) {
                        for(GuardInfo info : guardInfoList.getItems()) {
                            listIds.add(info.getPeopleId());
                            listUuids.add(info.getId());
                        }
                        // limit is only the initial capacity, sized for one page of summaries
                        // keyed by the wanted user id.
                        LongSparseArray<WisherSummary> wisherMap = new LongSparseArray<WisherSummary>(limit);
                        BuyDao buyDao = new BuyDao();
                        List<WisherSummary> wishers = buyDao.fetchWisherSummaryBatch(listIds);
                        if(wishers != null) {
                            for(WisherSummary wisherSummary : wishers) {
                                wisherMap.put(wisherSummary.getWantedUid(), wisherSummary);
                                // Wisher uids are added to listIds, so one bulk user lookup below
                                // returns both guarded people and their wishers; an id can appear
                                // more than once.
                                listIds.addAll(wisherSummary.getUids());
                            }
                        }
                        HashMap<Long, GuardUser> map = GuardUserDao.getUserListSync(listIds);
                        for(GuardInfo info : guardInfoList.getItems()) {
                            GuardUser guardUser = map.get(info.getPeopleId());
                            // Summaries are matched to entries by the guarded person id, which the
                            // summary holds as its wanted uid.
                            WisherSummary wisherSummary = wisherMap.get(info.getPeopleId());
                            if(wisherSummary != null) {
                                StringBuilder builder = new StringBuilder();
                                // Wisher names are joined with a dot separator, skipping users the
                                // lookup did not return, e.g. found users A and B give "A·B".
                                for(Long wisherUid : wisherSummary.getUids()) {
                                    GuardUser wisherUser = map.get(wisherUid);
                                    if(wisherUser != null) {
                                        if(builder.length() > 0) {
                                            builder.append("·");
                                        }

                                        builder.append(wisherUser.getShowName());
                                    }
                                }
                                info.setWantedUsers(builder.toString());
                                // The wanted count comes from the summary, not from the number of
                                // names joined, so it can be larger than the names shown.
                                info.setWantedUserCount(wisherSummary.getCount());
                            }

                            if(guardUser != null) {
                                info.setGuardUser(guardUser);
                                String realName = guardUser.getShowName();
                                info.setRealName(realName);
                                info.setPeopleName(realName);
                                info.setPeopleSex(guardUser.getSex());
                            } else {
                                info.setPeopleName(String.valueOf(info.getPeopleId()));
                                Log.e("error", "id:" + info.getPeopleId());
                            }
                        }
                        // The returned list is not used; the call runs for its effect inside
                        // GuardPblProvider, and it happens before onNext.
                        GuardPblProvider.getInstant().getPBLInfoList(listUuids);
                    }
                    subscriber.onNext(guardInfoList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches a page of merge candidates for id and enriches them: PBL data and user or wisher
     * data load in parallel, and the enriched list is emitted after both finish. The id and uuid
     * lists are created per call and filled inside flatMap before the parallel streams read them.
     */
    public Observable getPeoplesMerge(final long id, final int pageNum, final int limit, final long peopleId, final int type) {
        final List<Long> uuids = new ArrayList<>();
        final List<Long> userIds = new ArrayList<>();
        Observable<GuardInfoList> guardInfoListObservable = Observable.create(new Observable.OnSubscribe<GuardInfoList>() {
            @Override
            public void call(Subscriber<? super GuardInfoList> subscriber) {
                GuardInfoList guardInfoList = null;
                try {
                    guardInfoList = getGuardDao.getPeoplesMerge(id, pageNum, limit, peopleId, type);
                    subscriber.onNext(guardInfoList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
        return guardInfoListObservable.flatMap(new Func1<GuardInfoList, Observable<GuardInfoList>>() {
            @Override
            public Observable<GuardInfoList> call(GuardInfoList guardInfoList) {
                // Each entry records how many others share its number, excluding the entry for
                // peopleId itself, e.g. a same count of 3 on the peopleId entry becomes 2 and
                // stays 3 on the others.
                if (guardInfoList != null && guardInfoList.getItems() != null && guardInfoList.getItems().size() > 0) {
                    for (GuardInfo info : guardInfoList.getItems()) {
                        userIds.add(info.getPeopleId());
                        uuids.add(info.getId());
                        if(info.getPeopleId() == peopleId) {
                            info.setExcludeSelfSameNumber(info.getSameNum() - 1);
                        } else {
                            info.setExcludeSelfSameNumber(info.getSameNum());
                        }

                    }
                }

                // This zip uses the id-list PBL loader, keyed by the entry ids gathered above, not
                // the per-watcher one.
                return Observable.zip(getPBLDataObservable(uuids),
                        getFullDataObservable(guardInfoList, userIds, limit),
                        new Func2<Object, GuardInfoList, GuardInfoList>() {
                            @Override
                            public GuardInfoList call(Object o, GuardInfoList guardInfoList) {
                                return guardInfoList;
                            }
                        });
            }
        });
    }

    /**
     * Loads PBL data for the given guard ids on a new thread and emits a single null, which only
     * tells a zip that the load is done.
     */
    private Observable<Object> getPBLDataObservable(final List<Long> listUuids) {
        Observable<Object> objectObservable = Observable.just(listUuids).map(new Func1<List<Long>, Object>() {
            @Override
            public Object call(List<Long> longs) {
                GuardPblProvider.getInstant().getPBLInfoList(longs);
                return null;
            }
        }).subscribeOn(Schedulers.newThread());

        return objectObservable;
    }

    /**
     * Loads PBL data for each entry by guard id and watcher id on a new thread, then emits null as
     * a done signal. A DaoException is printed and the signal is still emitted, so a zip keeps
     * going. A null or empty list loads nothing.
     */
    private Observable<Object> getPBLDataObservable(final GuardInfoList guardInfo) {
        Observable<Object> objectObservable = Observable.just(guardInfo).map(new Func1<GuardInfoList, Object>() {
            @Override
            public Object call(GuardInfoList guardInfoList) {
                try {
                    if (guardInfoList != null && guardInfoList.getItems() != null && guardInfoList.getItems().size() > 0) {
                        for (GuardInfo info : guardInfoList.getItems()) {
                            GuardPblProvider.getInstant().getGuardPBLInfo(info.getId(), info.getWatcherId());
                        }
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.newThread());
        return objectObservable;
    }

    /**
     * Copies the people ids into a fresh list, so adding wisher uids later does not change the
     * caller's list. It then fills person and wisher display data on each entry, like getMyGuards
     * does, on a new thread. The same list is emitted.
     */
    private Observable<GuardInfoList> getFullDataObservable(final GuardInfoList guardInfoList, final List<Long> listIds, final int limit) {
        final List<Long> uidList = new ArrayList<>();
        uidList.addAll(listIds);
        Observable<GuardInfoList> listObservable = Observable.just(guardInfoList).map(new Func1<GuardInfoList, GuardInfoList>() {
            @Override
            public GuardInfoList call(GuardInfoList guardInfoList) {
                LongSparseArray<WisherSummary> wisherMap = new LongSparseArray<WisherSummary>(limit);
                try {
                    BuyDao buyDao = new BuyDao();
                    // The first lookup gets wisher summaries for the people only, before wisher
                    // uids are appended for the combined user lookup.
                    List<WisherSummary> wishers = buyDao.fetchWisherSummaryBatch(uidList);
                    if(wishers != null) {
                        for(WisherSummary wisherSummary : wishers) {
                            wisherMap.put(wisherSummary.getWantedUid(), wisherSummary);
                            uidList.addAll(wisherSummary.getUids());
                        }
                    }
                    HashMap<Long, GuardUser> map = GuardUserDao.getUserListSync(uidList);
                    for(GuardInfo info : guardInfoList.getItems()) {
                        GuardUser guardUser = map.get(info.getPeopleId());
                        WisherSummary wisherSummary = wisherMap.get(info.getPeopleId());
                        if(wisherSummary != null) {
                            StringBuilder builder = new StringBuilder();
                            for(Long wisherUid : wisherSummary.getUids()) {
                                GuardUser wisherUser = map.get(wisherUid);
                                if(wisherUser != null) {
                                    if(builder.length() > 0) {
                                        builder.append("·");
                                    }

                                    builder.append(wisherUser.getShowName());
                                }
                            }
                            info.setWantedUsers(builder.toString());
                            info.setWantedUserCount(wisherSummary.getCount());
                        }
                        if(guardUser != null) {
                            info.setGuardUser(guardUser);
                            String realName = guardUser.getShowName();
                            info.setRealName(realName);
                            info.setPeopleName(realName);
                            info.setPeopleSex(guardUser.getSex());
                        } else {
                            info.setPeopleName(String.valueOf(info.getPeopleId()));
                            Log.e("error", "id:" + info.getPeopleId());
                        }
                    }
                } catch (DaoException e) {
                    // Exceptions.propagate rethrows the DaoException as an unchecked exception, so
                    // the map fails and the error reaches the subscriber through onError.
                    Exceptions.propagate(e);
                }
                return guardInfoList;
            }
        }).subscribeOn(Schedulers.newThread());
        return listObservable;
    }

    /**
     * Merges the given items into id on a new thread and emits the DAO's merge result.
     */
    public Observable mergePeoples(final long id, final List<Long> items) {
        return Observable.create(new Observable.OnSubscribe<MergePeopleInfo>() {
            @Override
            public void call(Subscriber<? super MergePeopleInfo> subscriber) {
                MergePeopleInfo mergePeopleInfo;
                try {
                    mergePeopleInfo = getGuardDao.mergePeoples(id, items);
                    subscriber.onNext(mergePeopleInfo);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<MergePeopleInfo>() {
                    @Override
                    public void call(MergePeopleInfo mergePeopleInfo) {
                        try {
                            // Runs after a successful merge and before the subscriber receives the
                            // result; it reloads PBL data for the merged target id, and a
                            // DaoException here is only printed, so the merge result is still
                            // delivered.
                            GuardPblProvider.getInstant().refreshGuardPBLInfo(id);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
