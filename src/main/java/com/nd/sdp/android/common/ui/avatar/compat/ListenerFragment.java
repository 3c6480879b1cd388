/*
 * A fragment that calls every registered OnFragmentResume, in order of registration, each time
 * onResume runs.
 */
package com.nd.sdp.android.common.ui.avatar.compat;

import android.support.v4.app.Fragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 无界面的 Fragment，Activity 恢复时通知登记的头像刷新
 */
public class ListenerFragment extends Fragment {

    public interface OnFragmentResume {
        void onResume();
    }

    /**
     * The list is copy-on-write, so a callback may add or remove listeners while onResume
     * iterates; the loop sees the list as it was when the loop began.
     */
    private final List<OnFragmentResume> mOnFragmentResumes = new CopyOnWriteArrayList<>();

    public void addOnFragmentResume(OnFragmentResume onFragmentResume) {
        // Duplicates are refused by equals, so a listener added twice still runs only once per
        // resume.
        if (!mOnFragmentResumes.contains(onFragmentResume)) {
            mOnFragmentResumes.add(onFragmentResume);
        }
    }

    public void removeOnFragmentResume(OnFragmentResume onFragmentResume) {
        mOnFragmentResumes.remove(onFragmentResume);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (OnFragmentResume onFragmentResume : mOnFragmentResumes) {
            onFragmentResume.onResume();
        }
    }
}
