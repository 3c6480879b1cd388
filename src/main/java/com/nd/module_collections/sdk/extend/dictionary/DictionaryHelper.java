package com.nd.module_collections.sdk.extend.dictionary;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The favourites dictionary: per source, how its cells are laid out, incl. the name of the
 * source's default catalog. Loaded from the favourites server once per source.
 */
public final class DictionaryHelper {

    /** One source's cell layout settings. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DicCellLayoutConfig {
        @JsonProperty("default_catalog_name")
        private String defaultCatalogName;

        public String getDefaultCatalogName() {
            return defaultCatalogName;
        }
    }

    private static final DictionaryHelper INSTANCE = new DictionaryHelper();

    private final Map<String, DicCellLayoutConfig> mConfigs = new ConcurrentHashMap<>();

    private DictionaryHelper() {
    }

    public static DictionaryHelper INSTANCE() {
        return INSTANCE;
    }

    /** Loads the source's settings in the background unless they are held already. */
    public void initDicCellLayoutConfigIfNeed(Context context, final String source) {
        if (TextUtils.isEmpty(source) || mConfigs.containsKey(source)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DicCellLayoutConfig config = CollectionsHttpCom.getDictionary(source, DicCellLayoutConfig.class);
                    if (config != null) {
                        mConfigs.put(source, config);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public DicCellLayoutConfig getDicCellLayoutConfigFromMap(String source) {
        return source == null ? null : mConfigs.get(source);
    }
}
