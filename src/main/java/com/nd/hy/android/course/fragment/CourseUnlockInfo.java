/*
 * Builds the unlock panel of a course's intro tab from a CourseInfo. Each getView call inflates a
 * fresh view. The sequential note shows only for a sequential course. The prior list gets one row
 * per prior course, but only when the unlock type is positive and the list is non-empty. A row for
 * a course not yet passed opens that course's page through AppFactory and then notifies the
 * optional GoCourseListener, so its owner can reload on return.
 */
package com.nd.hy.android.course.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * The intro tab's unlock panel: whether the course is studied in order, and the prior courses it
 * unlocks after, each a tap away from its own course page.
 */
public class CourseUnlockInfo {
    /**
     * The prior course's id is appended directly after the equals sign to address that course's
     * page.
     */
    private static final String COURSE_PAGE = "cmp://com.nd.sdp.component.elearning-course/ecourse?course_id=";

    /** Told when the user leaves for a prior course, so the course is read again on return. */
    public interface GoCourseListener {
        void goCourse();
    }

    private final Activity mActivity;
    private final CourseInfo mCourseInfo;
    /**
     * Optional, and may be set after getView since the click reads it at tap time; when it is null
     * no one is told.
     */
    private GoCourseListener mGoCourseListener;

    public CourseUnlockInfo(Activity activity, CourseInfo courseInfo) {
        mActivity = activity;
        mCourseInfo = courseInfo;
    }

    public void setGoCourseListener(GoCourseListener listener) {
        mGoCourseListener = listener;
    }

    public View getView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the caller decides where the returned view goes.
        View view = inflater.inflate(R.layout.course_view_unlock_info, null);
        TextView sequential = (TextView) view.findViewById(R.id.tv_course_unlock_sequential);
        sequential.setVisibility(mCourseInfo.getSequential() ? View.VISIBLE : View.GONE);
        LinearLayout priorList = (LinearLayout) view.findViewById(R.id.ll_course_unlock_prior);
        List<CourseInfo.PriorCourse> priorCourses = mCourseInfo.getPriorCourses();
        // Example: unlock type 0 with two prior courses hides both the title and the rows. Unlock
        // type 1 with a null or empty list hides them too. Only a positive type with at least one
        // course shows them.
        boolean hasPrior = mCourseInfo.getUnlockType() > 0 && priorCourses != null && !priorCourses.isEmpty();
        view.findViewById(R.id.tv_course_unlock_prior_title).setVisibility(hasPrior ? View.VISIBLE : View.GONE);
        if (hasPrior) {
            for (final CourseInfo.PriorCourse course : priorCourses) {
                // Inflated against priorList without attaching, so the row keeps its layout
                // params, then added explicitly at the end of the loop.
                View item = inflater.inflate(R.layout.course_item_unlock_prior, priorList, false);
                ((TextView) item.findViewById(R.id.tv_course_prior_title)).setText(course.getTitle());
                ((TextView) item.findViewById(R.id.tv_course_prior_state)).setText(course.isPassed()
                        ? R.string.course_unlock_prior_passed : R.string.course_unlock_prior_go);
                // Passed courses get no listener, so tapping their rows does nothing.
                if (!course.isPassed()) {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page is opened first and the listener told after, so its owner
                            // can mark the course to be read again on return.
                            AppFactory.instance().goPage(mActivity, COURSE_PAGE + course.getId());
                            if (mGoCourseListener != null) {
                                mGoCourseListener.goCourse();
                            }
                        }
                    });
                }
                priorList.addView(item);
            }
        }
        return view;
    }
}
