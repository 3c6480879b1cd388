/*
 * Resolves resources for one skin layer. Each getter maps the request to an id in this layer's own
 * resources and reads the value from there. When the id is 0, or the read throws
 * NotFoundException, it hands the call to the wrapper's next layer through super. Names are looked
 * up directly in this layer's package. Numeric ids from the app's own resources are translated by
 * type and entry name. A layer whose package matches the base context's package counts as original
 * and passes numeric ids through unchanged.
 */
package com.nd.android.skin.loader.context;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

class SkinContextBase extends SkinContextWrapper {
    SkinContextBase() {
        // The condition unboxes to false, so the body never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A layer is original when it reads the same package as the context at the bottom of the
     * chain, or when either package name is null. For example, base "com.app" and skin
     * "com.app.dark" give false, so numeric ids get translated. This needs a non-null base
     * context.
     */
    @Override
    public final boolean isOriginal() {
        String nativePackage = getBaseContext().getPackageName();
        String skinPackage = getPackageName();
        return (nativePackage == null || skinPackage == null || nativePackage.equals(skinPackage));
    }

    @Override
    public final int convertResourceId(int originalId) {
        // A skin layer cannot use an app id as is, because ids are numbered per package and the
        // same name can carry a different id in the skin.
        if (!isOriginal()) {
            int resId = 0;
            try {
                // The name pair is read from the base context's resources, where the original id
                // was defined. For example, drawable/bg there becomes a lookup of "bg" of type
                // "drawable" in this layer's package.
                String resTypeName = getBaseContext().getResources().getResourceTypeName(originalId);
                String resName = getBaseContext().getResources().getResourceEntryName(originalId);
                resId = convertResourceId(resTypeName, resName);
            } catch (Resources.NotFoundException e) {
                // An id unknown to the base resources yields 0, which callers treat as a miss and
                // fall back on.
                Logger.w(this.getClass(), "the resource " + originalId + " is not exists in this skin package");
            }
            return resId;
        }
        // Original layers share ids with the app, so no lookup is needed.
        return originalId;
    }

    @Override
    public final int convertResourceId(String typeName, String resName) {
        int resId = 0;
        // An empty type or name skips the lookup and returns 0.
        if (!TextUtils.isEmpty(typeName) && !TextUtils.isEmpty(resName)) {
            // getIdentifier returns 0 rather than throwing when the name is absent, so 0 is the
            // miss signal throughout.
            resId = getResources().getIdentifier(resName, typeName, getPackageName());
            if (resId == 0) {
                Logger.w(this.getClass(), "the resource " + resName + " is not exists in this skin package");
            }
        }
        return resId;
    }

    /**
     * Fallback order: a zero id and a NotFoundException while loading both end in super, which
     * asks the next layer; the chain's last layer returns null.
     */
    @Override
    public Drawable getDrawable(String resName) {
        try {
            int resId = convertResourceId("drawable", resName);
            if (resId !=0) {
                Drawable drawable;
                // Below API 22 the one-argument getDrawable is used. From API 22 on, the
                // theme-taking form is called with a null theme, so no theme attributes are
                // resolved in the drawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    drawable = getResources().getDrawable(resId);
                } else {
                    drawable = getResources().getDrawable(resId, null);
                }
                return drawable;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDrawable(resName);
    }

    /**
     * Same flow for a numeric id, which first goes through the id translation above. An app id
     * with no counterpart in the skin gives 0 and moves on to the next layer.
     */
    @Override
    public Drawable getDrawable(int resId) {
        try {
            int id = convertResourceId(resId);
            if (id != 0) {
                Drawable drawable;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    drawable = getResources().getDrawable(id);
                } else {
                    drawable = getResources().getDrawable(id, null);
                }
                return drawable;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDrawable(resId);
    }

    @Override
    public int getColor(String resName) {
        try {
            // Colors and color state lists are both looked up under the "color" type, so a name
            // resolves to the same entry for either getter.
            int resId = convertResourceId("color", resName);
            if (resId != 0) {
                return getResources().getColor(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getColor(resName);
    }

    @Override
    public int getColor(int resId) {
        try {
            int id = convertResourceId(resId);
            if (id != 0) {
                return getResources().getColor(id);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getColor(resId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        try {
            int resId = convertResourceId("color", resName);
            if (resId != 0) {
                return getResources().getColorStateList(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getColorStateList(resName);
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        try {
            int id = convertResourceId(resId);
            if (id != 0) {
                return getResources().getColorStateList(id);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getColorStateList(resId);
    }

    @Override
    public TypedArray obtainTypedArray(String resName) {
        try {
            // Typed, int, string and text arrays all share the "array" type.
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().obtainTypedArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.obtainTypedArray(resName);
    }

    @Override
    public TypedArray obtainTypedArray(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().obtainTypedArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.obtainTypedArray(id);
    }

    @Override
    public int[] getIntArray(String resName) {
        try {
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getIntArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getIntArray(resName);
    }

    @Override
    public int[] getIntArray(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().getIntArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getIntArray(id);
    }

    @Override
    public String[] getStringArray(String resName) {
        try {
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getStringArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getStringArray(resName);
    }

    @Override
    public String[] getStringArray(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().getStringArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getStringArray(id);
    }

    @Override
    public CharSequence[] getTextArray(String resName) {
        try {
            int resId = convertResourceId("array", resName);
            if (resId != 0) {
                return getResources().getTextArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getTextArray(resName);
    }

    @Override
    public CharSequence[] getTextArray(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().getTextArray(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getTextArray(id);
    }

    /**
     * There is no try block here because neither conversion throws: convertResourceId(int) catches
     * NotFoundException itself, so only a zero result needs the fallback.
     */
    @Override
    public int getAttrIdentifier(String resName) {
        int resId = convertResourceId("attr", resName);
        if (resId == 0) {
            resId = super.getAttrIdentifier(resName);
        }

        return resId;
    }

    @Override
    public int getAttrIdentifier(int id) {
        int resId = convertResourceId(id);
        if (resId == 0) {
            resId = super.getAttrIdentifier(id);
        }

        return resId;
    }

    @Override
    public int getStyleIdentifier(String resName) {
        int resId = convertResourceId("style", resName);
        if (resId == 0) {
            resId = super.getStyleIdentifier(resName);
        }

        return resId;
    }

    @Override
    public int getStyleIdentifier(int id) {
        int resId = convertResourceId(id);
        if (resId == 0) {
            resId = super.getStyleIdentifier(id);
        }

        return resId;
    }

    /**
     * getDimension returns the value scaled to pixels as a float; getDimensionPixelSize below
     * converts it to an integer pixel size.
     */
    @Override
    public float getDimension(String resName) {
        try {
            int resId = convertResourceId("dimen", resName);
            if (resId != 0) {
                return getResources().getDimension(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDimension(resName);
    }

    @Override
    public float getDimension(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().getDimension(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // If no layer below supplies it, the chain's end returns 0.
        return super.getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        try {
            int resId = convertResourceId("dimen", resName);
            if (resId != 0) {
                return getResources().getDimensionPixelSize(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDimensionPixelSize(resName);
    }

    @Override
    public int getDimensionPixelSize(int id) {
        try {
            int resId = convertResourceId(id);
            if (resId != 0) {
                return getResources().getDimensionPixelSize(resId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return super.getDimensionPixelSize(id);
    }
}
