/*
 * Reads skin resources in two ways: by the app's own R id, which is mapped to the same-named
 * resource in the skin package, or directly by resource name. Every getter comes in both forms,
 * covering drawables, colors, color state lists, typed and plain arrays, attribute and style
 * identifiers, and dimensions.
 */
package com.nd.android.skin.loader;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * 皮肤资源的获取接口：按资源 id（应用的 R）或按资源名取皮肤中的同名资源
 */
public interface ISkinResources {

    /**
     * 是否为应用自身的资源（不需要转换 id）
     */
    boolean isOriginal();

    /**
     * 应用的资源 id 转为皮肤包中同名资源的 id，找不到返回 0
     */
    int convertResourceId(int originalId);

    /**
     * 按类型和名称取皮肤包中的资源 id，找不到返回 0
     */
    int convertResourceId(String typeName, String resName);

    Drawable getDrawable(String resName);

    Drawable getDrawable(int resId);

    int getColor(String resName);

    int getColor(int resId);

    ColorStateList getColorStateList(String resName);

    ColorStateList getColorStateList(int resId);

    TypedArray obtainTypedArray(String resName);

    TypedArray obtainTypedArray(int id);

    int[] getIntArray(String resName);

    int[] getIntArray(int id);

    String[] getStringArray(String resName);

    String[] getStringArray(int id);

    CharSequence[] getTextArray(String resName);

    CharSequence[] getTextArray(int id);

    /**
     * Attribute and style lookups return identifiers, not resolved values, for use with theme and
     * style APIs.
     */
    int getAttrIdentifier(String resName);

    int getAttrIdentifier(int id);

    int getStyleIdentifier(String resName);

    int getStyleIdentifier(int id);

    float getDimension(String resName);

    float getDimension(int id);

    int getDimensionPixelSize(String resName);

    int getDimensionPixelSize(int id);
}
