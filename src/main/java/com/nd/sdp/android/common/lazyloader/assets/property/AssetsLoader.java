/*
 * Creates one object named in an assets properties file. load reads the key with readProperty,
 * trims the class name and passes it to newInstance. Both helpers are package-visible, so
 * AssetsGroupLoader uses the same reading and creation rules.
 */
package com.nd.sdp.android.common.lazyloader.assets.property;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从 assets 中的属性文件 "&lt;group&gt;.properties" 读出某个键的类名并创建对象；
 * 文件、键或类不存在时 load() 返回 null。
 */
public class AssetsLoader<T> {
    private final Context mContext;
    private final String mGroup;
    private final String mKey;
    private final Class<T> mType;

    private AssetsLoader(Context context, String group, String key, Class<T> type) {
        mContext = context;
        mGroup = group;
        mKey = key;
        mType = type;
    }

    public static <T> AssetsLoader<T> create(Context context, String group, String key, Class<T> type) {
        return new AssetsLoader<>(context, group, key, type);
    }

    public T load() {
        String className = readProperty(mContext, mGroup, mKey);
        return TextUtils.isEmpty(className) ? null : newInstance(className.trim(), mType);
    }

    /**
     * Returns null for a null context or for a file that cannot be opened or read;
     * try-with-resources closes the stream either way.
     */
    static String readProperty(Context context, String group, String key) {
        if (context == null) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(group + ".properties")) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }

    /**
     * The class needs an accessible no-argument constructor. Any exception, or a class that is not
     * a subtype of type, ends in null.
     */
    static <T> T newInstance(String className, Class<T> type) {
        try {
            Class<?> clazz = Class.forName(className);
            if (type.isAssignableFrom(clazz)) {
                return type.cast(clazz.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
