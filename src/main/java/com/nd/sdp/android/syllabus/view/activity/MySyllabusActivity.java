/*
 * Main timetable screen, acting as the presenter's view. It shows a week-picker spinner above a
 * lesson grid. When the user is logged in, onResume asks the presenter to load whenever there is
 * no week list yet or a jump to a given week is pending. The presenter answers through setModel,
 * then showData, or error. The index given to the presenter with setIndex decides how showData
 * treats a response. An index of -1 rebuilds the spinner around the current week, and a positive
 * remindSearchIndex selects that week. A week the user picks only refreshes the grid. Tapping a
 * course opens the detail screen with its planId.
 */
package com.nd.sdp.android.syllabus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;
import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;
import com.nd.sdp.android.syllabus.model.entity.SyllabusMarge;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.android.syllabus.presenter.SyllabusPresenter;
import com.nd.sdp.android.syllabus.util.StatisticHelper;
import com.nd.sdp.android.syllabus.view.IMySyllabusView;
import com.nd.sdp.android.syllabus.view.widget.LiteSyllabusView;
import com.nd.sdp.android.syllabus.view.widget.NiceSpinner;
import com.nd.sdp.android.syllabus.view.widget.OnCourseViewClickListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表的主界面
 */
public class MySyllabusActivity extends LoadAndRetryActivity implements IMySyllabusView<SyllabusMarge> {
    // view
    private LiteSyllabusView mSyllabusView;
    private NiceSpinner mWeeksSpinner;
    private Toolbar toolbar;

    /**
     * Label handed to the presenter for formatting the current week's entry.
     */
    private String currentWeekText;

    /**
     * Week to jump to, from the intent; -1 when absent. It is reset to -1 once the user picks a
     * week, so onResume stops reloading for it.
     */
    private int remindSearchIndex;
    private int remindCurrentIndex;

    /**
     * Backs the spinner. A null or empty list makes onResume reload everything. error clears it
     * for that reason.
     */
    List<SimpleWeek> weeks;
    //课程周的显示类型
    int weekDisplayType = 0;

    //课程的节数
    int lessonNum = 0;
    //服务器时间
    String serverDay = "";

    /**
     * Created in initPresenter, which runs inside super.onCreate, so it exists by the time
     * initIntentValue and onNewIntent use it.
     */
    private SyllabusPresenter syllabusPresenter;

    /**
     * Built in initView, which runs before initPresenter, so the presenter receives a non-null
     * instance.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_mainpage_enter");

        // Must follow super.onCreate because it reads the action bar and presenter set up there.
        initIntentValue();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_syllabus_my);
    }

    /**
     * @description 将intent中的数据取出并分别赋值
     */
    private void initIntentValue() {
        Intent intent = getIntent();
        //remindSearchIndex大于0时进行相应周的课程查询 这个参数标识将要跳到的日期
        remindSearchIndex = intent.getIntExtra("remindSearchIndex", -1);
        remindCurrentIndex = intent.getIntExtra("remindCurrentIndex", 1);
        //决定是否显示toolbar的返回键
        boolean isFromSecond = intent.getBooleanExtra("fromSecond", false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isFromSecond);
        }

        // An index of -1 makes showData treat the next response as a default load around the
        // current week.
        syllabusPresenter.setIndex(remindSearchIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new extras. The reload itself
        // happens in the onResume that follows.
        setIntent(intent);

        remindSearchIndex = getIntent().getIntExtra("remindSearchIndex", -1);
        remindCurrentIndex = getIntent().getIntExtra("remindCurrentIndex", 1);

        syllabusPresenter.setIndex(remindSearchIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.syllabus_main, menu);

        return true;
    }

    @Override
    protected void initEvent() {

        //toolbar右侧按钮进入设置页面
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_mainpage_setting_clicked");

                Intent intent = new Intent(MySyllabusActivity.this, SyllabusSetActivity.class);
                startActivity(intent);
                return true;
            }
        });

        //toolbar返回键
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //课程点击
        mSyllabusView.setOnCourseViewClickListener(new OnCourseViewClickListener() {
            // Taps on an empty cell by weekday and section are ignored.
            @Override
            public void onClick(int weekday, int section) {

            }

            @Override
            public void onClick(SimpleCourse course) {
                if (course != null) {
                    //统计课程点击
                    Map<String, Object> map = new HashMap<>();
                    map.put   (   "course_name" ,   course.getName()  );
                    StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_mainpage_course_selected", map);

                    String id = course.getPlanId();
                    Intent intent = new Intent(MySyllabusActivity.this, SyllabusDetailActivity.class);
                    // SyllabusDetailActivity reads this planId in its initPresenter.
                    intent.putExtra("planId", id);
                    startActivity(intent);
                }
            }
        });

        //课程周选择时刷新数据
        mWeeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //传统打点 周选择
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_nd_kcb_mainpage_week_selected");

                // position indexes weeks, which showData filled before attaching it to the
                // spinner. Clearing remindSearchIndex makes showData skip both spinner branches
                // and only redraw the grid.
                int index = weeks.get(position).getWeekIndex();
                remindSearchIndex = -1;
                syllabusPresenter.setIndex(index);
                syllabusPresenter.getOnlyWeekData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //重试
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full load, not only the selected week.
                syllabusPresenter.start();
            }
        });
    }

    @Override
    protected void initPresenter() {
        currentWeekText = getString(R.string.syllabus_current_week);
        String[] months = getResources().getStringArray(R.array.syllabus_months);
        String weekFormat = getString(R.string.syllabus_week_fromTo);
        String monthFormat = getString(R.string.syllabus_week_fromTo_month);
        String dayFormat = getString(R.string.syllabus_week_fromTo_day);

        // The month names and format strings come from resources so the presenter can build
        // localized week labels.
        syllabusPresenter = new SyllabusPresenter(sharedPreferencesUtil, months, weekFormat, monthFormat, dayFormat, currentWeekText);
        syllabusPresenter.setView(this);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //android.support.v7.app.ActionBar所属于v7包中的 用于兼容低版本
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.syllabus_name);
        }

        mWeeksSpinner = (NiceSpinner) findViewById(R.id.syllabus_week_sp);
        mSyllabusView = (LiteSyllabusView) findViewById(R.id.syllabus_listView);
        // Passing false keeps the weekend columns visible.
        mSyllabusView.hideWeekendColumn(false);

        sharedPreferencesUtil = new SharedPreferencesUtil(this, "sdp_syllabus");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 未登录
        if (UCManager.getInstance().getCurrentUser() == null) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
        } else {
            //尚无数据或需要显示指定周的课程时重新加载
            if (weeks == null || weeks.size() == 0) {
                syllabusPresenter.start();
            } else if (remindSearchIndex > 0) {
                syllabusPresenter.start();
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showView(mLoadingView);
        } else {
            // Hides only the loading view. showData or error then chooses which view stays
            // visible.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取周选择器的选中位置
     *
     * @param weeksCount 课程周数量
     * @param currentWeekNo 当前周数
     * @return 选中位置
     */
    private int getSelectIndex(int weeksCount, int currentWeekNo) {
        // Converts a 1-based week number into a spinner position, capped at the last week. For
        // example, with 20 weeks, week 5 gives 4 and week 25 gives 19.
        int selectIndex;
        if (weeksCount <= currentWeekNo) {
            selectIndex = weeksCount - 1;
        } else {
            selectIndex = currentWeekNo - 1;
        }
        return selectIndex;
    }

    @Override
    public void error(Throwable t) {
        // Drops the week list as well, so the next onResume reloads from scratch.
        mWeeksSpinner.setVisibility(View.GONE);
        weeks = null;

        // The key "syllabus" limits error-code lookups to codes containing that word.
        super.showError(t, "syllabus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        syllabusPresenter.finish();
    }

    @Override
    public void setModel(SyllabusMarge syllabusMarge) {
        // A response without a SyllabusSet is ignored, and the current screen state stays as it
        // is.
        SyllabusSet syllabusSet = syllabusMarge.getSyllabusSet();
        if (syllabusSet != null) {
            syllabusPresenter.getOnlyWeekData(syllabusMarge);
            initPara(syllabusSet);
        }
    }

    private void initPara(SyllabusSet syllabusSet) {
        serverDay = syllabusSet.getServerTime();
        // A failing getter is logged and leaves the earlier value in place.
        try {
            weekDisplayType = syllabusSet.getWeekDisplayType();
        } catch (Exception e) {
            Log.d(MySyllabusActivity.class.getSimpleName(), "get weekdisplayType   error");
        }

        try {
            lessonNum = syllabusSet.getLessonNum();
        } catch (Exception e) {
            Log.d(MySyllabusActivity.class.getSimpleName(), "get lessonNum   error");
        }
        // A lesson count below 1, including the default 0, falls back to 11 lessons per day.
        if (lessonNum < 1) {
            lessonNum = 11;
        }
    }

    @Override
    public void showData(SyllabusMarge syllabusMarge) {
        Week week = syllabusMarge.getWeek();
        if (week != null) {
            showView(mContentView);
            mWeeksSpinner.setVisibility(View.VISIBLE);

            // Default load: take the week list from this response and select the current week. For
            // example, week "3" of 18 selects position 2.
            if (syllabusPresenter.getIndex() == -1) {
                weeks = syllabusMarge.getWeeks();

                int weeksCount = weeks.size();
                int nWeekNo = Integer.valueOf(syllabusMarge.getWeek().getWeekNo());//WeekNo
                int selectIndex = getSelectIndex(weeksCount, nWeekNo);

                mWeeksSpinner.setSelectedIndex(selectIndex);
                mWeeksSpinner.attachDataSource(weeks);
            } else if (remindSearchIndex > 0){

                // 跳转到指定周
                if (weeks == null || weeks.size() == 0) {
                    weeks = syllabusMarge.getWeeks();
                }

                if (weeks != null) {
                    int weeksCount = weeks.size();
                    int nWeekNo = remindSearchIndex;//WeekNo
                    int selectIndex = getSelectIndex(weeksCount, nWeekNo);

                    mWeeksSpinner.setSelectedIndex(selectIndex);
                    mWeeksSpinner.attachDataSource(weeks);
                }
            }

            // Runs for every response with a week, including those for a week picked in the
            // spinner.
            mSyllabusView.setWeek(syllabusMarge.getWeek());
            mSyllabusView.show(weekDisplayType, lessonNum, serverDay);
        } else {
            // A response without a week shows the empty view.
            showView(mEmptyView);
        }
    }

}
