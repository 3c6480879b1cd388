/*
 * Creates views for a page's inflater. AppCompatDelegate tries first, and only when it returns
 * null does the parent factory's onCreateView take over. For views the delegate makes under a
 * non-original skin, the skin attributes are parsed, applied at once and stored. applySkin later
 * reapplies every stored item with a new skin context, and clean empties the store.
 */
package com.nd.android.skin.loader.inflater;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.loader.SkinContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼容库的界面 Factory：先由 AppCompatDelegate 创建兼容控件，其余交给 SkinInflaterFactory；
 * 记下可换肤的属性，换肤时重新应用
 */
public class SkinCompatInflaterFactory extends SkinInflaterFactory {
    private final AppCompatDelegate mDelegate;
    private final List<SkinItem> mSkinItems = new ArrayList<>();

    public SkinCompatInflaterFactory(AppCompatDelegate delegate, SkinContext pageContext) {
        super(pageContext.getBaseContext(), pageContext);
        mDelegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = mDelegate.createView(parent, name, context, attrs);
        if (view == null) {
            // The parent's result is returned as is, skipping this method's own attribute parsing
            // and recording.
            return super.onCreateView(parent, name, context, attrs);
        }
        // Under the original skin nothing is recorded, so later applySkin calls do not reach views
        // inflated in that state.
        if (!mPageContext.isOriginal()) {
            List<SkinItem> items = parseSkinAttr(context, view, attrs);
            if (items != null) {
                for (SkinItem item : items) {
                    item.apply(mPageContext);
                }
                addSkinAttrs(items);
            }
        }
        return view;
    }

    @Override
    public void applySkin(SkinContext skinContext) {
        for (SkinItem item : mSkinItems) {
            item.apply(skinContext);
        }
    }

    @Override
    public void addSkinAttrs(List<SkinItem> skinItems) {
        mSkinItems.addAll(skinItems);
    }

    @Override
    public void addSkinAttr(SkinItem item) {
        mSkinItems.add(item);
    }

    @Override
    public void clean() {
        mSkinItems.clear();
    }
}
