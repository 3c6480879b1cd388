/*
 * Hosts a barrier list that is supplied through an app-factory event. The event carries the child
 * fragment manager, the container id, the business course id and the user's course progress
 * percent, so the handler can place its list inside this fragment. It fires on first creation when
 * course info is available, and again on course-refresh events, but after the first send only when
 * the percent has changed.
 */
package com.nd.hy.android.lesson.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 学习进度Fragment.
 */
public class BarrierListContainerFragment extends BaseCourseFragment {
    private static final String BUSINESS_COURSE_ID = "business_course_id";
    private static final String TAG = "BarrierListContainerFragment";

    /**
     * Uses the same key that createTabItem puts into the tab's arguments.
     */
    @Restore(BUSINESS_COURSE_ID)
    private String mBusinessCourseId;

    /**
     * Marks that the event has been sent at least once; together with mUserStudyProgressPercent it
     * suppresses a repeat for an unchanged percent.
     */
    private boolean mIsAddBarrierList;
    private int mUserStudyProgressPercent;

    /**
     * 创建TabItem.
     * @param businessCourseId 业务课程Id
     * @return tab项目
     */
    public static StudyTabItem createTabItem(String businessCourseId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUSINESS_COURSE_ID, businessCourseId);

        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(BarrierListContainerFragment.class);
        item.setTitleResId(R.string.ele_lesson_tab_barrier);
        item.setAutoShow(true);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_tab_container;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
        // The flag check skips sending here if a refresh event has already done it.
        if (courseInfo != null && !mIsAddBarrierList) {
            sendContainerInfoSdpEvent(getUserStudyProgressPercent(courseInfo));
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo")
    private void refreshCourseInfo(PlatformCourseInfo courseInfo) {
        if (courseInfo == null) {
            return;
        }
        int curProgress = getUserStudyProgressPercent(courseInfo);
        // For example, a stored 40 and a refreshed 40 send nothing, while a refreshed 55 sends
        // again and stores 55.
        if (mIsAddBarrierList) {
            if (curProgress != mUserStudyProgressPercent) {
                sendContainerInfoSdpEvent(curProgress);
            }
        } else {
            sendContainerInfoSdpEvent(curProgress);
        }
    }

    @SuppressLint("LongLogTag")
    private void sendContainerInfoSdpEvent(int userStudyProgressPercent) {
        // The percent and the flag are recorded before triggering, so later comparisons in
        // refreshCourseInfo see this value.
        mUserStudyProgressPercent = userStudyProgressPercent;
        Log.d(TAG, "userStudyProgressPercent=" + userStudyProgressPercent);
        mIsAddBarrierList = true;
        MapScriptable map = new MapScriptable();
        map.put("fragment_manager", getChildFragmentManager());
        map.put("fragment_layout_id", R.id.fl_container);
        map.put(BUSINESS_COURSE_ID, mBusinessCourseId);
        map.put("user_study_progress", userStudyProgressPercent);
        AppFactory.instance().triggerEvent(getActivity(), "ele_bar_business_course_barrier_list", map);
    }

    private int getUserStudyProgressPercent(PlatformCourseInfo courseInfo) {
        int progressPercent = 0;
        // Missing course info or missing extra data yields 0.
        if (courseInfo != null && courseInfo.getExData() != null) {
            progressPercent = (int) courseInfo.getExData().get("courseInfo_progress_percent");
        }
        return progressPercent;
    }
}
