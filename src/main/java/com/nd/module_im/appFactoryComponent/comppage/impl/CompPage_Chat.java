package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

/**
 * The IM component's chat page (cmp://com.nd.social.im/chat) and its settings in the pages config.
 */
public final class CompPage_Chat {

    public static final String PAGE_URL = "cmp://com.nd.social.im/chat";

    private CompPage_Chat() {
    }

    /** A property of the chat page, or the default when the config has none. */
    public static boolean getPropertyBool(String key, boolean defaultValue) {
        Map<String, Object> page = AppFactory.instance().getConfigManagerImpl().getPage(PAGE_URL);
        Object properties = page == null ? null : page.get("properties");
        Object value = properties instanceof Map ? ((Map<?, ?>) properties).get(key) : null;
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    /** Whether text effects ("flash chat") are on for the chat page. */
    public static boolean isFlashChatEnable() {
        return getPropertyBool("im_flash_chat_enable", false);
    }
}
