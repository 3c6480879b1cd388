package com.nd.sdp.android.floatingbtn;

import com.nd.android.im.remind.IAlarmBusiness;
import com.nd.android.im.remind.LocalRemindList;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The floating button's daily reminder with the IM remind SDK: when it comes due, the event
 * "floating_button_local_remind" goes out, and the floating button component refreshes its buttons.
 */
public class FloatingBtnLocalBusiness implements IAlarmBusiness {
    public static final String BUSINESS_NAME = "FLOATING_BUTTON_LOCAL_REMIND";
    private static final String EVENT_LOCAL_REMIND = "floating_button_local_remind";
    private static final FloatingBtnLocalBusiness INSTANCE = new FloatingBtnLocalBusiness();

    private final LocalRemindList mRemindList = new LocalRemindList(BUSINESS_NAME);

    private FloatingBtnLocalBusiness() {
    }

    public static FloatingBtnLocalBusiness getInstance() {
        return INSTANCE;
    }

    @Override
    public String getBusinessName() {
        return BUSINESS_NAME;
    }

    public LocalRemindList getRemindList() {
        return mRemindList;
    }

    @Override
    public void onRemind(ILocalRemind remind) {
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), EVENT_LOCAL_REMIND,
                new MapScriptable());
    }
}
