// Stand-in: the QA component's question list of a course, which is not in this program: a plain
// tab naming the course it was given ("course_name").
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QaMainFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        view.setText("Questions: " + (args == null ? "" : args.getString("course_name", "")));
        return view;
    }
}
