/*
 * Tab page that has no report UI of its own. On first creation it fires the
 * "show_course_exercise_report_tab" app event, passing its child fragment manager, its container
 * id and the course id so the event's receivers can place their content inside this tab.
 * createTabItem builds the tab descriptor naming this class and stores the course id under the key
 * that the @Restore field names.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ExerciseReportContainerFragment extends BaseCourseFragment {

    private static final String TAG              = "ExerciseReportContainerFragment";
    private static final String BUSINESS_COURSE_ID = "business_course_id";
    @Restore(BUSINESS_COURSE_ID)
    private              String mBusinessCourseId;
    /**
     * Set before the event fires, so one instance sends it at most once.
     */
    private boolean      mIsAddFragment;

    public static StudyTabItem createTabItem(String businessCourseId) {
        Bundle args = new Bundle();
        args.putString(BUSINESS_COURSE_ID, businessCourseId);

        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(args);
        tabItem.setFragmentClazz(ExerciseReportContainerFragment.class);
        tabItem.setTitleResId(R.string.ele_lesson_tab_exercise_report);
        // The tab is marked to auto-show with the exercise report title.
        tabItem.setAutoShow(true);

        return tabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_tab_container;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        if (!mIsAddFragment) {
            sendContainerInfoSdpEvent();
        }
    }

    /**
     * 发送额外的fragment容器sdp事件
     */
    private void sendContainerInfoSdpEvent() {
        mIsAddFragment = true;

        MapScriptable mapScriptable = new MapScriptable();
        // The child fragment manager lets the receiving code add fragments nested under this tab.
        mapScriptable.put("fragment_manager", getChildFragmentManager());
        mapScriptable.put("fragment_container_id", R.id.fl_container);
        mapScriptable.put("course_id", mBusinessCourseId);
        AppFactory.instance().triggerEvent(getActivity(), "show_course_exercise_report_tab", mapScriptable);
    }
}
