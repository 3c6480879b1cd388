package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A container activity and its kind.
 */
public interface IContainInterface {

    enum CATEGORY {
        DEFAULT
    }

    CATEGORY getCategory();

    Map<String, Object> getContainAttributes();
}
