// Stand-in: the note component's notes of a course, which is not in this program: a plain tab
// naming the course it was given ("course_all_note_title").
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CourseNoteFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        view.setText("Notes: " + (args == null ? "" : args.getString("course_all_note_title", "")));
        return view;
    }
}
