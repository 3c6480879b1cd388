/*
 * Builds a horizontally scrolling strip of equal-width title tabs, plus a menu button that opens a
 * grid popup of the same titles once there are more than four. setTitle stores the titles,
 * reversed when NewsFeatureSwitch is enabled, and hands the unreversed array to a NewsTabAdapter
 * before it rebuilds the tab views. selectTab marks one tab, reports its strip index to the
 * OnTabSelectedListener, and mirrors that index for the adapter so both highlight the same title.
 * toggleMorePopup switches between the strip and the popup, and updateTabVisibility keeps the
 * strip, the popup mark, the cover and the menu arrow in step. setTitle has to run first, because
 * the other paths read titles and tabAdapter.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.NewsTabAdapter;
import com.nd.social.component.news.util.NewsAnalytics;
import com.nd.social.component.news.util.NewsFeatureSwitch;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;

import java.util.ArrayList;
import java.util.List;

public class NewsTabView extends LinearLayout {

    private Context context;

    /**
     * Titles in strip order, which is the reverse of the caller's order while NewsFeatureSwitch is
     * enabled.
     */
    private String[] titles;

    /**
     * One wrapper layout per title, in strip order, each tagged with a TabHolder; selectTab and
     * mirrorIndex index into this list.
     */
    private List<View> tabLayouts;
    private LinearLayout tabContainer;
    private View menuLayout;
    private ImageView menuIcon;
    /**
     * Text colours from the skin, falling back to opaque black (normal) and opaque red (pressed)
     * when the skin gives 0.
     */
    private int normalColor, pressedColor;
    /**
     * Holds the titles in the caller's order, not in strip order, so selectTab maps indexes across
     * with mirrorIndex.
     */
    private NewsTabAdapter tabAdapter;
    /**
     * Built on the first toggleMorePopup call and reused after that.
     */
    PopupWindow morePopup;
    NDHorizontalScrollView scrollView;
    private GridView moreGrid;
    private TextView popupMark;
    private int tabPadding;
    private ImageView coverView;

    private OnTabSelectedListener tabSelectedListener;

    public NewsTabView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsTabView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public NewsTabView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        normalColor = getSkinColor(context, R.color.navigation_title_second_color, 0xFF000000);
        pressedColor = getSkinColor(context, R.color.navigation_title_second_pressed_color, 0xFFFF0000);
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the inflated children.
        View parent = LayoutInflater.from(context).inflate(R.layout.news_pager_tab, this);
        coverView = (ImageView) parent.findViewById(R.id.cover_view);
        tabContainer = (LinearLayout) parent.findViewById(R.id.news_pager_tab_container);
        popupMark = (TextView) parent.findViewById(R.id.txt_popup_mark);
        scrollView = (NDHorizontalScrollView) parent.findViewById(R.id.news_pager_tab_scrollview);
        menuLayout = parent.findViewById(R.id.news_tab_menu_layout);
        menuIcon = (ImageView) parent.findViewById(R.id.news_tab_menu_icon);
        // A 5 dp horizontal padding, converted to pixels, for each tab's text.
        tabPadding = DisplayUtil.dip2px(context, 5);
    }

    /**
     * Returns a new array in reverse order, for example {"a","b","c"} becomes {"c","b","a"}; the
     * input is not changed.
     */
    private static String[] reverseArray(String...titles) {
        String[] swap = new String[titles.length];
        for(int i = 0; i < titles.length; i++) {
            swap[i] = titles[titles.length - i - 1];
        }
        return swap;
    }
    public void setTitle(String...titles) {
        // A null or empty array is ignored, so the current tabs stay as they are.
        if (titles != null && titles.length > 0) {
            if (NewsFeatureSwitch.isEnabled()) {
                this.titles = reverseArray(titles);
            } else {
                this.titles = titles;
            }
            // The adapter gets the parameter rather than this.titles, so it keeps the caller's
            // order even when the strip is reversed.
            tabAdapter = new NewsTabAdapter(context, titles);
            // If the popup grid already exists, the new adapter and its click listener are
            // attached to it so the popup shows the new titles.
            if (moreGrid != null) {
                moreGrid.setAdapter(tabAdapter);
                tabAdapter.setOnTitleClickListener(new MoreItemClickListener(this));
            }
            refreshTabs();
            // Rebuilding always leaves the strip visible and the popup mark hidden.
            updateTabVisibility(true);
        }
    }

    private void updateCoverVisibility() {
        coverView.setVisibility(View.GONE);
        // The cover is shown only when there are more than four titles, which is when the strip
        // can scroll; this reads titles, so it needs setTitle to have run.
        if (this.titles.length > 4) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTabs() {
        // Old tabs are removed first so a repeated setTitle call does not stack new tabs after the
        // old ones.
        tabContainer.removeAllViews();
        if (titles != null && titles.length > 0) {
            menuLayout.setVisibility(View.GONE);
            updateCoverVisibility();
            // The menu button appears only with five or more titles, the same limit that
            // getTabItemWidth uses to reserve room for it.
            if (titles.length > 4) {
                this.menuLayout.setVisibility(View.VISIBLE);
            }
            // A fresh list is made on each rebuild, so click listeners and selection refer only to
            // the current tabs.
            tabLayouts = new ArrayList<View>(this.titles.length);
            for (String title : titles) {
                addTab(title);
            }
            // Listeners are bound after all tabs are added, because each TabClickListener is given
            // its index in tabLayouts.
            bindTabClicks();
            bindMenuClick();
        }
    }

    private void addTab(String title) {
        LinearLayout tabLayout = new LinearLayout(context);
        // Each tab takes the computed share of the screen width and the full height of the strip.
        tabLayout.setLayoutParams(new LayoutParams(getTabItemWidth(), LayoutParams.MATCH_PARENT));

        NewsTabItemView tabText = new NewsTabItemView(context);
        tabText.setPadding(tabPadding,0,tabPadding,0);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.news_tab_text_size));
        tabText.setGravity(Gravity.CENTER);
        tabText.setLines(1);
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        tabText.setText(title);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabText.setLayoutParams(lp);
        tabText.setTabStyle(CommonSkinUtils.getDrawable(getContext(), R.color.navigation_title_second_line_color),
                normalColor, pressedColor);
        tabLayout.addView(tabText);

        // The holder stored as the tag lets setTabSelected find the text view without walking the
        // children.
        TabHolder holder = new TabHolder();
        holder.view = tabText;
        tabLayout.setTag(holder);

        tabLayouts.add(tabLayout);
        tabContainer.addView(tabLayout);
    }

    /**
     * Divides the screen width by the number of titles, capped at four; with more than four
     * titles, the menu width is first subtracted.
     */
    private int getTabItemWidth() {
        int w = DisplayUtil.getScreenWidth(context);
        if (titles.length > 4) {
            w -= context.getResources().getDimensionPixelOffset(R.dimen.news_tag_menu_width);
        }
        // Example: a 1080 px screen with 3 titles gives 360 px per tab; with 6 titles and a 120 px
        // menu, (1080 - 120) / 4 gives 240 px, so only four tabs fit and the rest scroll.
        return w / ((titles.length < 4) ? titles.length : 4);
    }

    private void bindTabClicks() {
        if (tabLayouts != null && tabLayouts.size() > 0) {
            for (int i = 0; i < tabLayouts.size(); i++) {
                tabLayouts.get(i).setOnClickListener(new TabClickListener(this, i));
            }
        }
    }

    public void selectTab(int position) {
        if (tabLayouts != null && tabLayouts.size() > 0) {
            // Out-of-range positions are ignored without any change to the current selection.
            if (position >= 0 && position < tabLayouts.size()) {
                // Every tab is cleared first, so exactly one tab ends up selected.
                resetSelection();
                final View tab = tabLayouts.get(position);
                TabHolder holder = getTabHolder(tab);
                if (holder != null) {
                    setTabSelected(tab, true);
                    // The ScrollToTabRunnable is posted with a 200 ms delay rather than run at
                    // once.
                    postDelayed(new ScrollToTabRunnable(this, tab), 200L);
                    if (tabSelectedListener != null) {
                        // The listener receives the strip position, before any mirroring.
                        tabSelectedListener.onTabSelected(position);
                    }
                    if (tabAdapter != null) {
                        if (NewsFeatureSwitch.isEnabled()) {
                            // Example: with 5 tabs, strip position 1 becomes adapter position 3,
                            // because the adapter holds the titles in the other order.
                            position = mirrorIndex(position);
                        }
                        tabAdapter.setSelectedTitle(tabAdapter.getTitle(position));
                        tabAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Maps an index between strip order and the caller's order; it is its own inverse, and 0 maps
     * to size - 1.
     */
    final int mirrorIndex(int position) {
        return tabLayouts.size() - position - 1;
    }

    private void resetSelection() {
        // With no tabs, the container is simply emptied.
        if (tabLayouts == null || tabLayouts.isEmpty()) {
            tabContainer.removeAllViews();
        } else {
            for (int i = 0; i < tabLayouts.size(); i++) {
                setTabSelected(tabLayouts.get(i), false);
            }
        }
    }

    private void setTabSelected(View tab, boolean selected) {
        TabHolder holder = getTabHolder(tab);
        if (holder != null) {
            holder.view.setSelected(selected);
        }
    }

    /**
     * A skin colour of 0 is treated as missing, so the given default is used.
     */
    public int getSkinColor(Context context, int color, int def) {
        int clr = CommonSkinUtils.getColor(context, color);
        return (clr == 0) ? def : clr;
    }

    private TabHolder getTabHolder(View tab) {
        // Returns null for a null view or for one whose tag is not a TabHolder, and callers skip
        // such views.
        if (tab != null && tab.getTag() != null && tab.getTag() instanceof TabHolder) {
            return (TabHolder) tab.getTag();
        }
        return null;
    }

    private void bindMenuClick() {
        menuLayout.setOnClickListener(new MenuClickListener(this));
    }

    /**
     * On the first call, builds the popup below this view; each call then shows it if it is
     * hidden, or dismisses it if it is showing.
     */
    final void toggleMorePopup() {
        final Rect r = new Rect();
        // The popup height is the screen height minus this view's visible bottom edge, so it fills
        // the area under the strip.
        getGlobalVisibleRect(r);
        if (morePopup == null) {
            View moreLayout = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
            morePopup = new PopupWindow(moreLayout, LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) - r.bottom);
            moreGrid = (GridView) moreLayout.findViewById(R.id.news_tab_more_grid);

            // The column count comes from the "news_menu_colunm" property, with 3 as the default.
            moreGrid.setNumColumns(PropertySp.getInstance(context).getInt("news_menu_colunm", 3));
            moreGrid.setAdapter(tabAdapter);
            tabAdapter.setOnTitleClickListener(new MoreItemClickListener(this));
            morePopup.setOnDismissListener(new PopupDismissListener(this));
            moreLayout.findViewById(R.id.news_menu_blank_layout).setOnClickListener(new BlankClickListener(this));
            // A non-null background, together with outside-touchable and focusable, lets a touch
            // outside the popup or the back key close it.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setAnimationStyle(R.style.News_PopupAnimation);
            morePopup.setOutsideTouchable(true);
            morePopup.setFocusable(true);
        }

        // Whenever the popup changes state, updateTabVisibility switches the strip on or off as
        // well.
        if (morePopup.isShowing()) {
            updateTabVisibility(true);
            morePopup.dismiss();
        } else {
            updateTabVisibility(false);
            morePopup.showAsDropDown(tabContainer);
            NewsAnalytics.onEvent(getContext(), "social_news_newsList_categoryChoose_Text_view");
        }
    }

    /**
     * true shows the strip, the cover rule and the down arrow; false hides the strip and the
     * cover, and shows the popup mark and the up arrow.
     */
    void updateTabVisibility(boolean on) {
        if (on) {
            popupMark.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            updateCoverVisibility();

            setMenuIcon(menuIcon, false);
        } else {
            popupMark.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            setMenuIcon(menuIcon, true);
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * on selects the up-arrow drawable, and off selects the down-arrow drawable, both taken
     * through the skin.
     */
    private void setMenuIcon(ImageView icon, boolean on) {
        int id = on ? R.drawable.general_top_second_icon_top : R.drawable.general_top_second_icon_down;
        icon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), id));
    }

    public static interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * The tag stored on each tab layout, which points at the text view whose selected state marks
     * the current tab.
     */
    class TabHolder {
        NewsTabItemView view;

        TabHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
