// Stand-in: the backpack SDK's services over REST at the backpack server
// (GET <backpack>items/<type id>/count -> {"count": n}).
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public final class BackpackManager {

    private static final BackpackManager INSTANCE = new BackpackManager();

    private BackpackManager() {
    }

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public IItemService getItemService() {
        return new IItemService() {
            @Override
            public int getItemCountById(int itemTypeId) throws DaoException {
                try {
                    Map<?, ?> answer = new ClientResource(BackpackSdkConfig.getEnvironment() + "items/" + itemTypeId
                            + "/count").get(Map.class);
                    Object count = answer == null ? null : answer.get("count");
                    return count instanceof Number ? ((Number) count).intValue() : 0;
                } catch (ResourceException e) {
                    throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
                }
            }
        };
    }
}
