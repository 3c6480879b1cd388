/*
 * LayoutInflater factory that creates each view itself and, for a non-original page context,
 * parses the view's skin attributes and applies them at once. Views are built by
 * LayoutInflater.createView with a package prefix chosen from the tag name, and a null result
 * leaves view creation to the inflater. Skinning runs only when the current skin is not the
 * default and Skin initialisation has succeeded.
 */
package com.nd.android.skin.loader.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SkinInflaterFactory extends AbstractSkinInflaterFactoryReal {

    /**
     * The context each SkinItem is applied against.
     */
    protected SkinContext mPageContext;

    /**
     * Fixed at construction, so a factory built for an original page context never parses skin
     * attributes.
     */
    private boolean mIsChangeable = false;

    public SkinInflaterFactory(Context context, SkinContext pageContext) {
        mPageContext = pageContext;
        //用于判断当前的SkinContext是否为原始
        mIsChangeable = !pageContext.isOriginal();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(context, name, attrs);
        if (view == null) {
            return null;
        }
        if (mIsChangeable) {
            List<SkinItem> items = parseSkinAttr(context, view, attrs);
            if (!SkinManager.getInstance().isDefaultSkin(context)) {
                // items is null when the view had no skin filter.
                if (Skin.sInitStatus == Skin.InitStatus.SUCCESS && items != null) {
                    for (SkinItem item : items) {
                        item.apply(mPageContext);
                    }
                } else {
                    // When the skin is not ready, the code only logs and the view keeps its layout
                    // values.
                    if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                        Logger.e(getClass(),"没有初始化!!!!!!!!");
                    } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                        Logger.e(getClass(),"皮肤资源包还没有加载完成!!!!!!!!");
                    }
                }
            }
        }
        return view;
    }

    private View createView(Context context, String name, AttributeSet attrs) {
        try {
            View view = null;
            // For an unqualified tag, View comes from android.view and other names try
            // android.widget, then android.webkit; a ClassNotFoundException from the webkit
            // attempt reaches the outer catch, which returns null.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    try {
                        view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                    } catch (ClassNotFoundException e) {
                        // Not a widget class; the next package prefix is tried below.
                    }
                }
                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                // A qualified tag, such as a custom view class, is loaded by its full name.
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            Logger.d(getClass(),"about to create "+name);
            return view;
        } catch (Exception e) {
            Logger.e(getClass(),"error while create 【"+name+"】 : "+e.getMessage());
            return null;
        }
    }
}
