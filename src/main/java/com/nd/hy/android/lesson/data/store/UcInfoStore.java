/*
 * Builds the display entity for the signed-in user from the account client's current user: the
 * uid, the nick name and the real name from the organisation's extra info. The work runs on
 * subscription, so the result reflects whoever is signed in at that moment.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The signed-in user's display data, from the sign-in service (nothing for a guest).
 */
public class UcInfoStore {
    public Observable<CourseUserDisplayItem.UcUserDisplayEntity> network() {
        return Observable.fromCallable(new Callable<CourseUserDisplayItem.UcUserDisplayEntity>() {
            @Override
            public CourseUserDisplayItem.UcUserDisplayEntity call() throws Exception {
                // With no signed-in user, the callable yields null instead of an entity.
                if (UCManager.getInstance().getCurrentUser() == null) {
                    return null;
                }
                User user = UCManager.getInstance().getCurrentUser().getUser();
                // A missing real_name key gives a null real name rather than the text null.
                Object realName = user.getOrgExInfo().get("real_name");
                return new CourseUserDisplayItem.UcUserDisplayEntity(user.getUid(), user.getNickName(),
                        new CourseUserDisplayItem.OrgExinfo(realName == null ? null : realName.toString()));
            }
        });
    }
}
