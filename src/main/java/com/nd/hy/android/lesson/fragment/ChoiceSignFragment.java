/*
 * Shows a tabbed pager of offline course screen items for the course id taken from the host
 * activity's intent. On first creation it wires up the views and then starts a local cache query
 * and a network request for items 0 to 999. Both feed observableScreens, which fills the pager
 * adapter and sets the tab mode. mIsDataShowed decides between them: a cached result is dropped
 * once anything is shown, a network result always replaces the content, and the load-fail state
 * appears only when the network fails with nothing shown.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.adapter.ChoiceSignPagerAdapter;
import com.nd.hy.android.lesson.core.utils.TabUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.data.store.OfflineCourseScreensStore;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CommonStateView;
import com.nd.hy.android.lesson.view.CourseCommonHeaderView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChoiceSignFragment extends BaseCourseFragment {
    private String courseId;
    private CourseCommonHeaderView mCchvHead;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonStateView mStateView;
    private ChoiceSignPagerAdapter mChoiceSignPagerAdapter;
    /**
     * Set after the first result is shown; decides whether later cache results and network errors
     * still change the screen.
     */
    private boolean mIsDataShowed;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_choice_sign;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners and setup use them, and the adapter
        // must be attached before the two loads can deliver into it.
        initData();
        findView();
        initListener();
        initView();
        queryData();
        requestData();
    }

    private void initData() {
        courseId = getActivity().getIntent().getStringExtra("course_id");
    }

    private void findView() {
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);
        mTabLayout = (TabLayout) findViewCall(R.id.e_lesson_choice_sign_tl);
        mViewPager = (ViewPager) findViewCall(R.id.srl_choice_sign_vp);
        // Created here so initView can attach it to the pager before any data arrives.
        mChoiceSignPagerAdapter = new ChoiceSignPagerAdapter(getFragmentManager());
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Retry shows the loading state again and repeats only the network request, not the cache
        // query.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateView.showLoading();
                requestData();
            }
        });
    }

    private void initView() {
        mIsDataShowed = false;
        mCchvHead.setTitle(R.string.e_lesson_choice_sign);
        mStateView.setLodingFailClickString();
        mStateView.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(mChoiceSignPagerAdapter);
        // The tabs follow this pager's adapter, so later notifyDataSetChanged calls also rebuild
        // the tabs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void queryData() {
        Observable<OfflineCourseScreens> offlineCourseScreensObservable = OfflineCourseScreensStore.get(courseId, UCManagerUtil.getUserId()).query();

        observableScreens(offlineCourseScreensObservable, false);
    }

    private void requestData() {
        // All items from 0 to 999 are requested in one call; no further paging happens here.
        Observable<OfflineCourseScreens> offlineCourseScreensObservable = OfflineCourseScreensStore.get(courseId, UCManagerUtil.getUserId()).network(0,999);

        observableScreens(offlineCourseScreensObservable, true);
    }

    private void observableScreens(Observable<OfflineCourseScreens> obsevable, final boolean isNetwork) {
        obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OfflineCourseScreens>() {
                    @Override
                    public void call(OfflineCourseScreens offlineCourseScreens) {
                        // A null result is ignored and leaves the current state as it is.
                        if (offlineCourseScreens == null) {
                            return;
                        }
                        // Both streams run at once, so when the network result arrives first, the
                        // later cache result is dropped here.
                        if (!isNetwork && mIsDataShowed) {
                            return;
                        }
                        showContent();
                        refreshOfflineCourseScreens(offlineCourseScreens);
                        mIsDataShowed = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //网络请求
                        if (isNetwork) {
                            //没有数据显示
                            if (!mIsDataShowed) {
                                // Cache failures, and network failures after data has been shown,
                                // change nothing on screen.
                                mStateView.showLoadFail();
                            }
                        }
                    }
                });
    }

    private void showContent() {
        mStateView.showContent();
    }

    private void refreshOfflineCourseScreens(OfflineCourseScreens offlineCourseScreens) {
        List<OfflineCourseScreenItem> items = offlineCourseScreens.getItems();
        mChoiceSignPagerAdapter.setItems(items);
        mChoiceSignPagerAdapter.notifyDataSetChanged();
        // The tab mode is chosen from the tab count as it stands after the adapter change.
        TabUtil.setTabModeByCount(getActivity(), mTabLayout);
    }
}
