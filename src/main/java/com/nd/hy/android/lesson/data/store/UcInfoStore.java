package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The signed-in user as the user centre shows them (null for a guest).
 */
public class UcInfoStore {

    public Observable<CourseUserDisplayItem.UcUserDisplayEntity> network() {
        return Observable.fromCallable(new Callable<CourseUserDisplayItem.UcUserDisplayEntity>() {
            @Override
            public CourseUserDisplayItem.UcUserDisplayEntity call() {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                if (user == null) {
                    return null;
                }
                Map<String, Object> org = user.getOrgExInfo();
                CourseUserDisplayItem.OrgExinfo orgExinfo = org == null ? null
                        : new CourseUserDisplayItem.OrgExinfo((String) org.get("real_name"));
                return new CourseUserDisplayItem.UcUserDisplayEntity(user.getUid(), user.getNickName(), orgExinfo);
            }
        });
    }
}
