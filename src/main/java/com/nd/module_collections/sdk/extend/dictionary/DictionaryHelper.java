/*
 * Process-wide singleton that caches one settings object per favourites source. The first init
 * call for a source stores a default catalog name taken from a string resource, and later calls
 * keep that entry. A lookup returns null for a source never initialised. Both methods synchronise
 * on the singleton, so threads can share the map.
 */
package com.nd.module_collections.sdk.extend.dictionary;

import android.content.Context;

import com.nd.module_collections.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The display settings of each favourites source; here the name of the source's default catalog.
 */
public final class DictionaryHelper {

    private static final DictionaryHelper INSTANCE = new DictionaryHelper();

    private final Map<String, DicCellLayoutConfig> mConfigs = new HashMap<>();

    private DictionaryHelper() {
    }

    public static DictionaryHelper INSTANCE() {
        return INSTANCE;
    }

    public synchronized void initDicCellLayoutConfigIfNeed(Context context, String source) {
        // A null source is skipped. The name is resolved only once, so a later locale change does
        // not update an existing entry.
        if (source != null && !mConfigs.containsKey(source)) {
            mConfigs.put(source, new DicCellLayoutConfig(context.getString(R.string.collections_dict_default_catalog)));
        }
    }

    public synchronized DicCellLayoutConfig getDicCellLayoutConfigFromMap(String source) {
        return mConfigs.get(source);
    }

    /** One source's settings. */
    public static class DicCellLayoutConfig {
        private final String mDefaultCatalogName;

        DicCellLayoutConfig(String defaultCatalogName) {
            mDefaultCatalogName = defaultCatalogName;
        }

        public String getDefaultCatalogName() {
            return mDefaultCatalogName;
        }
    }
}
