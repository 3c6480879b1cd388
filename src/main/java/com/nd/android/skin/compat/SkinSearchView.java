/*
 * Extends the support SearchView so that its query plate, search icons, close icon and edit-frame
 * height come from the active skin. Constructors without a SkinContext get one from
 * SkinContextFactory for the system skin, and all of them reach the four-argument constructor,
 * which runs the base constructor and then init. init reads four attributes from the skin theme
 * and hands each one to a helper. Most helpers reach private SearchView fields or methods by
 * reflection. Each helper catches its own failures and prints them, so a missing private member
 * leaves that part with its default look.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    public SkinSearchView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(skinContext, attrs);
    }

    private void init(SkinContext skinContext, AttributeSet attrs) {

        // The context found for svQueryBackground is used for all four attributes, which are read
        // by indexes 0 to 3 in the order below. Passing attrs lets layout values take part in the
        // lookup.
        SkinContext context = skinContext.findRes("attr", "svQueryBackground");

        int[] toolbarAttrs = new int[]{
                context.convertResourceId(R.attr.svQueryBackground),
                context.convertResourceId(R.attr.svSearchIcon),
                context.convertResourceId(R.attr.svCloseIcon),
                context.convertResourceId(R.attr.svLayout_Height)
        };

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, toolbarAttrs, 0, 0);

        try {
            // -10 is a sentinel for an unset value. Any other pixel size, including 0, is passed
            // to setEditFrameHeight.
            int layoutHeight = ta.getDimensionPixelSize(3, -10);
            if(layoutHeight != -10) {
                setEditFrameHeight(layoutHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int queryBackground = ta.getResourceId(0, -1);
            if(queryBackground != -1) {
                // The resource type picks the helper: a color tints the existing plate background,
                // and a drawable replaces it. Other types are ignored.
                String resType = context.getResources().getResourceTypeName(queryBackground);
                if("color".equals(resType)) {
                    int color = context.getResources().getColor(queryBackground);
                    // A color of 0 or a null drawable recycles the array and ends init at once. In
                    // that case the search and close icons below are not applied.
                    if(color == 0) {
                        ta.recycle();
                        return;
                    }
                    setQueryBackground(color);
                } else if("drawable".equals(resType)) {
                    Drawable d = context.getResources().getDrawable(queryBackground);
                    if(d == null) {
                        ta.recycle();
                        return;
                    }
                    setQueryBackground(d);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The search and close icons each have their own try, so one missing drawable does not
        // stop the other.
        try {
            int searchIcon = ta.getResourceId(1, -1);
            if(searchIcon != -1) {
                Drawable d = context.getResources().getDrawable(searchIcon);
                setSearchIcon(d);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int closeIcon = ta.getResourceId(2, -1);
            if(closeIcon != -1) {
                Drawable d = context.getResources().getDrawable(closeIcon);
                setCloseIcon(d);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        ta.recycle();
    }

    private void setQueryBackground(int color) {
        try {

            View mSearchPlate = findViewById(R.id.search_plate);
            if(mSearchPlate != null) {
                Drawable background = mSearchPlate.getBackground();
                if(background != null) {
                    // mutate gives the plate its own drawable state before filtering, so the tint
                    // does not spread to other drawables loaded from the same resource. SRC_ATOP
                    // paints the color only where the background is already drawn.
                    background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    mSearchPlate.setBackgroundDrawable(background);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setQueryBackground(Drawable d) {
        try {

            // The plate is read from SearchView's private mSearchPlate field. If it is null, the
            // background is left unchanged.
            Field field = SearchView.class.getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            Object obj = field.get(this);
            if(obj != null) {
                View view = (View)obj;
                view.setBackgroundDrawable(d);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the drawable on the collapsed icon, the search button and the hint icon, then rebuilds
     * the hint. A null collapsed icon or search button returns early and skips every later step.
     */
    private void setSearchIcon(Drawable d) {

        try {
            Field field = SearchView.class.getDeclaredField("mCollapsedIcon");
            field.setAccessible(true);
            Object obj = field.get(this);
            if(obj == null) {
                return;
            }

            ImageView view = (ImageView)obj;
            view.setImageDrawable(d);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = SearchView.class.getDeclaredField("mSearchButton");
            field.setAccessible(true);
            Object obj = field.get(this);
            if(obj == null) {
                return;
            }

            ImageView view = (ImageView)obj;
            view.setImageDrawable(d);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            // The hint icon is stored as a drawable field, not a view, so the new icon shows only
            // after updateQueryHint rebuilds the hint.
            Field field = SearchView.class.getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            field.set(this, d);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            // updateQueryHint is private in SearchView, so it is called through reflection. If it
            // fails, the failure is printed and the old hint remains.
            Method method = SearchView.class.getDeclaredMethod("updateQueryHint");
            method.setAccessible(true);
            method.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void setCloseIcon(Drawable d) {

        try {
            // The close button is SearchView's private mCloseButton. If it is null, nothing
            // changes.
            Field field = SearchView.class.getDeclaredField("mCloseButton");
            field.setAccessible(true);
            Object obj = field.get(this);
            if(obj == null) {
                return;
            }

            ImageView view = (ImageView)obj;
            view.setImageDrawable(d);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void setEditFrameHeight(int height) {

        try {

                // The frame is found by its id. If it is absent, the height is not applied.
                LinearLayout search_edit_frame = (LinearLayout)findViewById(R.id.search_edit_frame);
                if(search_edit_frame != null) {
                    search_edit_frame.setOrientation(LinearLayout.HORIZONTAL);
                    // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older
                    // versions skip it.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        search_edit_frame.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)search_edit_frame.getLayoutParams();
                    if(params == null) {
                        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        params.weight = 1.0F;
                    } else {
                        // The frame's own params object is changed in place, so the view keeps the
                        // new height without any extra call.
                        params.height = height;
                    }

                    params.gravity = Gravity.CENTER_VERTICAL;
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
