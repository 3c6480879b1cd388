/*
 * Loads one page of the user's guards and fills each entry with display data. getMyGuards fetches
 * the raw page from GetGuardDao and collects each entry's peopleId and id. It then zips two side
 * observables, each on a new thread. One passes the ids to GuardPblProvider and emits null. The
 * other batches wisher summaries and user profiles and writes names, sex and wanted-user text into
 * each GuardInfo. Subscribers get the page only after both sides finish.
 */
package com.nd.sdp.android.guard.data.remote;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.nd.sdp.android.guard.data.TasksDataSource;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.entity.WisherSummary;
import com.nd.sdp.android.guard.model.dao.BuyDao;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Remote data source for guard data.
 */
public enum RemoteDataSource implements TasksDataSource {
    INSTANCE;

    /**
     * One DAO shared by every call, since the enum has a single constant.
     */
    private GetGuardDao getGuardDao = new GetGuardDao();
    private List<GuardInfo> mGuarderList = new ArrayList<>();

    RemoteDataSource() {
    }

    /**
     * pageNo and limit go straight to the DAO, and limit also sizes the wisher table later. The
     * two id lists are filled inside flatMap before the side observables read them.
     */
    public Observable<GuardInfoList> getMyGuards(int pageNo, int limit) {
        final List<Long> listIds = new ArrayList<>();
        final List<Long> listUuids = new ArrayList<>();

        return Observable.create(new Observable.OnSubscribe<GuardInfoList>() {
            @Override
            public void call(Subscriber<? super GuardInfoList> subscriber) {
                // The DAO call runs on the subscribing thread; a DaoException becomes onError and
                // skips all enrichment.
                try {
                    GuardInfoList guardInfoList = getGuardDao.getMyGuards(pageNo, limit);
                    subscriber.onNext(guardInfoList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<GuardInfoList, Observable<GuardInfoList>>() {
            @Override
            public Observable<GuardInfoList> call(GuardInfoList guardInfoList) {
                // For a null or empty page both id lists stay empty, yet the zip below still runs.
                // peopleId feeds the profile and wisher lookups, while the entry's own id feeds
                // the PBL fetch.
                if (guardInfoList != null && guardInfoList.getItems() != null && guardInfoList.getItems().size() > 0) {
                    for (GuardInfo info : guardInfoList.getItems()) {
                        listIds.add(info.getPeopleId());
                        listUuids.add(info.getId());
                    }
                }

                // 合并拉取个人信息和pbl数据
                //noinspection unchecked
                return Observable.zip(getPBLDataObservable(listUuids), getFullDataObservable(guardInfoList, listIds, limit), new Func2<Object, GuardInfoList, GuardInfoList>() {
                    // Zip waits for one item from each side; the PBL value is ignored and only the
                    // enriched list passes on.
                    @Override
                    public GuardInfoList call(Object pblObject, GuardInfoList fullInfoList) {
                        return fullInfoList;
                    }
                });
            }
        });
    }

    /**
     * Runs the PBL fetch on a new thread and emits null; the provider's return value, if any, is
     * discarded here.
     */
    private Observable<Object> getPBLDataObservable(List<Long> listUuids) {
        final List<Long> uuids = listUuids;
        return Observable.just(uuids).map(new Func1<List<Long>, Object>() {
            @Override
            public Object call(List<Long> longs) {
                GuardPblProvider.getInstant().getPBLInfoList(longs);
                return null;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Copies listIds so the wisher uids appended below do not alter the caller's list; the copy
     * then serves as one batch for the profile lookup.
     */
    private Observable<GuardInfoList> getFullDataObservable(GuardInfoList list, List<Long> listIds, final int limit) {
        final List<Long> uidList = new ArrayList<>();
        uidList.addAll(listIds);
        return Observable.just(list).map(new Func1<GuardInfoList, GuardInfoList>() {
            @Override
            public GuardInfoList call(GuardInfoList guardInfoList) {
                // Wisher summaries keyed by wanted uid; limit is only the initial capacity.
                LongSparseArray<WisherSummary> wisherMap = new LongSparseArray<>(limit);
                try {
                    BuyDao buyDao = new BuyDao();
                    List<WisherSummary> wishers = buyDao.fetchWisherSummaryBatch(uidList);
                    if (wishers != null && wishers.size() > 0) {
                        for (WisherSummary wisherSummary : wishers) {
                            wisherMap.put(wisherSummary.getWantedUid(), wisherSummary);
                            // Wisher uids join the lookup list so one profile call covers both
                            // sides, with no duplicate removal: people [10, 20] plus a summary for
                            // 10 with wishers [30, 20] gives [10, 20, 30, 20].
                            uidList.addAll(wisherSummary.getUids());
                        }
                    }
                    HashMap<Long, GuardUser> map = GuardUserDao.getUserListSync(uidList);

                    // A null item list is returned untouched, though both lookups above have
                    // already run.
                    if (guardInfoList.getItems() == null) {
                        return guardInfoList;
                    }

                    for (GuardInfo info : guardInfoList.getItems()) {
                        GuardUser guardUser = map.get(info.getPeopleId());
                        WisherSummary wisherSummary = wisherMap.get(info.getPeopleId());
                        if (wisherSummary != null) {
                            StringBuilder builder = new StringBuilder();
                            // Wishers missing from the profile map are skipped, so wishers 30 and
                            // 40 with only 30 found yield just 30's name; the count still comes
                            // from the summary.
                            for (Long wisherUid : wisherSummary.getUids()) {
                                GuardUser wisherUser = map.get(wisherUid);
                                if (wisherUser != null) {
                                    if (builder.length() > 0) {
                                        builder.append('·');
                                    }
                                    builder.append(wisherUser.getShowName());
                                }
                            }
                            info.setWantedUsers(builder.toString());
                            info.setWantedUserCount(wisherSummary.getCount());
                        }

                        // A found user sets both realName and peopleName to the show name; a miss
                        // leaves realName unset and shows the numeric peopleId as the name.
                        if (guardUser != null) {
                            info.setGuardUser(guardUser);
                            String realName = guardUser.getShowName();
                            info.setRealName(realName);
                            info.setPeopleName(realName);
                            info.setPeopleSex(guardUser.getSex());
                        } else {
                            // 数据丢失
                            info.setPeopleName(String.valueOf(info.getPeopleId()));
                            Log.e("error", "id:" + info.getPeopleId());
                        }
                    }
                } catch (DaoException e) {
                    // propagate rethrows the DaoException as an unchecked exception, so map emits
                    // onError and the return below is not reached.
                    Exceptions.propagate(e);
                }
                return guardInfoList;
            }
        }).subscribeOn(Schedulers.newThread());
    }

}
