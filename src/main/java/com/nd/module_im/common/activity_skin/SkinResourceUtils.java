package com.nd.module_im.common.activity_skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resources of the IM screens, read through the context (and so its skin).
 */
public final class SkinResourceUtils {

    private SkinResourceUtils() {
    }

    public static int getDimensionPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** The drawable, or null for no resource (0). */
    public static Drawable getDrawable(Context context, int drawableId) {
        return drawableId == 0 ? null : ContextCompat.getDrawable(context, drawableId);
    }
}
