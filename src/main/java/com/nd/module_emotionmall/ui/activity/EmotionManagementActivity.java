package com.nd.module_emotionmall.ui.activity;

import android.support.v4.app.Fragment;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;

/**
 * My emotions (page "emotionmall_management"): a tab per category with the installed packages.
 */
public class EmotionManagementActivity extends CategoryPagerActivity {

    @Override
    protected Fragment createFragment(ResultGetCategories.Category category) {
        return EmotionManagementFragment.newInstance(category.categoryId, category.name);
    }

    @Override
    protected int getTitleRes() {
        return R.string.emotionmall_my_emotions;
    }

    /** The installed packages changed: the page's menu is built again. */
    public void refreshState() {
        supportInvalidateOptionsMenu();
    }
}
