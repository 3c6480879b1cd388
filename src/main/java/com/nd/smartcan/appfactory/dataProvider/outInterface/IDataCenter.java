package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * Where components offer and find key-value providers, by provider name.
 */
public interface IDataCenter {

    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);

    /**
     * @return the providers whose filter list holds the filter
     */
    java.util.List<IKvDataProvider> getKvProviderListByFilter(String filter);
}
