/*
 * Stores a per-user font size level from 0 (small) to 4 (extra-extra-large) through RememberHolder
 * and converts it to and from the FontStyle_* style resources. Every read and write uses the key
 * made by formatting KEY_FONT_STYLE with KEY_UID, so setUserId has to run before the other methods
 * for levels to be kept per user. Levels 3 and 4 are kept only while the default locale equals
 * Locale.CHINA; otherwise the getters rewrite the stored level to 2 and return Large. The style
 * and name arrays share indexes, and getFontStyleName relies on this to find a display name.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.android.common.res.util.R;

import java.util.Locale;

/**
 * Font size preference
 * Font level value range[0, 4], the bigger the larger
 */
public class FontPref {
    /**
     * The stored level values. The switch statements and the order in getStyleResArray rely on
     * Small to XXLarge being 0 to 4 in this order.
     */
    private static final int PREF_SMALL = 0;
    private static final int PREF_MEDIUM = 1;
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;

    /**
     * The %s is replaced by KEY_UID. A null KEY_UID formats as the text null, so every caller
     * without an id shares one key.
     */
    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    public static String KEY_UID;

    /**
     * set user id
     * @param uid userId
     */
    public static void setUserId(String uid) {
        // Changes the key that every later read and write in this class uses; levels already
        // stored under the old id are left in place.
        KEY_UID = uid;
    }

    /**
     * Converts a style resource id to its level and stores it. An id that matches none of the five
     * FontStyle_* styles is stored as level 1 (medium).
     */
    public static void setFontStyle(int pFontStyle) {
        int pref = PREF_MEDIUM;
        if (pFontStyle == R.style.FontStyle_Small) {
            pref = PREF_SMALL;
        } else if (pFontStyle == R.style.FontStyle_Medium) {
            pref = PREF_MEDIUM;
        } else if (pFontStyle == R.style.FontStyle_Large) {
            pref = PREF_LARGE;
        } else if (pFontStyle == R.style.FontStyle_XLarge) {
            pref = PREF_XLARGE;
        } else if (pFontStyle == R.style.FontStyle_XXLarge) {
            pref = PREF_XXLARGE;
        }
        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), pref);
    }

    public static int getFontStyle() {
        // When the key is absent the default is PREF_MEDIUM, so a first run gets FontStyle_Medium.
        int pref = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        int style;
        switch (pref) {
            case PREF_SMALL:
                style = R.style.FontStyle_Small;
                break;
            case PREF_MEDIUM:
                style = R.style.FontStyle_Medium;
                break;
            case PREF_LARGE:
                style = R.style.FontStyle_Large;
                break;
            case PREF_XLARGE:
                // Outside Locale.CHINA the larger levels are lowered. For example, a stored 3 with
                // an en_US locale writes level 2 back and returns FontStyle_Large, so later reads
                // no longer reach this branch.
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    style = R.style.FontStyle_XLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    style = R.style.FontStyle_Large;
                }
                break;
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    style = R.style.FontStyle_XXLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    style = R.style.FontStyle_Large;
                }
                break;
            // A stored value outside 0..4 falls back to medium, but the stored value is not
            // rewritten.
            default:
                style = R.style.FontStyle_Medium;
        }
        return style;
    }

    /**
     * Does the same lookup and locale lowering as getFontStyle but returns the level itself, which
     * is the value setFontStyleLevel accepts.
     */
    public static int getFontStyleLevel() {
        int pref = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        switch (pref) {
            case PREF_SMALL:
            case PREF_MEDIUM:
            case PREF_LARGE:
                return pref;
            case PREF_XLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return PREF_XLARGE;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    return PREF_LARGE;
                }
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    return PREF_XXLARGE;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    return PREF_LARGE;
                }
            default:
                return PREF_MEDIUM;
        }
    }

    public static void setFontStyleLevel(int pLevel) {
        // Clamps the level into 0..4, so -2 stores 0 and 7 stores 4. The locale limit is not
        // applied here; the getters lower 3 and 4 on the next read outside Locale.CHINA.
        pLevel = pLevel < 0 ? 0 : pLevel;
        pLevel = pLevel > 4 ? 4 : pLevel;
        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), pLevel);
    }

    public static int getMaxFontStyleLevel() {
        // Matches the lowering done in the getters: 4 under Locale.CHINA, otherwise 2 (Large).
        return Locale.CHINA.equals(Locale.getDefault()) ? 4 : 2;
    }

    public static int getMinFontStyleLevel() {
        return 0;
    }

    /**
     * Calculate the size through style
     */
    public static int getSizeByLevel(Context pContext, @StyleRes int pStyle, @StyleableRes int pStylable) {
        // Reads attributes of the FontSize styleable from the given style. pStylable must be an
        // index into R.styleable.FontSize, and a missing attribute gives 0 px.
        TypedArray ta = pContext.obtainStyledAttributes(pStyle, R.styleable.FontSize);
        int textSize = ta.getDimensionPixelSize(pStylable, 0);
        ta.recycle();
        return textSize;
    }

    public static int[] getStyleResArray(Resources resources) {
        int[] styles;
        String[] nameArray = getStyleNameArray(resources);
        // The number of styles follows the name array. Three names give Small to Large and any
        // other length gives all five, so each name stays at the same index as its style.
        if (nameArray.length == 3) {
            styles = new int[]{
                    R.style.FontStyle_Small
                    , R.style.FontStyle_Medium
                    , R.style.FontStyle_Large};
        } else {
            styles = new int[]{
                    R.style.FontStyle_Small
                    , R.style.FontStyle_Medium
                    , R.style.FontStyle_Large
                    , R.style.FontStyle_XLarge
                    , R.style.FontStyle_XXLarge};
        }
        return styles;
    }

    public static String[] getStyleNameArray(Resources resources) {
        return resources.getStringArray(R.array.FontStyleName);
    }

    public static String getFontStyleName(Resources resources) {
        int curStyle = getFontStyle();
        String styleName = "";
        int[] styles = getStyleResArray(resources);
        String[] styleNames = getStyleNameArray(resources);
        // Returns the name at the index where the current style is found, or the empty string if
        // the style is not in the array.
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] == curStyle) {
                styleName = styleNames[i];
                break;
            }
        }
        return styleName;
    }
}
