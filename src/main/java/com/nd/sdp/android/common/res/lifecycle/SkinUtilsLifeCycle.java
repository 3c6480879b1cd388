/*
 * On each activity creation, installs a SkinLoaderResource backed by the system skin context as
 * the CommonSkinUtils resource provider, unless one is already set.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加入 CommonSkinUtils
 */
@Deprecated
@Keep
public class SkinUtilsLifeCycle extends ActivityLifeCycleAdapter {

    public SkinUtilsLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        // The null check keeps a provider installed earlier, whether by this hook or by other
        // code, from being replaced on later activities.
        if(CommonSkinUtils.getSkinManager() == null){
            CommonSkinUtils.setSkinManager(new SkinLoaderResource());
        }
    }
}
