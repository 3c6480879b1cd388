// Stand-in: the IM remind SDK's manager (not served): businesses register by name; with no device
// alarm here, fire(remind) delivers a due reminder to its business.
package com.nd.android.im.remind;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemindManager {
    private static final RemindManager INSTANCE = new RemindManager();

    private final Map<String, IAlarmBusiness> mBusinesses = new LinkedHashMap<>();

    private RemindManager() {
    }

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerBussiness(IAlarmBusiness business) {
        mBusinesses.put(business.getBusinessName(), business);
    }

    public synchronized IAlarmBusiness getAlarmBusiness(String businessName) {
        return mBusinesses.get(businessName);
    }

    /** The alarm of a reminder came due: its business is told. */
    public void fire(ILocalRemind remind) {
        IAlarmBusiness business = getAlarmBusiness(remind.getBusinessName());
        if (business != null) {
            business.onRemind(remind);
        }
    }
}
