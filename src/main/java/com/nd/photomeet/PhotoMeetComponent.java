package com.nd.photomeet;

import android.content.Context;

import com.nd.photomeet.ui.activity.RbacComponentAccessActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Photo meet: its pages meet, setPhoto and myMeet open behind the component-access permission.
 */
public class PhotoMeetComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.photomeet";

    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        RbacComponentAccessActivity.start(context, pageUri.getPageName());
    }

    /**
     * The signed-in user's id.
     */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * The photo meet service's address, ending with "/".
     */
    public static String getServiceHost() {
        String host = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID)
                .getProperty("photomeet_service_host", "");
        return host.endsWith("/") ? host : host + "/";
    }
}
