// Stand-in: the course platform's course page: the tabs the provider gives (those set to show at
// once), and the bridge names (registered while it shows) its tabs call to show or hide other tabs and to read the course.
// It loads the course and its chapter tree through the provider when it opens and when asked to refresh after progress,
// and tells the tabs and plugins of each course it loaded.
package com.nd.hy.android.platform.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.stub.Background;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

public class CoursePlatformActivity extends FragmentActivity {
    public static final String COURSE_ID = "course_id";

    private final List<StudyTabItem> mTabs = new ArrayList<>();
    private String mCourseId;
    private Object mCourseInfo;
    private volatile Object mCatalog;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TabLayout tabLayout = new TabLayout(this);
        mViewPager = new ViewPager(this);
        mViewPager.setId(View.generateViewId());
        root.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        MethodBridge.register("com.nd.hy.android.platform.course.ShowTabFragment", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                showTabFragment((Class<?>) args[0], (Bundle) args[1]);
                return null;
            }
        });
        MethodBridge.register("com.nd.hy.android.platform.course.HideTabFragment", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                hideTabFragment(args[0]);
                return null;
            }
        });
        MethodBridge.register("com.nd.hy.android.platform.course.GetCourseInfo", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                return mCourseInfo;
            }
        });
        MethodBridge.register("com.nd.hy.android.platform.course.GetCatalog", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                return mCatalog;
            }
        });
        MethodBridge.register("com.nd.hy.android.platform.course.RefreshAfterProgress", new MethodBridge.Method() {
            @Override
            public Object invoke(Object... args) {
                refreshCourseInfo();
                return null;
            }
        });
        CoursePlatform.CourseProvider provider = CoursePlatform.getProvider(getIntent().getStringExtra(CoursePlatform.EXTRA_BUSINESS));
        if (provider != null) {
            provider.onCreateHeader(this, header, mCourseId);
            for (StudyTabItem item : provider.getTabs(mCourseId)) {
                if (item.isAutoShow()) {
                    mTabs.add(item);
                }
            }
        }
        // Each tab keeps its fragment while it stays (a tab may show or hide others from inside
        // its own callbacks); a hidden tab's fragment is detached.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public long getItemId(int position) {
                return System.identityHashCode(mTabs.get(position));
            }

            @Override
            public Fragment getItem(int position) {
                StudyTabItem item = mTabs.get(position);
                Fragment fragment = Fragment.instantiate(CoursePlatformActivity.this, item.getFragmentClazz().getName());
                fragment.setArguments(item.getArguments());
                return fragment;
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public int getItemPosition(Object object) {
                for (int i = 0; i < mTabs.size(); i++) {
                    if (mTabs.get(i).getFragmentClazz() == object.getClass()) {
                        return i;
                    }
                }
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                StudyTabItem item = mTabs.get(position);
                return item.getTitleResId() != 0 ? getString(item.getTitleResId()) : item.getFragmentClazz().getSimpleName();
            }
        });
        tabLayout.setupWithViewPager(mViewPager);
        refreshCourseInfo();
    }

    private void showTabFragment(Class<?> fragmentClass, Bundle args) {
        for (StudyTabItem item : mTabs) {
            if (item.getFragmentClazz() == fragmentClass) {
                return;
            }
        }
        StudyTabItem item = new StudyTabItem();
        item.setFragmentClazz(fragmentClass);
        item.setArguments(args);
        mTabs.add(item);
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    private void hideTabFragment(Object fragment) {
        Object fragmentClass = fragment instanceof Class ? fragment : fragment == null ? null : fragment.getClass();
        boolean removed = false;
        for (int i = mTabs.size() - 1; i >= 0; i--) {
            if (mTabs.get(i).getFragmentClazz() == fragmentClass) {
                mTabs.remove(i);
                removed = true;
            }
        }
        if (removed) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void refreshCourseInfo() {
        final CoursePlatform.CourseProvider provider = CoursePlatform.getProvider(getIntent().getStringExtra(CoursePlatform.EXTRA_BUSINESS));
        if (provider == null) {
            return;
        }
        Background.execute(new Runnable() {
            @Override
            public void run() {
                final Object courseInfo = provider.getCourseInfo(mCourseId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCourseInfo = courseInfo;
                        EventBus.post("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", courseInfo);
                    }
                });
            }
        });
        Background.execute(new Runnable() {
            @Override
            public void run() {
                mCatalog = provider.getCatalog(mCourseId);
            }
        });
    }
}
