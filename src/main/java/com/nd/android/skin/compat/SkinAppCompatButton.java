/*
 * Builds an AppCompat button that re-applies the skin's background and text color when the active
 * skin overrides buttonStyle, but only where the layout did not set them itself. Four attribute
 * arrays are read: the app theme with and without the layout attributes, and the skin theme with
 * and without them. Comparing each pair shows whether a value came from the style or from the
 * layout. All four arrays are recycled at the end of the skin branch.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class SkinAppCompatButton extends AppCompatButton {

    public SkinAppCompatButton(Context paramContext, SkinContext skinContext, AttributeSet attrs) {
        // R.attr.buttonStyle is the default style attribute that this constructor passes on.
        this(paramContext, skinContext, attrs, R.attr.buttonStyle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinAppCompatButton(Context paramContext, SkinContext skinContext, AttributeSet attrs, int buttonStyle) {
        super(paramContext, attrs, buttonStyle);

        SkinContext context = skinContext.findRes("attr", "buttonStyle");
        //若样式不是当前应用样式，则属性重设
        if(!context.isOriginal()) {
            // The second read passes null instead of attrs, which gives the style-only value.
            // Equal ids in the two reads therefore mean the layout did not override the value.
            TypedArray originalTa = paramContext.obtainStyledAttributes(attrs, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            TypedArray buttonStyleTa = paramContext.obtainStyledAttributes(null, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);

            // convertResourceId maps the app's buttonStyle attribute to the skin's id so that the
            // lookup resolves in the skin's theme.
            TypedArray changedTa = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonHelper, context.convertResourceId(R.attr.buttonStyle), 0);
            TypedArray changedButtonStyleTa = context.getTheme().obtainStyledAttributes(null, R.styleable.ButtonHelper, context.convertResourceId(R.attr.buttonStyle), 0);

            //background
            {
                //含布局属性的background属性id
                int originalBgId = originalTa.getResourceId(R.styleable.ButtonHelper_android_background, -1);
                //仅buttonStyle的background属性id
                int buttonStyleBgId = buttonStyleTa.getResourceId(R.styleable.ButtonHelper_android_background, -1);
                //含布局属性的background属性id
                int changedBgId = changedTa.getResourceId(R.styleable.ButtonHelper_android_background, -1);
                //仅buttonStyle的background属性id
                int changedButtonStyleBgId = changedButtonStyleTa.getResourceId(R.styleable.ButtonHelper_android_background, -1);

                // Example: the app style gives background X with and without attrs, and the skin
                // style gives Y in both reads. X differs from Y, so Y is applied. If the layout
                // sets Z, then original Z differs from style X, and the layout's Z is kept.
                if(originalBgId == buttonStyleBgId && originalBgId != changedBgId) {
                    if(changedBgId == changedButtonStyleBgId && changedBgId != -1) {
                        //重设background
                        setBackgroundDrawable(context.getResources().getDrawable(changedBgId));
                    }
                }
            }

            //textColor
            {
                //含布局属性的textColor属性id
                int originalTextColorResId = originalTa.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
                //仅buttonStyle的textColor属性id
                int buttonStyleTextColorResId = buttonStyleTa.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
                //含布局属性的textColor属性id
                int changedTextColorResId = changedTa.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
                //仅buttonStyle的textColor属性id
                int changedButtonStyleTextColorResId = changedButtonStyleTa.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);

                if(originalTextColorResId == buttonStyleTextColorResId && originalTextColorResId != changedTextColorResId) {
                    // The skin value must also be style-only and must be found (not -1). This way
                    // a value that the layout sets in the skin read is never replaced.
                    if(changedButtonStyleTextColorResId == changedTextColorResId && changedTextColorResId != -1) {
                        //重设textColor
                        setTextColor(context.getResources().getColor(changedTextColorResId));
                    }
                }
            }

            originalTa.recycle();
            buttonStyleTa.recycle();
            changedTa.recycle();
            changedButtonStyleTa.recycle();
        }
    }
}
