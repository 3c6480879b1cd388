/*
 * Builds the list of SkinItem entries for a freshly inflated view from a comma-separated skin
 * filter attribute in the layout XML. Some direct attributes are named in the filter and hold
 * resource or theme references; each is resolved through Resources to a type and an entry name. A
 * style attribute is opened with obtainStyledAttributes, and its entries are kept only when the
 * filter names them as style.<attr>. Theme attributes are followed one level to the resource they
 * reference, and subclasses receive the result through parseSkinAttr.
 */
package com.nd.android.skin.loader.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin_loader_lib.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractSkinInflaterFactoryReal extends AbstractSkinInflaterFactory {
    public AbstractSkinInflaterFactoryReal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the view has no skin filter, otherwise a list that may be empty, so
     * callers must handle both cases.
     */
    protected List<SkinItem> parseSkinAttr(Context context, View view, AttributeSet attrs) {
        return get(context, view, attrs);
    }

    private static List<SkinItem> get(Context context, View view, AttributeSet attrs) {
        // The filter is read from a custom namespace, e.g. skin:filter="background, textColor,
        // style.textColor"; a missing or empty value leaves the view unskinned.
        String strFilter = attrs.getAttributeValue("http://schemas.android.com/android/skin", "filter");
        List<SkinItem> skinItems = null;
        if (!TextUtils.isEmpty(strFilter)) {
            // Whitespace is stripped before splitting, so "a, b" becomes [a, b].
            String[] f = strFilter.replaceAll("\\s", "").split(",");
            List<String> filterAttrNames = Arrays.asList(f);
            skinItems = new ArrayList<SkinItem>();
            List<SkinItem> styleSkinItems = null;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String attrValue = attrs.getAttributeValue(i);
                // The style value names a style rather than a skinnable resource, so it is matched
                // only against the style.-prefixed filter names.
                if (attrName.equals("style")) {
                    styleSkinItems = getStyleItem(context, view, attrValue, getStyleFilter(filterAttrNames));
                } else if (filterAttrNames.contains(attrName)) {
                    SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(attrName);
                    // In compiled layouts a reference reads "@<id>" or "?<id>" with a decimal id;
                    // literal values such as "#fff" are skipped here because createSkinItem parses
                    // the digits after the first character.
                    if (skinAttr != null && (attrValue.startsWith("@") || attrValue.startsWith("?"))) {
                        SkinItem skinItem = createSkinItem(context, view, attrName, attrValue);
                        if (skinItem != null) {
                            skinItems.add(skinItem);
                        }
                    }
                }
            }
            // Items from the style are appended after the direct ones, wherever style appeared
            // among the attributes.
            if (styleSkinItems != null) {
                skinItems.addAll(styleSkinItems);
            }
        }
        return skinItems;
    }

    private static List<SkinItem> getStyleItem(Context context, View view, String attrValue, List<String> filters) {
        List<SkinItem> skinItems = new ArrayList<SkinItem>();
        String resName = null;
        if (attrValue.startsWith("?")) {
            int attrId = 0;
            try {
                // A numeric value like "?123" parses directly; a named one like "?myStyle" falls
                // back to a lookup in the app package.
                attrId = Integer.parseInt(attrValue.substring(1));
            } catch (NumberFormatException e) {
                attrId = context.getResources().getIdentifier(attrValue.substring(1), "attr", context.getPackageName());
            }
            if (attrId != 0) {
                // Only a theme attribute that resolves to a reference supplies the style name;
                // otherwise resName stays null and the list stays empty.
                String attrResName = context.getResources().getResourceEntryName(attrId);
                String[] typeAndName = getAttrResource(context, attrResName);
                if (typeAndName != null && typeAndName.length == 2) {
                    resName = typeAndName[1];
                }
            }
        } else if (attrValue.startsWith("@style/")) {
            resName = attrValue.substring("@style/".length(), attrValue.length());
        } else if (attrValue.matches("@\\d+")) {
            resName = attrValue.replace("@", "");
        }
        if (!TextUtils.isEmpty(resName)) {
            int identifier = 0;
            // resName is either decimal, from "@<id>", or a style entry name.
            if (resName.matches("\\d+")) {
                identifier = Integer.parseInt(resName);
            } else {
                identifier = context.getResources().getIdentifier(resName, "style", context.getPackageName());
            }
            // Reads the style's values for the fixed attribute set SkinRetrieveStytle; ta is
            // recycled after the loop.
            TypedArray ta = context.obtainStyledAttributes(identifier, R.styleable.SkinRetrieveStytle);
            for (int i = 0; i < R.styleable.SkinRetrieveStytle.length; i++) {
                // -1 marks an attribute that the style does not set, or sets to a value that is
                // not a resource.
                int id = ta.getResourceId(i, -1);
                if (id != -1) {
                    // The styleable array holds attr ids, so the entry name, such as textColor, is
                    // what gets compared with the style filter.
                    String retrivedStyleAttrName = context.getResources().getResourceEntryName(R.styleable.SkinRetrieveStytle[i]);
                    if (filters.contains(retrivedStyleAttrName)) {
                        String itemResName = context.getResources().getResourceEntryName(id);
                        String itemResType = context.getResources().getResourceTypeName(id);
                        SkinItem skinItem = createSkinItem(context, view, retrivedStyleAttrName, itemResType, itemResName);
                        if (skinItem != null) {
                            skinItems.add(skinItem);
                        }
                    }
                }
            }
            ta.recycle();
        }
        return skinItems;
    }

    /**
     * Returns null when no SkinAttr handles attrName, or when an attr reference does not resolve
     * to a resource in the theme.
     */
    private static SkinItem createSkinItem(Context context, View view, String attrName, String resType, String resName) {
        SkinItem item = null;
        SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(attrName);
        if (skinAttr != null) {
            // A theme attribute is replaced by the resource the theme maps it to, so the item
            // stores for example color/primary rather than attr/colorPrimary.
            if (resType.equals("attr")) {
                String[] realResTypeAndName = getAttrResource(context, resName);
                if (realResTypeAndName != null && realResTypeAndName.length == 2) {
                    item = new SkinItem(view, skinAttr, realResTypeAndName[0], realResTypeAndName[1]);
                }
            } else {
                item = new SkinItem(view, skinAttr, resType, resName);
            }
        }
        return item;
    }

    private static SkinItem createSkinItem(Context context, View view, String attrName, String attrValue) {
        SkinItem item = null;
        int id = Integer.parseInt(attrValue.substring(1));
        // Id 0, as in "@0", is an empty reference and yields null.
        if (id != 0) {
            String resType = context.getResources().getResourceTypeName(id);
            String resName = context.getResources().getResourceEntryName(id);
            item = createSkinItem(context, view, attrName, resType, resName);
        }
        return item;
    }

    /**
     * Returns {type, name}, or null when the theme does not define the attribute as a resource reference.
     */
    private static String[] getAttrResource(Context context, String resName) {
        String[] ss=null;
        // Looks up the attr by name in the app package, then resolves it without following
        // references, so data holds the first referenced id.
        int identifier = context.getResources().getIdentifier(resName, "attr", context.getPackageName());
        TypedValue typedValue = new TypedValue();
        boolean isFound = context.getTheme().resolveAttribute(identifier, typedValue, false);
        if (isFound && typedValue.type == TypedValue.TYPE_REFERENCE) {
            int id = typedValue.data;
            String realResName = context.getResources().getResourceEntryName(id);
            String realResType = context.getResources().getResourceTypeName(id);
            ss= new String[]{realResType, realResName};
        }
        return ss;
    }

    /**
     * Keeps only the entries prefixed style. and strips the prefix, so [style.textColor,
     * background] becomes [textColor].
     */
    private static List<String> getStyleFilter(List<String> filters) {
        List<String> styleFilters = new ArrayList<>();
        for (String filter : filters) {
            if (filter.startsWith("style.")) {
                styleFilters.add(filter.substring(filter.indexOf(".") + 1));
            }
        }
        return styleFilters;
    }
}
