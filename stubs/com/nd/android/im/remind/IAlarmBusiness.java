// Stand-in: a business that owns local reminders in the IM remind SDK (not served).
package com.nd.android.im.remind;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;

public interface IAlarmBusiness {
    String getBusinessName();

    /** Called when one of the business's reminders comes due. */
    void onRemind(ILocalRemind remind);
}
