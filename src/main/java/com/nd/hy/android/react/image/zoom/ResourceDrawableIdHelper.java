/*
 * Resolves an image name from JS to a drawable resource id in the app's package, caching every
 * lookup by normalized name, and builds a Drawable or a res: Uri from that id.
 */
package com.nd.hy.android.react.image.zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 把 JS 传来的图片名（如 "ic_back"、"ic-back"）对应到应用的 drawable 资源
 */
public class ResourceDrawableIdHelper {
    private final Map<String, Integer> mResourceDrawableIdMap = new HashMap<>();

    /**
     * 资源 id，名字为空或没有该图片时为 0
     */
    public int getResourceresId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Normalizing before the cache lookup makes "IC-Back" and "ic_back" share one entry.
        name = name.toLowerCase(Locale.US).replace("-", "_");
        Integer cached = mResourceDrawableIdMap.get(name);
        if (cached != null) {
            return cached;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // Misses are cached too: getIdentifier returns 0 for an unknown name, and the stored 0
        // lets the next call skip the lookup.
        mResourceDrawableIdMap.put(name, id);
        return id;
    }

    public Drawable getResourceDrawable(Context context, String name) {
        int id = getResourceresId(context, name);
        return id > 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    /**
     * "res:/&lt;id&gt;" 形式的地址，没有该图片时为 null
     */
    public Uri getResourceDrawableUri(Context context, String name) {
        int id = getResourceresId(context, name);
        return id > 0 ? new Uri.Builder().scheme("res").path(String.valueOf(id)).build() : null;
    }
}
