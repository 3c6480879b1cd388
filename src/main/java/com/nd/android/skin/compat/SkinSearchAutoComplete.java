/*
 * Builds the text field of a SearchView and styles its text color, hint color and cursor drawable
 * from the skin. Constructors without a SkinContext get one from SkinContextFactory for the system
 * skin. All of them reach the four-argument constructor, which runs the base constructor and then
 * init. init reads the three values from the skin theme in one array and applies each one
 * separately. It then sets the cursor through reflection on the TextView's editor.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {

    public SkinSearchAutoComplete(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyle);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {

        // The context that holds svTextColor is used for all three attributes. They are read by
        // index 0, 1 and 2, in the order listed below.
        SkinContext context = skinContext.findRes("attr", "svTextColor");

        int[] toolbarAttrs = new int[]{
                context.convertResourceId(R.attr.svTextColor),
                context.convertResourceId(R.attr.svTextHintColor),
                context.convertResourceId(R.attr.svTextCursorDrawable)
        };

        // No AttributeSet and style 0 are passed, so only values from the skin theme are read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                null, toolbarAttrs, 0, 0);

        // Each value has its own try. A missing color or drawable is printed and the remaining
        // values are still applied. -1 means the attribute is not set.
        try {
            int colorResId = ta.getResourceId(0, -1);
            if(colorResId != -1) {
                int color = context.getResources().getColor(colorResId);
                setTextColor(color);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int colorResId = ta.getResourceId(1, -1);
            if(colorResId != -1) {
                int color = context.getResources().getColor(colorResId);
                setHintTextColor(color);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int cursorDrawableRes = ta.getResourceId(2, -1);
            if(cursorDrawableRes != -1) {
                Drawable cursorDrawable =  context.getResources().getDrawable(cursorDrawableRes);
                refreshCursorDrawable(cursorDrawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The array is recycled only after all three indexes have been read.
        ta.recycle();
    }

    private void refreshCursorDrawable(Drawable cursorDrawable) {
        if(null == cursorDrawable) {
            return;
        }

        try {
            // mEditor is the TextView's editor object, which holds the cursor drawables. If the
            // field cannot be found, nothing changes.
            Field fEditor = ReflectionUtils.getDeclaredField(
                    this, "mEditor");
            if(null == fEditor) {
                return;
            }

            fEditor.setAccessible(true);
            Object editor = fEditor.get(this);
            // Both entries hold the same drawable, so each of the two cursor slots draws the
            // skin's cursor.
            Drawable[] drawables = new Drawable[]{
                    cursorDrawable,
                    cursorDrawable
            };
            ReflectionUtils.setFieldValue(editor, "mCursorDrawable", drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
