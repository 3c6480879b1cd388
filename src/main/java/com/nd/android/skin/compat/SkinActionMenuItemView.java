/*
 * Gives an action-bar menu item view two skin hooks: a text color taken from the active skin when
 * the view is built, and an icon swapped for the skin's drawable when a menu item is bound.
 * Constructors without a SkinContext get one from SkinContextFactory for the system skin. Every
 * constructor path ends in the four-argument constructor, which runs the base constructor and then
 * init. The SkinContext is kept in a field because initialize needs it later, once for each bound
 * item.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SkinActionMenuItemView extends ActionMenuItemView {

    /**
     * Skin context that skinIcon reads on each initialize; it is set once in init.
     */
    private SkinContext mSkinContext;

    public SkinActionMenuItemView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyle);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {
        this.mSkinContext = skinContext;

        // findRes returns the context that holds amTextColor. An original context means no skin
        // overrides it, so the view keeps its theme color.
        SkinContext context = skinContext.findRes("attr", "amTextColor");
        if(!context.isOriginal()) {
            // The attribute id is mapped into the skin's id space before it is read from the
            // skin's theme. With no AttributeSet and style 0, only the theme value counts.
            int[] toolbarAttrs = new int[]{context.convertResourceId(R.attr.amTextColor)};// R.attr.amTextColor
            TypedArray array = context.getTheme().obtainStyledAttributes(
                    null, toolbarAttrs, 0, 0);
            try {
                // -1 means the theme attribute is absent or is not a resource reference, and then
                // nothing is changed.
                int colorResId = array.getResourceId(0, -1);
                if (colorResId != -1) {
                    ColorStateList colorStateList = context.getResources().getColorStateList(colorResId);
                    // A state list is preferred. When none comes back, a plain color is used
                    // instead, and a color of 0 is skipped so the base color stays.
                    if(colorStateList == null) {
                        int color = context.getResources().getColor(colorResId);
                        if(color != 0) {
                            setTextColor(color);
                        }
                    } else {
                        setTextColor(colorStateList);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                array.recycle();
            }
        }
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // The icon is swapped in itemData before the base class sets the view up from that item.
        skinIcon(itemData);
        super.initialize(itemData, menuType);
    }

    private void skinIcon(MenuItemImpl itemData) {
        if(itemData == null) {
            return;
        }

        if(mSkinContext.isOriginal()) {
            return;
        }

        try {
            // The resource id is read from a private field of MenuItemImpl by reflection. If the
            // field is missing or cannot be read, the exception is printed and the item keeps its
            // icon.
            Field f = MenuItemImpl.class.getDeclaredField("mIconResId");
            f.setAccessible(true);
            Object obj = f.get(itemData);
            if(obj != null && obj instanceof Integer) {
                int iconResId = (Integer)obj;
                // 0 means the item has no icon resource. A null drawable from the skin also leaves
                // the icon as it was.
                if(iconResId != 0) {
                    Drawable drawable = mSkinContext.getDrawable(iconResId);
                    if(drawable != null) {
                        itemData.setIcon(drawable);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
