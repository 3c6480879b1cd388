package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import java.util.List;

/**
 * Checks of provider definitions.
 */
public class DataProviderUtils {

    /**
     * @throws IllegalArgumentException when the provider has no name
     */
    public static void checkParamValid(String providerName, List<String> filter) {
        if (TextUtils.isEmpty(providerName)) {
            throw new IllegalArgumentException("provider name is empty");
        }
    }
}
