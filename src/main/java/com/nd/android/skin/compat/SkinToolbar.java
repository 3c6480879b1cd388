/*
 * Extends the support Toolbar so that its navigation and collapse icons come from the first skin
 * that defines navigationIcon. It also applies the title and subtitle text appearances again after
 * each text change. The constructor walks the contexts from SkinContextHelper.expandSkinContext
 * and stops at the first one that resolves the icon. The title and subtitle pairs of fields hold
 * the last appearance given through the setters, and every setTitle or setSubtitle call passes
 * them back to the base class.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SkinToolbar extends Toolbar {

    /**
     * Paired with mTitleTextContext, this holds the last title appearance. 0 means none has been
     * set, and then nothing is re-applied.
     */
    int mTitleTextAppearance;
    Context mTitleTextContext;

    int mSubtitleTextAppearance;
    Context mSubtitleTextContext;

    public SkinToolbar(
            Context paramContext, SkinContext skinContext, AttributeSet attrs) {
        super(paramContext, attrs);

        // Contexts are tried in the order the helper returns them. A context that lacks the
        // attribute or the drawable is skipped, and the first success ends the loop through break.
        for(SkinContext context : SkinContextHelper.expandSkinContext(skinContext)) {

            TypedArray ta = null;
            try {
                // The app's navigationIcon attribute is mapped into this context's ids and read
                // from its theme alone.
                int[] toolbarAttrs = new int[]{context.convertResourceId(R.attr.navigationIcon)};

                ta = context.getTheme().obtainStyledAttributes(
                        null, toolbarAttrs, 0, 0);

                int navigationIconResId = ta.getResourceId(0, -1);
                if(navigationIconResId != -1) {
                    Drawable d = context.getResources().getDrawable(navigationIconResId);
                    setNavigationIcon(d);
                    // The collapse icon is a private Toolbar field. If the collapse button view
                    // already exists, it also gets the drawable directly.
                    replaceCollapseIcon("mCollapseIcon", d);
                    ensureCollapseButtonView(d);
                    break;
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                // ta stays null if the id conversion or the theme read throws, so it is checked
                // before recycle.
                if(ta != null) {
                    ta.recycle();
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The stored appearance is re-applied after the base call, so the title keeps it whatever
        // order the setters were called in.
        resetTitleTextAppearance();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        resetTitleTextAppearance();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        resetSubtitleTextAppearance();
    }

    @Override
    public void setSubtitle(int resId) {
        super.setSubtitle(resId);
        resetSubtitleTextAppearance();
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        // The base setter is not called here. The values are stored and applied by
        // resetTitleTextAppearance, which does nothing while the context is null or the id is 0.
        mTitleTextContext = context;
        mTitleTextAppearance = resId;
        resetTitleTextAppearance();
    }

    private void resetTitleTextAppearance() {
        if(mTitleTextContext != null
                && mTitleTextAppearance != 0) {
            try {
                // A RuntimeException from the appearance lookup is printed, so setting the title
                // never fails because of it.
                super.setTitleTextAppearance(mTitleTextContext, mTitleTextAppearance);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSubtitleTextAppearance(Context context, int resId) {
        mSubtitleTextContext = context;
        mSubtitleTextAppearance = resId;
        resetSubtitleTextAppearance();
    }

    private void resetSubtitleTextAppearance() {
        if(mSubtitleTextContext != null
                && mSubtitleTextAppearance != 0) {
            try {
                super.setSubtitleTextAppearance(mSubtitleTextContext, mSubtitleTextAppearance);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes value into the named private Toolbar field. A missing field or denied access is
     * printed, and the field keeps its old value.
     */
    private void replaceCollapseIcon(String iconName, Object value) {
        try {
            Field field = Toolbar.class.getDeclaredField(iconName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * mCollapseButtonView may still be null. In that case only the field set by
     * replaceCollapseIcon holds the new icon.
     */
    private void ensureCollapseButtonView(Drawable d) {
        try {
            Field field = Toolbar.class.getDeclaredField("mCollapseButtonView");
            field.setAccessible(true);
            Object obj = field.get(this);
            if(obj != null) {
                ImageButton btn = (ImageButton)obj;
                btn.setImageDrawable(d);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
