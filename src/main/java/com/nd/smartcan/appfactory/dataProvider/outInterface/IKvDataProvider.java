package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * A key-value data source that one component offers to others.
 */
public interface IKvDataProvider {

    String getProviderName();

    /**
     * @return the keys this provider answers
     */
    List<String> getProviderFilter();

    String getString(String key);

    Integer getInt(String key) throws NumberFormatException;

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    void upDate(String key, String value);

    void upDate(Map<String, String> data);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
