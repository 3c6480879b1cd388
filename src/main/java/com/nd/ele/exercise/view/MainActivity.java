package com.nd.ele.exercise.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.ele.exercise.R;
import com.nd.smartcan.appfactory.AppFactory;

public class MainActivity extends Activity {

    private EditText etId;
    private EditText etTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_main);

        // case 1 使用固定的课程信息
        findViewById(R.id.btn_default_course_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This same course id also appears in the two tag addresses below.
                String courseId = "99541784-5811-454d-93e0-cac902ba40fe";
                String courseTitle = "课程名称";
                enterExerciseFragment(courseId, courseTitle);
            }
        });

//        「最近一次练习结果」跳转地址
        findViewById(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five %s slots fill session_id, latest_time, course_id, tag_type and
                // tag_value in that order, each with the literal "1".
                String cmp = String.format("cmp://com.nd.sdp.component.e-exercise-course/result?session_id=%s&latest_time=%s&course_id=%s&tag_type=%s&tag_value=%s",
                        "1","1","1","1","1");
                AppFactory.instance().goPage(MainActivity.this,cmp);
            }
        });
//        目录或知识点练习sessionId获取跳转地址（目录）
        findViewById(R.id.btn_catalog_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catalogue tag type takes a catalogue id as its tag value, with the title and
                // course id passed alongside.
                String cmp = "cmp://com.nd.sdp.component.e-exercise-course/tag?title=章节1&course_id=99541784-5811-454d-93e0-cac902ba40fe&tag_type=catalogue&tag_value=84b16b7c-3009-44bd-8b5c-7d8ae5b62551";
                AppFactory.instance().goPage(MainActivity.this,cmp);
            }
        });

//        目录或知识点练习sessionId获取跳转地址（知识点）
        findViewById(R.id.btn_knowledge_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same "knowledge_points" tag type that KnowledgeFragment sets when
                // it starts an exercise.
                String cmp = "cmp://com.nd.sdp.component.e-exercise-course/tag?title=萨尔瓦多建立的时间&course_id=99541784-5811-454d-93e0-cac902ba40fe&tag_type=knowledge_points&tag_value=194fd6bb-3015-11e8-a586-ecf4bbcc9e40_07bfaea0e9e3c9fa47ee387de5e65374";
                AppFactory.instance().goPage(MainActivity.this,cmp);
            }
        });

//        智能学习推荐报表跳转地址
        findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three query values are passed here (session_id, latest_time, course_id),
                // with no tag.
                String cmp = String.format("cmp://com.nd.sdp.component.e-exercise-course/smart_result?session_id=%s&latest_time=%s&course_id=%s",
                        "1","1","1");
                AppFactory.instance().goPage(MainActivity.this,cmp);
            }
        });

        // case 2 填入模拟的课程信息
        etId = (EditText) findViewById(R.id.et_id);
        etTitle = (EditText) findViewById(R.id.et_title);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = etId.getText().toString();
                String title = etTitle.getText().toString();
                // Both fields are required. Text made only of spaces still passes, because isEmpty
                // checks length alone.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                    Toast.makeText(MainActivity.this, "请输入课程ID或名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                enterExerciseFragment(id, title);
            }
        });
    }

    private void enterExerciseFragment(String courseId, String courseTitle) {
        // This method inserts courseId and courseTitle into the query as given, without URL
        // encoding.
        String cmp = String.format("cmp://com.nd.sdp.component.e-exercise-course/index?course_id=%s&course_title=%s", courseId, courseTitle);
        AppFactory.instance().goPage(MainActivity.this, cmp);
    }
}
