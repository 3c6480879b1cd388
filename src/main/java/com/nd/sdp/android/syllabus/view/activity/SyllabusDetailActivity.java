/*
 * Course detail screen, acting as the presenter's view for one course, which the planId intent
 * extra identifies. initPresenter starts the load only when that id is present. Otherwise a toast
 * appears and no presenter exists. setModel fills the text fields and the teacher photo. It maps
 * the numeric type, weekday and frequency codes to resource string arrays, and getMatchableNumber
 * clamps each index into range. Failures go to the shared error view, where retry restarts the
 * presenter.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.presenter.SyllabusDetailPresenter;
import com.nd.sdp.android.syllabus.view.IView;
import com.nd.sdp.android.syllabus.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 课程详情界面
 */
public class SyllabusDetailActivity extends LoadAndRetryActivity implements IView<CourseDetail> {

    private CircleImageView circleImageView;
    private TextView syllabusDetailAddressTv;
    private TextView syllabusDetailClassTv;
    private TextView syllabusDetailCreditTv;
    private TextView syllabusDetailFrequencyTv;
    private TextView syllabusDetailLessonNameTv;
    private TextView syllabusDetailLessonTypeTv;
    private TextView syllabusDetailPeriodsTv;
    private TextView syllabusDetailSectionTv;
    private TextView syllabusDetailTeacherTv;
    private TextView syllabusDetailWeekTimeTv;
    private TextView syllabusDetailWeekTv;

    private SyllabusDetailPresenter syllabusDetailPresenter;
    private String[] frequencies;
    private String[] days;
    private String[] types;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lookup tables for the numeric codes that setModel translates.
        types = getResources().getStringArray(R.array.syllabus_types);
        frequencies = getResources().getStringArray(R.array.syllabus_frequency);
        days = getResources().getStringArray(R.array.syllabus_weeks);
    }

    @Override
    protected void initPresenter() {
        String planCodeCode = getIntent().getStringExtra("planId");
        // When the id is missing, no presenter is created, so nothing loads and onDestroy must
        // null-check it.
        if (TextUtils.isEmpty(planCodeCode)) {
            Toast.makeText(this, R.string.syllabus_detail_error_noid, Toast.LENGTH_SHORT).show();
        } else {
            syllabusDetailPresenter = new SyllabusDetailPresenter(planCodeCode);
            syllabusDetailPresenter.setView(this);
            syllabusDetailPresenter.start();
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_syllabus_detail);
    }

    @Override
    protected void initView() {
        // Replaces the content view found by initLoadAndRetryView, so showView toggles this layout
        // instead.
        mContentView = (LinearLayout) findViewById(R.id.syllabus_detail_content_llyt);

        syllabusDetailTeacherTv = (TextView) findViewById(R.id.syllabus_detail_teacher_tv);
        syllabusDetailLessonNameTv = (TextView) findViewById(R.id.syllabus_detail_lessonName_tv);
        syllabusDetailClassTv = (TextView) findViewById(R.id.syllabus_detail_class_tv);
        syllabusDetailWeekTimeTv = (TextView) findViewById(R.id.syllabus_detail_weekTime_tv);
        syllabusDetailCreditTv = (TextView) findViewById(R.id.syllabus_detail_credit_tv);
        syllabusDetailLessonTypeTv = (TextView) findViewById(R.id.syllabus_detail_lessonType_tv);
        syllabusDetailPeriodsTv = (TextView) findViewById(R.id.syllabus_detail_periods_tv);
        syllabusDetailAddressTv = (TextView) findViewById(R.id.syllabus_detail_address_tv);
        circleImageView = (CircleImageView) findViewById(R.id.syllabus_detail_teacher_iv);
        syllabusDetailWeekTv = (TextView) findViewById(R.id.syllabus_detail_week_tv);
        syllabusDetailSectionTv = (TextView) findViewById(R.id.syllabus_detail_section_tv);
        syllabusDetailFrequencyTv = (TextView) findViewById(R.id.syllabus_detail_frequency_tv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.syllabus_detail);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        //重试
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syllabusDetailPresenter.start();
            }
        });
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(CourseDetail courseDetail) {
        // A null detail shows the empty view rather than the content view.
        if(courseDetail != null) {
            showView(mContentView);
            syllabusDetailTeacherTv.setText(courseDetail.getTeacherName());
            syllabusDetailLessonNameTv.setText(courseDetail.getName());
            syllabusDetailClassTv.setText(courseDetail.getOrgName());
            syllabusDetailWeekTimeTv.setText(courseDetail.getWeeks());
            // Appending "" turns the numeric total into text, so it is not taken as a resource id.
            syllabusDetailCreditTv.setText(courseDetail.getTotalScore() + "");

            // type is 1-based, so type 1 reads types[0]. Values below 1 map to index 0, and values
            // past the array to its last entry.
            int typeIndex = courseDetail.getType();
            typeIndex -= 1;
            typeIndex = getMatchableNumber(typeIndex, types.length);
            try {
                syllabusDetailLessonTypeTv.setText(types[typeIndex]);
            } catch (Exception e) {
                syllabusDetailLessonTypeTv.setText("" + typeIndex);
            }

            syllabusDetailPeriodsTv.setText("" + courseDetail.getTotalHour());
            syllabusDetailAddressTv.setText(courseDetail.getAddress());

            // The weekday is 1-based and clamped, e.g. week 1 reads days[0] and week 9 reads the
            // last entry. Unlike type and frequency, this lookup has no try fallback.
            int weekIndex = courseDetail.getWeek();
            weekIndex -= 1;
            weekIndex = getMatchableNumber(weekIndex, days.length);
            syllabusDetailWeekTv.setText(days[weekIndex]);

            syllabusDetailSectionTv.setText(courseDetail.getLessons());

            // Frequency codes shift up by one, e.g. 0 reads frequencies[1] and -1 reads
            // frequencies[0]. Values too large read the last entry.
            int weekDistribute = courseDetail.getWeekDistribute();
            weekDistribute += 1;
            weekDistribute = getMatchableNumber(weekDistribute, frequencies.length);
            try {
                syllabusDetailFrequencyTv.setText(frequencies[weekDistribute]);
            } catch (Exception e) {
                syllabusDetailFrequencyTv.setText("" + weekDistribute);
            }

            String teacherUrl = courseDetail.getTeacherImg();
            // With no URL the default avatar is shown. Otherwise Picasso loads the trimmed URL and
            // shows the default if the load fails.
            if (TextUtils.isEmpty(teacherUrl)) {
                 circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.syllabus_default));
            } else {
                Picasso.with(this).load(teacherUrl.trim()).error(R.drawable.syllabus_default).into(circleImageView);
            }
        } else {
            showView(mEmptyView);
        }
    }

    // 适配
    private int getMatchableNumber(int typeIndex,int ilength) {
        // Clamps an index into 0..ilength-1, e.g. with ilength 4, -2 gives 0, 2 stays 2 and 9
        // gives 3. An empty array (ilength 0) yields -1, which the try blocks in setModel catch.
        int flag = ilength - 1;
        if (typeIndex < 0) {
            flag = 0;
        } else if (typeIndex < ilength) {
            flag = typeIndex;
        }
        return flag;
    }

    @Override
    public void error(Throwable t) {
        // Uses the same "syllabus" key as the main screen for error-code lookups.
        super.showError(t, "syllabus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is null when the activity started without a planId.
        if (syllabusDetailPresenter != null) {
            syllabusDetailPresenter.finish();
        }
    }
}
