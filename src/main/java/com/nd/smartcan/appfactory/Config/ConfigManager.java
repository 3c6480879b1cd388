/*
 * Loads the app's generated configuration once at construction, by instantiating classes by name
 * from the generate package and asking them for maps or lists, then serves lookups from those
 * tables. The constructor order matters: G_app_config is read first because both the environment
 * and the pages class name come from it. Any class that is missing, fails to instantiate or has
 * the wrong creator type yields an empty table, so lookups on it answer null, an empty bean or a
 * default.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the generated configuration classes of com.nd.smartcan.appfactory.generate by name.
 */
public class ConfigManager implements IConfigManager {

    private static final String TAG = "ConfigManager";
    public static final String GENERATE_PACKAGE = "com.nd.smartcan.appfactory.generate.";

    private final Map<String, Object> mAppConfig;
    /**
     * Keyed by the component id that ProtocolUtils.getComId builds from namespace and name, and
     * filled from G_app_service.
     */
    private final Map<String, Map<String, Object>> mServiceProperties = new HashMap<String, Map<String, Object>>();
    /**
     * Same keying, filled from G_app_components.
     */
    private final Map<String, Map<String, Object>> mComponentProperties = new HashMap<String, Map<String, Object>>();
    private final Map<String, Object> mAnnounce;
    private final Map<String, Object> mPageAttributes;
    private final Map<String, Object> mPages;
    private final ProtocolConstant.ENV_TYPE mEnvironment;

    public ConfigManager() {
        mAppConfig = readMap("G_app_config");
        mAnnounce = readMap("G_app_announce");
        mPageAttributes = readMap("G_app_page_attributes");
        mEnvironment = ProtocolConstant.ENV_TYPE.fromCode(getAppProperty("env", null));
        // With language "default" and language_default {"default": "zh-CN"}, this reads
        // G_zhCN_pages_pages.
        mPages = readMap("G_" + getPagesPrefix(getLanguage()) + "_pages_pages");
        readComponentList(readList("G_app_service"), mServiceProperties);
        readComponentList(readList("G_app_components"), mComponentProperties);
    }

    private static void readComponentList(List<Object> list, Map<String, Map<String, Object>> into) {
        // Items that are not maps, or that lack a map-valued component or properties, are skipped;
        // a later item with the same id replaces an earlier one.
        for (Object item : list) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<String, Object> block = (Map<String, Object>) item;
            Object component = block.get("component");
            Object properties = block.get("properties");
            if (component instanceof Map && properties instanceof Map) {
                Map<String, Object> c = (Map<String, Object>) component;
                into.put(ProtocolUtils.getComId((String) c.get("namespace"), (String) c.get("name")),
                        (Map<String, Object>) properties);
            }
        }
    }

    private static Object create(String name) {
        try {
            // The class needs an accessible no-argument constructor; any exception, such as a
            // missing class, is logged and gives null.
            return Class.forName(GENERATE_PACKAGE + name).newInstance();
        } catch (Exception e) {
            Logger.w(TAG, "no generated config " + name);
            return null;
        }
    }

    private static Map<String, Object> readMap(String name) {
        Object creator = create(name);
        if (creator instanceof IJsonMapCreator) {
            Map<String, Object> map = ((IJsonMapCreator) creator).createMap();
            if (map != null) {
                return map;
            }
        }
        // An empty map in place of a missing one lets callers use get without null checks.
        return new LinkedHashMap<String, Object>();
    }

    private static List<Object> readList(String name) {
        Object creator = create(name);
        if (creator instanceof IJsonListCreator) {
            List<Object> list = ((IJsonListCreator) creator).createList();
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<Object>();
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        // A fresh bean is built on every call; an unknown id gives an empty bean whose lookups
        // return defaults.
        return new ConfigBean(mServiceProperties.get(componentId));
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return new ConfigBean(mComponentProperties.get(componentId));
    }

    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    /**
     * @return a text value of G_app_config
     */
    public String getAppProperty(String key, String defaultValue) {
        Object value = mAppConfig.get(key);
        // Null or empty values give the default; other types come back through toString, so a
        // number 3 gives "3".
        return value == null || value.toString().length() == 0 ? defaultValue : value.toString();
    }

    /**
     * @return the app's language: "default" (follow the system) until one is chosen
     */
    public String getLanguage() {
        return "default";
    }

    /**
     * @return the prefix of the language's generated pages, such as "zhCN": G_app_config
     * language_default maps a language alias ("default", "zh" ...) to a language name ("zh-CN")
     */
    public String getPagesPrefix(String language) {
        // Example: "zh" with {"default": "en-US"} and no "zh" entry gives "enUS"; with no
        // language_default map at all, the alias itself is used and "zh" is returned.
        String name = language;
        Object map = mAppConfig.get("language_default");
        if (map instanceof Map) {
            Object mapped = ((Map<?, ?>) map).get(language);
            if (mapped == null) {
                mapped = ((Map<?, ?>) map).get("default");
            }
            if (mapped != null) {
                name = mapped.toString();
            }
        }
        // Hyphens are removed to form the class-name part: "zh-CN" becomes "zhCN".
        return name.replace("-", "");
    }

    /**
     * @return G_app_announce "native": entries {android, component{name, namespace}, type}
     */
    public List<Map<String, Object>> getNativeComponents() {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Entries that are not maps are dropped; a missing "native" value, or one that is not a
        // list, gives an empty list.
        Object list = mAnnounce.get("native");
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof Map) {
                    result.add((Map<String, Object>) item);
                }
            }
        }
        return result;
    }

    /**
     * @return the page of G_<lang>_pages_pages under its key ("tab" or a page address), or null
     */
    public Map<String, Object> getPage(String key) {
        Object page = mPages.get(key);
        // A value under the key that is not a map answers null, the same as an absent one.
        return page instanceof Map ? (Map<String, Object>) page : null;
    }

    /**
     * @return the attribute of a page in G_app_page_attributes, or null
     */
    public String getPageAttribute(String componentId, String pageName, String attribute) {
        // Looks up two levels, componentId and then pageName; any missing or non-map level gives
        // null, and the found value comes back through toString.
        Object component = mPageAttributes.get(componentId);
        if (component instanceof Map) {
            Object page = ((Map<?, ?>) component).get(pageName);
            if (page instanceof Map) {
                Object value = ((Map<?, ?>) page).get(attribute);
                return value == null ? null : value.toString();
            }
        }
        return null;
    }
}
