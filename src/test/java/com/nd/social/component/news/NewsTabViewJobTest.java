/*
 * Checks the news tab strip by putting it straight into a bare activity, because it has no page of
 * its own. setTitle fills the tab container. Tapping a tab child moves the selection and reports
 * its index to the listener. With five titles the menu button shows, and its popup grid maps each
 * grid position to the tab with the same index. The test also changes the titles after the popup
 * exists and checks that the grid reads the new ones.
 */
package com.nd.social.component.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.social.component.news.views.NewsTabView;
import com.nd.social.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The news tab strip, in the started program (it has no page of its own): its tabs, a tap switches the selected tab, and with more than four tabs
 * the menu opens the popup grid whose titles also switch it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabViewJobTest {

    @Test
    public void showsTabsSwitchesAndPicksFromTheMoreGrid() {
        AppHarness.idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsTabView tabs = new NewsTabView(activity);
        activity.setContentView(tabs);
        final List<Integer> selected = new ArrayList<>();
        // Records every selected index so the test can check the most recent one after each tap.
        tabs.setTabSelectedListener(selected::add);
        tabs.setTitle("Top", "Campus", "Sports", "Music", "Jobs");

        ViewGroup container = (ViewGroup) tabs.findViewById(R.id.news_pager_tab_container);
        // One child per title, so five titles give five tab views.
        assertEquals(5, container.getChildCount());
        assertEquals("Campus", tabText(container, 1).getText().toString());
        // With five titles there are more than four, so the menu layout that opens the popup is
        // expected to be visible.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.news_tab_menu_layout).getVisibility());

        container.getChildAt(1).performClick();
        assertTrue(tabText(container, 1).isSelected());
        assertFalse(tabText(container, 0).isSelected());
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));

        tabs.findViewById(R.id.news_tab_menu_layout).performClick();
        // Runs the posted main-looper work so the popup and its mark are shown before they are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txt_popup_mark).getVisibility());
        // The popup is not part of the activity's view tree, so its content comes from the
        // application shadow's latest popup window.
        View popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = (GridView) popup.findViewById(R.id.news_tab_more_grid);
        // Grid position 4 is the fifth title, and clicking it is expected to select tab index 4
        // and clear the popup mark.
        View jobs = grid.getAdapter().getView(4, null, grid);
        jobs.performClick();
        assertTrue(tabText(container, 4).isSelected());
        assertEquals(View.GONE, tabs.findViewById(R.id.txt_popup_mark).getVisibility());

        // new titles after the popup was built: its grid shows them, not the old ones
        tabs.setTitle("News", "Clubs", "Art", "Film", "Games", "Trips");
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Trips", ((TextView) grid.getAdapter().getView(5, null, grid)).getText().toString());
    }

    /**
     * Each tab is a ViewGroup whose first child is its TextView; the casts throw if that layout
     * changes.
     */
    private static TextView tabText(ViewGroup container, int i) {
        return (TextView) ((ViewGroup) container.getChildAt(i)).getChildAt(0);
    }
}
