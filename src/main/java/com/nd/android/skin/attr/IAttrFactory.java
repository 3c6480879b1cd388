/*
 * Contract for registering SkinAttr handlers and looking them up by attribute name.
 */
package com.nd.android.skin.attr;

public interface IAttrFactory {
    AttrFactory addAttr(SkinAttr attr);
    SkinAttr getSkinAttr(String name);
}
