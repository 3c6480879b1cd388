/*
 * Supplies drawables, colors, arrays, dimensions, attribute ids and bitmaps by passing each lookup
 * to one SkinContext held in mSkinContext, which defaults to the skin manager's system skin
 * context. Most lookups come in pairs, one taking a resource id and one taking a resource name.
 * The name variants skip the lookup when the name is null or empty. A Resources.NotFoundException
 * from the context is printed and swallowed, so callers get a default instead of an exception:
 * null for objects and arrays, 0 for numbers, or the unchanged input id for getAttrIdentifier(int)
 * and getResourceId. decodeResource builds on getResourceId to try the skin's resources before the
 * caller's.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤加载 的提供资源的实现
 */
@Deprecated
public class SkinLoaderResource implements CommonSkinUtils.IResource {

    /**
     * The field initializer runs before either constructor body, so the package-private
     * constructor overwrites this default with its argument while the public one keeps the system
     * skin context.
     */
    private SkinContext mSkinContext = SkinManager.getInstance().getSystemSkinContext();

    public SkinLoaderResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-private, so only code in this package can supply a skin context other than the
     * system one.
     */
    SkinLoaderResource(SkinContext skinContext) {
        mSkinContext = skinContext;
    }

    /**
     * Returns null when the id is not found in the skin context. Only Resources.NotFoundException
     * is caught, so any other runtime exception from the context propagates to the caller.
     */
    @Override
    public Drawable getDrawable(@DrawableRes int drawableRes) {
        Drawable drawable = null;
        try {
            drawable = mSkinContext.getDrawable(drawableRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(String drawableResName) {
        Drawable drawable = null;
        // A null or empty name skips the context entirely, so nothing is printed and null is
        // returned.
        if (!TextUtils.isEmpty(drawableResName)) {
            try {
                drawable = mSkinContext.getDrawable(drawableResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    @Override
    public int getColor(@ColorRes int colorResId) {
        // 0 is also the not-found result, so a failed lookup cannot be told apart from a resolved
        // fully transparent color whose ARGB value is 0.
        int color = 0;
        try {
            color = mSkinContext.getColor(colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    @Override
    public int getColor(String colorResName) {
        int color = 0;
        if (!TextUtils.isEmpty(colorResName)) {
            try {
                color = mSkinContext.getColor(colorResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return color;
    }

    @Override
    public ColorStateList getColorStateList(@ColorRes int colorResId) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = mSkinContext.getColorStateList(colorResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    @Override
    public ColorStateList getColorStateList(String colorResName) {
        ColorStateList colorStateList = null;
        if (!TextUtils.isEmpty(colorResName)) {
            try {
                colorStateList = mSkinContext.getColorStateList(colorResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return colorStateList;
    }

    /**
     * By the Android TypedArray contract, the caller owns a non-null result and should recycle it.
     */
    @Override
    public TypedArray obtainTypedArray(@ArrayRes int arrayaResId) {
        TypedArray typedArray = null;
        try {
            typedArray = mSkinContext.obtainTypedArray(arrayaResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typedArray;
    }

    @Override
    public TypedArray obtainTypedArray(String arrayResName) {
        TypedArray typedArray = null;
        if (!TextUtils.isEmpty(arrayResName)) {
            try {
                typedArray = mSkinContext.obtainTypedArray(arrayResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }

    @Override
    public int[] getIntArray(@ArrayRes int arrayResId) {
        int[] intArray = null;
        try {
            intArray = mSkinContext.getIntArray(arrayResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return intArray;
    }

    @Override
    public int[] getIntArray(String arrayResName) {
        int[] intArray = null;
        if (!TextUtils.isEmpty(arrayResName)) {
            try {
                intArray = mSkinContext.getIntArray(arrayResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return intArray;
    }

    @Override
    public String[] getStringArray(@ArrayRes int arrayResId) {
        String[] stringArray = null;
        try {
            stringArray = mSkinContext.getStringArray(arrayResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return stringArray;
    }

    @Override
    public String[] getStringArray(String arrayResName) {
        String[] stringArray = null;
        if (!TextUtils.isEmpty(arrayResName)) {
            try {
                stringArray = mSkinContext.getStringArray(arrayResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return stringArray;
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int arrayResId) {
        CharSequence[] charSequenceArray = null;
        try {
            charSequenceArray = mSkinContext.getTextArray(arrayResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return charSequenceArray;
    }

    @Override
    public CharSequence[] getTextArray(String arrayResName) {
        CharSequence[] charSequenceArray = null;
        if (!TextUtils.isEmpty(arrayResName)) {
            try {
                charSequenceArray = mSkinContext.getTextArray(arrayResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return charSequenceArray;
    }

    /**
     * The parameter is reused as the result, so on NotFoundException the original attribute id
     * comes back unchanged. The name-based overload below returns 0 in that case instead.
     */
    @Override
    public int getAttrIdentifier(@AttrRes int attrResId) {
        try {
            attrResId = mSkinContext.getAttrIdentifier(attrResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return attrResId;
    }

    @Override
    public int getAttrIdentifier(String attResName) {
        // 0 is never a valid Android resource id, so callers can test the result against 0 to
        // detect an empty name or a missing attribute.
        int res = 0;
        if (!TextUtils.isEmpty(attResName)) {
            try {
                res = mSkinContext.getAttrIdentifier(attResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public float getDimension(@DimenRes int dimenResId) {
        float dimen = 0;
        try {
            dimen = mSkinContext.getDimension(dimenResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    @Override
    public float getDimension(String dimenResName) {
        float dimen = 0;
        if (!TextUtils.isEmpty(dimenResName)) {
            try {
                dimen = mSkinContext.getDimension(dimenResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimen;
    }

    @Override
    public int getDimensionPixelSize(@DimenRes int dimenResId) {
        int dimen = 0;
        try {
            dimen = mSkinContext.getDimensionPixelSize(dimenResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    @Override
    public int getDimensionPixelSize(String dimenResName) {
        int dimen = 0;
        if (!TextUtils.isEmpty(dimenResName)) {
            try {
                dimen = mSkinContext.getDimensionPixelSize(dimenResName);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimen;
    }

    /**
     * Maps an app resource id to the skin's id through convertResourceId. On NotFoundException the
     * input id is returned as is, so decodeResource then looks up that same id in the skin's
     * resources first.
     */
    @Override
    public int getResourceId(int resId) {
        try {
            resId = mSkinContext.convertResourceId(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resId;
    }

    @Override
    public Bitmap decodeResource(Resources resources, @DrawableRes int resId) {
        // skinResId belongs to the skin context's Resources, which is why the first decode uses
        // mSkinContext.getResources() rather than the caller's resources argument.
        int skinResId = getResourceId(resId);
        Bitmap result = BitmapFactory.decodeResource(mSkinContext.getResources(), skinResId);
        // fall back to the caller's resources with the original id
        if (result == null && resources != null) {
            // The fallback uses the original resId, not skinResId, because only the original id
            // matches the caller's resources. When resources is null, a failed skin decode leaves
            // the result null.
            try {
                result = BitmapFactory.decodeResource(resources, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
