// Stand-in: fetches a component's RBAC resources; answers at once from the setting (RbacResult).
package com.nd.social.rbac;

import com.nd.social.rbac.bean.RbacResult;

import rx.Observable;

public class RbacResourceManager {

    public Observable<RbacResult> getResourcesWithCmpNameObservable(String componentId) {
        return Observable.just(new RbacResult(componentId, RbacResult.RESULT_CODE_ENABLE));
    }
}
