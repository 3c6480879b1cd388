package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.lesson.BundleKey;
import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

/**
 * One session of an offline course: its time and place.
 */
public class ChoiceSignItemFragment extends BaseCourseFragment {

    public static ChoiceSignItemFragment newInstance(OfflineCourseScreenItem item) {
        ChoiceSignItemFragment fragment = new ChoiceSignItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(BundleKey.OFFLINE_COURSE_SCREEN_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_choice_sign_item;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        OfflineCourseScreenItem item = (OfflineCourseScreenItem) getArguments().getSerializable(BundleKey.OFFLINE_COURSE_SCREEN_ITEM);
        ((TextView) findViewCall(R.id.tv_screen_time)).setText(item.getStartTime() + " - " + item.getEndTime());
        ((TextView) findViewCall(R.id.tv_screen_address)).setText(item.getAddress());
    }
}
