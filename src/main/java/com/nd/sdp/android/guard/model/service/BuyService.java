/*
 * Exposes wish-list operations as RxJava Observables; each runs its BuyDao call when subscribed
 * and then emits one value and completes, or signals an error. The two list queries pass their
 * page through setUsersInfo. That method gathers every wanted and wisher uid, fetches all those
 * users in one GuardUserDao lookup, and fills names, organisations and, for the wanted user, image
 * and sex into the BuyInfo items in place. Checking, adding and removing a wish emit the DAO
 * result without this enrichment.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.dao.BuyDao;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class BuyService {

    /**
     * Created once in the constructor and shared by all Observables from this service.
     */
    private BuyDao buyDao;

    public BuyService() {
        buyDao = new BuyDao();
    }

    /**
     * offset and limit go unchanged to the DAO for paging, and the page is enriched with user
     * details before it is emitted.
     */
    public Observable<CommonList<BuyInfo>> getMyWishes(final int offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<CommonList<BuyInfo>>() {
            @Override
            public void call(Subscriber<? super CommonList<BuyInfo>> subscriber) {
                CommonList<BuyInfo> buyers = null;
                try {
                    buyers = buyDao.getMyWishes(offset, limit);
                    // Errors from the user lookup inside setUsersInfo also reach the catch below
                    // and end the stream with onError.
                    buyers = setUsersInfo(buyers, 0);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(buyers);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<CommonList<BuyInfo>> getPeopleByWantedUid(final String wantedUid, final int offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<CommonList<BuyInfo>>() {
            @Override
            public void call(Subscriber<? super CommonList<BuyInfo>> subscriber) {
                CommonList<BuyInfo> buyers = null;
                try {
                    buyers = buyDao.getPeopleByWantedUid(wantedUid, offset, limit);
                    buyers = setUsersInfo(buyers, 1);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(buyers);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Mutates the BuyInfo items in place and returns the same list object. A null list, null items
     * or an empty page comes back unchanged with no user lookup. Each item adds two ids, so a page
     * of 3 wishes asks GuardUserDao for 6 ids, duplicates included.
     */
    private CommonList<BuyInfo> setUsersInfo(CommonList<BuyInfo> buyers, int type) throws DaoException {
        if (buyers != null && buyers.getItems() != null && buyers.getItems().size() > 0) {
            List<BuyInfo> buyInfos = buyers.getItems();
            List<Long> ids = new ArrayList<>();
            for (BuyInfo buyInfo : buyInfos) {
                long id = buyInfo.getWantedUid();
                ids.add(id);
                long wid = buyInfo.getWisherUid();
                ids.add(wid);
            }
            Map<Long, GuardUser> users = GuardUserDao.getUserList(ids);
            for (BuyInfo buyInfo : buyInfos) {
                long id = buyInfo.getWisherUid();
                long wantedUid = buyInfo.getWantedUid();
                // A user missing from the lookup falls back to the raw uid as the name, so wisher
                // 1001 shows as "1001", and the organisation is left unset.
                GuardUser guardUser = users.get(id);
                if (guardUser != null) {
                    buyInfo.setWisherUserName(guardUser.getShowName());
                    buyInfo.setWisherUserOrg(guardUser.getOrgName());
                } else {
                    buyInfo.setWisherUserName(String.valueOf(id));
                }
                GuardUser wantedUser = users.get(wantedUid);
                if (wantedUser != null) {
                    buyInfo.setWantedUserName(wantedUser.getShowName());
                    buyInfo.setWantedUserOrg(wantedUser.getOrgName());
                    // The small image comes from the ImageService singleton keyed by the wanted
                    // uid, and it is set only when that user was found.
                    buyInfo.setWantedShowImg(ImageService.getInstance().getSmallImage(wantedUid));
                    buyInfo.setWantedUserSex(wantedUser.getSex());
                } else {
                    buyInfo.setWantedUserName(String.valueOf(wantedUid));
                }
            }
        }
        return buyers;
    }

    /**
     * Emits the DAO result as it is, and any exception, not only DaoException, is routed to
     * onError.
     */
    public Observable<BuyInfo> judgeWished(final String uid) {
        return Observable.create(new Observable.OnSubscribe<BuyInfo>() {
            @Override
            public void call(Subscriber<? super BuyInfo> subscriber) {
                BuyInfo buyInfo = null;
                try {
                    buyInfo = buyDao.judgeWished(uid);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(buyInfo);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<? extends Boolean> remove(final long wishId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The emitted value is always true. Success is signalled by reaching onNext, and a
                // failed removal arrives through onError instead.
                boolean wished = true;
                try {
                    buyDao.removeWish(wishId);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(wished);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the BuyInfo the DAO returns for the newly added wish on uid, or sends any exception to
     * onError.
     */
    public Observable<? extends BuyInfo> add(final String uid) {
        return Observable.create(new Observable.OnSubscribe<BuyInfo>() {
            @Override
            public void call(Subscriber<? super BuyInfo> subscriber) {
                BuyInfo wished = null;
                try {
                    wished = buyDao.addWish(uid);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(wished);
                subscriber.onCompleted();
            }
        });
    }
}
