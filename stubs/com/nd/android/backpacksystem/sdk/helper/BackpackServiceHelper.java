// Stand-in: the backpack SDK's loader of item kinds (GET <backpack>item_types -> [{id, title}]).
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;
import android.util.Log;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public final class BackpackServiceHelper {

    private BackpackServiceHelper() {
    }

    /**
     * Loads the item kinds into BackpackSystemData on the calling (background) thread; when the
     * server cannot answer, the kinds already loaded stay.
     */
    public static void prepareItemTypeData(Context context, Object listener) {
        try {
            ItemType[] types = new ClientResource(BackpackSdkConfig.getEnvironment() + "item_types").get(ItemType[].class);
            if (types != null) {
                BackpackSystemData.INSTANCE.putItemTypes(types);
            }
        } catch (ResourceException e) {
            Log.w("BackpackServiceHelper", "item kinds not loaded: " + e.getMessage());
        }
    }
}
