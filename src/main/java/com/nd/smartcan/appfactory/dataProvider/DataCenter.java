/*
 * Keeps key-value providers in one map by name under the object's lock; a provider added later
 * under the same name replaces the earlier one.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The providers offered by the components, by name.
 */
public class DataCenter implements IDataCenter {

    private final Map<String, IKvDataProvider> mProviders = new HashMap<String, IKvDataProvider>();

    @Override
    public synchronized void addKvDataProvider(IKvDataProvider provider) {
        // Null providers and providers whose name is null are ignored.
        if (provider != null && provider.getProviderName() != null) {
            mProviders.put(provider.getProviderName(), provider);
        }
    }

    @Override
    public synchronized IKvDataProvider getKvProvider(String providerName) {
        return providerName == null ? null : mProviders.get(providerName);
    }

    @Override
    public synchronized java.util.List<IKvDataProvider> getKvProviderListByFilter(String filter) {
        java.util.List<IKvDataProvider> list = new java.util.ArrayList<IKvDataProvider>();
        for (IKvDataProvider provider : mProviders.values()) {
            // Providers with a null filter list never match, and a null filter matches only a list
            // that holds null.
            if (provider.getProviderFilter() != null && provider.getProviderFilter().contains(filter)) {
                list.add(provider);
            }
        }
        // Returns an empty list, not null, when nothing matches.
        return list;
    }
}
