package com.nd.smartcan.appfactory.component;

import java.util.Map;

/**
 * A badge listener that also takes extra values, such as the page address under
 * "key_handler_badget_change_event_param_pageUri".
 */
public interface IBadgetChangeExtendListener extends IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus status, Map<String, Object> map);
}
