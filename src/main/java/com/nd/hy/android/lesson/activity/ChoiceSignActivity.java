package com.nd.hy.android.lesson.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.fragment.ChoiceSignFragment;

/**
 * Choosing a session of an offline course (course_id in the extras, which the fragment reads).
 */
public class ChoiceSignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_lesson_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ChoiceSignFragment()).commit();
        }
    }
}
