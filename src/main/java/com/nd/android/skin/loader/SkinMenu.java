/*
 * Reskins menu icons in two steps. parse walks a menu XML resource and records each item's id
 * together with its icon resource id. apply then finds every recorded item in the menu and sets
 * the skin's drawable for that icon id. parse must run before apply or apply has nothing to do.
 * destroy drops the menu, the skin context and the records, after which apply returns at once.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 可换肤的菜单：parse 读出菜单 XML 中每一项的 id 和图标，apply 用皮肤中的同名图标替换
 */
public class SkinMenu {
    /**
     * Namespace that android:id and android:icon are read under in the menu XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private SkinContext mSkinContext;
    private Menu mMenu;
    private final List<int[]> mItemIcons = new ArrayList<>();

    public SkinMenu(SkinContext skinContext) {
        mSkinContext = skinContext;
    }

    /**
     * 解析菜单资源，记录 {itemId, iconResId}
     */
    public void parse(Context context, Menu menu, int menuRes) {
        mMenu = menu;
        // Clearing first keeps a second parse from adding duplicate pairs.
        mItemIcons.clear();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getLayout(menuRes);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int itemId = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                    int iconId = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
                    // An item missing either an id or an icon is skipped, since there is nothing
                    // to find or replace.
                    if (itemId != 0 && iconId != 0) {
                        mItemIcons.add(new int[]{itemId, iconId});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * 用皮肤资源刷新菜单图标
     */
    public void apply() {
        if (mMenu == null || mSkinContext == null) {
            return;
        }
        for (int[] itemIcon : mItemIcons) {
            MenuItem item = mMenu.findItem(itemIcon[0]);
            Drawable icon = mSkinContext.getDrawable(itemIcon[1]);
            // An item no longer in the menu, or an icon the skin cannot supply, leaves that item
            // unchanged.
            if (item != null && icon != null) {
                item.setIcon(icon);
            }
        }
    }

    public void destroy() {
        mMenu = null;
        mSkinContext = null;
        mItemIcons.clear();
    }
}
