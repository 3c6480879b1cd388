/*
 * Lists an offline course's screenings as plain text lines. On first creation the fragment
 * registers with MethodBridge, so the exported refreshScreenings can be invoked by name, then
 * loads from its own arguments; onDestroy unregisters it. Each refresh reads the course from the
 * bundle, fetches screenings for UCManagerUtil's user id, and then shows the text, the empty state
 * or the load-fail state.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.data.store.OfflineCourseScreensStore;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CommonStateView;

import rx.functions.Action1;

/**
 * An offline course's screenings tab (course_info and offline_course_info in the arguments); the
 * intro tab has it reload through the exported refreshScreenings after an enrolment change.
 */
public class ScreeningsListFragment extends BaseCourseFragment {
    private CommonStateView mStateView;
    private TextView mTvScreenings;
    private CourseVo mCourseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_tab;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        mStateView = findViewCall(R.id.ele_view_state);
        mTvScreenings = findViewCall(R.id.tv_screenings);
        // Registration comes before any caller can use the exported name, and the first load goes
        // through the same method.
        MethodBridge.registerAnnotatedClass(this);
        refreshScreenings(getArguments());
    }

    @Override
    public void onDestroy() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroy();
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshScreenings")
    private void refreshScreenings(Bundle bundle) {
        // A null bundle, or one without course_info, shows the empty state and makes no request.
        mCourseInfo = bundle == null ? null : (CourseVo) bundle.getSerializable("course_info");
        if (mCourseInfo == null) {
            mStateView.showEmpty();
            return;
        }
        mStateView.showLoading();
        // Fetches a single page from offset 0 with limit 999, using the course's business id, so
        // screenings past the 999th are not requested.
        OfflineCourseScreensStore.get(mCourseInfo.getBusinessCourseId(), UCManagerUtil.getUserId())
                .network(0, 999)
                .compose(this.<OfflineCourseScreens>applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseScreens>() {
                    @Override
                    public void call(OfflineCourseScreens screens) {
                        StringBuilder text = new StringBuilder();
                        if (screens != null && screens.getItems() != null) {
                            for (OfflineCourseScreenItem item : screens.getItems()) {
                                // Each screening becomes one line of title, start - end and
                                // address, e.g. Intro  09:00 - 10:00  Room 2.
                                text.append(item.getTitle()).append("  ").append(item.getStartTime()).append(" - ")
                                        .append(item.getEndTime()).append("  ").append(item.getAddress()).append('\n');
                            }
                        }
                        // No items, a null reply or a null item list all leave the text empty and
                        // so show the empty state.
                        if (text.length() == 0) {
                            mStateView.showEmpty();
                        } else {
                            mStateView.showContent();
                        }
                        // Trimming drops the last newline and any outer spaces.
                        mTvScreenings.setText(text.toString().trim());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateView.showLoadFail();
                    }
                });
    }
}
