/*
 * Contract for a source of skin resources. The RES_TYPE_ constants name resource types for
 * findRes(type, name), which is declared non-null. Alongside it sit accessors for the package
 * name, Resources, an optional Theme and the contexts.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SkinContext extends ISkinResources {
    String RES_TYPE_STYLE = "style";
    String RES_TYPE_DIMEN = "dimen";
    String RES_TYPE_MIPMAP = "mipmap";
    String RES_TYPE_COLOR = "color";
    String RES_TYPE_ARRAY = "array";
    String RES_TYPE_ATTR = "attr";
    String RES_TYPE_DRAWABLE = "drawable";

    @NonNull
    SkinContext findRes(String type, String name);

    Context getBaseContext();

    String getPackageName();

    @Deprecated
    String getPageageName();

    Resources getResources();

    @Nullable
    Resources.Theme getTheme();

    Context getContext();
}
