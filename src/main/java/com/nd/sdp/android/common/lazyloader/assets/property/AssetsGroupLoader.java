/*
 * Builds a set of objects from one comma-separated property. load reads the value through
 * AssetsLoader.readProperty, then creates each named class with AssetsLoader.newInstance. The
 * LinkedHashSet keeps the order of the file and drops any item equal to one already added.
 */
package com.nd.sdp.android.common.lazyloader.assets.property;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 从 assets 中的属性文件 "&lt;group&gt;.properties" 读出某个键下逗号分隔的类名，按顺序各创建一个对象
 * （须有无参构造、且为 type 的实现），文件或键不存在时得到空集合。
 */
public class AssetsGroupLoader<T> {
    private final Context mContext;
    private final String mGroup;
    private final String mKey;
    private final Class<T> mType;

    private AssetsGroupLoader(Context context, String group, String key, Class<T> type) {
        mContext = context;
        mGroup = group;
        mKey = key;
        mType = type;
    }

    public static <T> AssetsGroupLoader<T> create(Context context, String group, String key, Class<T> type) {
        return new AssetsGroupLoader<>(context, group, key, type);
    }

    public Set<T> load() {
        Set<T> result = new LinkedHashSet<>();
        String value = AssetsLoader.readProperty(mContext, mGroup, mKey);
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        // For example, "a.B, ,c.D" yields the names a.B and c.D; the blank middle entry is skipped
        // once trimmed.
        for (String className : value.split(",")) {
            className = className.trim();
            if (className.isEmpty()) {
                continue;
            }
            T item = AssetsLoader.newInstance(className, mType);
            if (item != null) {
                result.add(item);
            } else {
                // A class that is missing, is not a T, or fails to construct is logged and left
                // out, and the rest of the load goes on.
                Log.w("AssetsGroupLoader", "skip " + className + " of " + mGroup + "/" + mKey);
            }
        }
        return result;
    }
}
