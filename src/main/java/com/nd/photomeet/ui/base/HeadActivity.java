/*
 * Wraps each subclass screen in a shared head layout that holds a toolbar with a centered title
 * and an optional menu. The subclass layout is placed inside an intercept-capable container.
 * Calling setContentView builds the title view, hooks the navigation, title and menu clicks to
 * overridable methods, and then inflates the subclass layout. The title, icon, background and
 * height helpers all use views created there, so they may only be called after setContentView.
 * Title clicks go to expandDropMenu and menu clicks go to menuItemClick.
 */
package com.nd.photomeet.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.photomeet.ui.customview.InterceptAbleCoordinatorLayout;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class HeadActivity extends BaseActivity {
    /**
     * Set only when getMenuLayout returns a non-zero resource, so it stays null otherwise.
     */
    private Menu mMenu;

    protected abstract void expandDropMenu();

    protected abstract void onMenuCreated();

    protected int getMenuLayout() {
        return 0;
    }

    /**
     * Returns null before setContentView has run, or when no menu layout is supplied.
     */
    public MenuItem getMenuItem(int pMenuIndex) {
        return mMenu == null ? null : mMenu.getItem(pMenuIndex);
    }

    public Toolbar mToolbar;
    private TextView mToolbarTitle;

    private void initTitleView() {
        mToolbarTitle = new TextView(this);
        mToolbarTitle.setSingleLine(true);
        mToolbarTitle.setGravity(Gravity.CENTER);
        // getDimension gives pixels, so the value is converted back with px2dip because
        // setTextSize takes a unit-based size, not raw pixels.
        mToolbarTitle.setTextSize(EntUiUtil.px2dip(this, getResources().getDimension(R.dimen.fontsize1)));
        int skinColor = 0;
        // The skin colour is only read once the app framework is initialised. A result of 0 counts
        // as "no skin value" and falls back to the resource colour.
        if (AppFactory.instance().isInited()) {
            skinColor = CommonSkinUtils.getColor(R.color.navigation_title_main_color);
        }
        if (skinColor == 0) {
            mToolbarTitle.setTextColor(getResources().getColor(R.color.navigation_title_main_color));
        } else {
            mToolbarTitle.setTextColor(skinColor);
        }
        mToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandDropMenu();
            }
        });
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The requested layout is deliberately not passed to super. The head layout becomes the
        // window content, and layoutResID is inflated into its container below.
        super.setContentView(R.layout.photomeet_activity_head);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initTitleView();
        if (mToolbar != null) {
            // Blanks the toolbar's built-in title so that only the centered TextView added next is
            // shown.
            mToolbar.setTitle("");
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mToolbar.addView(mToolbarTitle, lp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadBackClick();
                }
            });
            if (getMenuLayout() != 0) {
                mToolbar.inflateMenu(getMenuLayout());//必须inflate一个Menu在toolbar上。不然getMenu拿到的Menu为null
                mMenu = mToolbar.getMenu();
                // Runs after mMenu is assigned, so subclasses can call getMenuItem inside
                // onMenuCreated.
                onMenuCreated();
                mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return menuItemClick(item);
                    }
                });
            }
        }
        InterceptAbleCoordinatorLayout container = findViewById(R.id.ll_head_cotainer);
        // Inflated with attachToRoot false so the container supplies the layout params. The view
        // is then added only if the container exists.
        View content = LayoutInflater.from(this).inflate(layoutResID, container, false);
        if (container != null) {
            container.addView(content);
        }
    }


    @Override
    protected void setInterceptTouchEvent(boolean isIntercept) {
        // Looked up again on each call, and does nothing when the head layout has no such
        // container.
        InterceptAbleCoordinatorLayout container = findViewById(R.id.ll_head_cotainer);
        if (container != null) {
            container.setIsInterceptAble(isIntercept);
        }
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    protected void requireHeadTitleMaxLength() {
        // Replaces any existing filters. TextView applies filters to setText too, so a
        // 20-character title is cut to its first 16 characters.
        mToolbarTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    protected void requireHeadTitleEllipsize() {
        mToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置标题的右侧drawable
     */
    protected void setHeadTitleRightDrawable(int pRightDrawableRes) {
        // setCompoundDrawables draws with the drawable's current bounds, not its intrinsic size.
        Drawable drawable = UiUtil.getDrawableAndSetupBoundsCompat(this, pRightDrawableRes);
        mToolbarTitle.setCompoundDrawables(null, null, drawable, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, relative drawables take precedence, so the icon follows the
            // text's end side in RTL layouts.
            mToolbarTitle.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    protected void setHeadTitle(@StringRes int pTitle) {
        setHeadTitle(getString(pTitle));
    }

    protected void setHeadTitle(String pTitle) {
        // A null title clears the text rather than passing null to the view.
        if (pTitle == null) {
            mToolbarTitle.setText("");
        } else {
            mToolbarTitle.setText(pTitle);
        }
    }

    protected void setHeadBackIcon(@DrawableRes int pBack) {
        setHeadBackIcon(UiUtil.getDrawableCompat(this, pBack));
    }

    protected void setHeadBackIcon(Drawable pBackIcon) {
        mToolbar.setNavigationIcon(pBackIcon);
    }

    protected void onHeadBackClick() {
        // While the guide view is showing, the back click is absorbed and the activity stays open.
        if (!isGuideViewShow()) {
            finish();
        }
    }

    /**
     * Default of false reports the item as unhandled. Subclasses override this to react to toolbar
     * menu items.
     */
    protected boolean menuItemClick(MenuItem item) {
        return false;
    }

    protected void setHeadBackground(@DrawableRes int pHeadBackground) {
        setHeadBackground(UiUtil.getDrawableCompat(this, pHeadBackground));
    }

    protected void setHeadBackground(Drawable pHeadBackground) {
        UiUtil.setBackgroundCompat(mToolbar, pHeadBackground);
    }

    protected int getToolBarHeight() {
        // Returns 0 until the toolbar has been laid out.
        return mToolbar.getHeight();
    }

}
