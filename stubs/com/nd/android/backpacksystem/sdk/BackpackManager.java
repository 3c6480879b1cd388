// Stand-in: the backpack SDK's services over REST at the backpack server
// (GET <backpack>items/<type id>/count -> {"count": n}; GET items, item_logs, item_logs/invalid; POST items/actions/send).
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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

            @Override
            public List<Item> getItems() throws DaoException {
                return Arrays.asList(read("items", Item[].class));
            }

            @Override
            public List<ItemLog> getItemLogs(boolean invalid) throws DaoException {
                return Arrays.asList(read(invalid ? "item_logs/invalid" : "item_logs", ItemLog[].class));
            }

            @Override
            public void sendItem(int itemId, long toUid, int count, String message, String voicePath, String source)
                    throws DaoException {
                Map<String, Object> body = new HashMap<>();
                body.put("item_id", itemId);
                body.put("to_uid", toUid);
                body.put("count", count);
                body.put("message", message);
                body.put("voice", voicePath);
                body.put("source", source);
                try {
                    ClientResource resource = new ClientResource(BackpackSdkConfig.getEnvironment() + "items/actions/send");
                    resource.addField(body);
                    resource.post();
                } catch (ResourceException e) {
                    throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
                }
            }
        };
    }

    private static <T> T read(String path, Class<T> cls) throws DaoException {
        try {
            return new ClientResource(BackpackSdkConfig.getEnvironment() + path).get(cls);
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }
}
