// Stand-in: the backpack SDK's loader of item kinds (GET <backpack>item_types -> [{id, title}]).
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public final class BackpackServiceHelper {

    private BackpackServiceHelper() {
    }

    /** Loads the item kinds into BackpackSystemData; runs on the calling (background) thread. */
    public static void prepareItemTypeData(Context context, Object listener) throws DaoException {
        try {
            ItemType[] types = new ClientResource(BackpackSdkConfig.getEnvironment() + "item_types").get(ItemType[].class);
            if (types != null) {
                BackpackSystemData.INSTANCE.putItemTypes(types);
            }
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }
}
