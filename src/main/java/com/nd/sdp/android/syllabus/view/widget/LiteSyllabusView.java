/*
 * Builds the week timetable as nested LinearLayouts inside a vertical scroll: show() clears the
 * grid, adds a header row of day labels, then adds one row per section whose cells look up the
 * course covering that section. show() reads the week and hide flag while building, so changing
 * them needs another show(). The listener is read only at tap time, so setting it later still
 * takes effect.
 */
package com.nd.sdp.android.syllabus.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.DayLesson;
import com.nd.sdp.android.syllabus.model.entity.Lesson;
import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;
import com.nd.sdp.android.syllabus.model.entity.Week;

import java.util.List;

/**
 * The week grid: a column per day (with its date; today's column marked) and a row per section.
 * A course fills the cells of its sections; a tap on it, or on an empty cell, goes to the
 * {@link OnCourseViewClickListener}.
 */
public class LiteSyllabusView extends ScrollView {
    /** week_display 1: Monday to Friday only. */
    private static final int DISPLAY_WORKDAYS = 1;

    private final LinearLayout mGrid;
    private boolean mHideWeekend;
    private Week mWeek;
    private OnCourseViewClickListener mListener;

    public LiteSyllabusView(Context context) {
        this(context, null);
    }

    public LiteSyllabusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void hideWeekendColumn(boolean hide) {
        mHideWeekend = hide;
    }

    public void setOnCourseViewClickListener(OnCourseViewClickListener listener) {
        mListener = listener;
    }

    public void setWeek(Week week) {
        mWeek = week;
    }

    /**
     * Rebuilds the whole grid on each call. lessonNum sets the number of section rows, and
     * serverDay is compared with each day's date to mark today's header.
     */
    public void show(int displayType, int lessonNum, String serverDay) {
        mGrid.removeAllViews();
        // A null week or day list gives zero day columns, so only the label column and section
        // numbers are drawn and days is never indexed.
        List<DayLesson> days = mWeek == null ? null : mWeek.getDayLessons();
        int dayCount = days == null ? 0 : days.size();
        if (mHideWeekend || displayType == DISPLAY_WORKDAYS) {
            // min keeps shorter weeks as they are: 7 days become 5, and 3 days stay 3.
            dayCount = Math.min(dayCount, 5);
        }
        String[] dayNames = getResources().getStringArray(R.array.syllabus_weeks);

        LinearLayout header = newRow();
        header.addView(newCell("", false), cellParams(0.6f));
        for (int d = 0; d < dayCount; d++) {
            String date = days.get(d).getDate();
            // Day names are taken by position, so column 0 gets the first array entry.
            // substring(5) drops the first five characters of the date, so a yyyy-MM-dd date shows
            // as MM-dd.
            String label = (d < dayNames.length ? dayNames[d] : "") + "\n" + (date == null ? "" : date.substring(5));
            // Only an exact string match with serverDay gives the header the current-day
            // background.
            TextView cell = newCell(label, date != null && date.equals(serverDay));
            header.addView(cell, cellParams(1f));
        }
        mGrid.addView(header);

        // Sections run from 1 to lessonNum, matching the numbers held in each lesson's section
        // array.
        for (int section = 1; section <= lessonNum; section++) {
            LinearLayout row = newRow();
            row.addView(newCell(String.valueOf(section), false), cellParams(0.6f));
            for (int d = 0; d < dayCount; d++) {
                final SimpleCourse course = findCourse(days.get(d), section);
                // These finals let the click listener capture this cell's 1-based day and section
                // rather than the loop variables.
                final int day = d + 1;
                final int sectionNo = section;
                TextView cell = newCell(course == null ? "" : course.getName(), false);
                if (course != null) {
                    cell.setBackgroundResource(R.drawable.syllabus_course_bg);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) {
                            return;
                        }
                        if (course != null) {
                            mListener.onClick(course);
                        } else {
                            mListener.onClick(day, sectionNo);
                        }
                    }
                });
                row.addView(cell, cellParams(1f));
            }
            mGrid.addView(row);
        }
    }

    /**
     * Scans the lessons in list order and returns the course of the first one whose section array
     * holds the section. A lesson covering sections 3 and 4 therefore fills rows 3 and 4 with the
     * same course. A null lesson list or section array counts as no match.
     */
    private static SimpleCourse findCourse(DayLesson day, int section) {
        List<Lesson> lessons = day.getLessons();
        if (lessons == null) {
            return null;
        }
        for (Lesson lesson : lessons) {
            int[] sections = lesson.getLesson();
            if (sections == null) {
                continue;
            }
            for (int s : sections) {
                if (s == section) {
                    return lesson.getSimpleCourse();
                }
            }
        }
        return null;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(String text, boolean today) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // The minimum height is 48 dp converted with the screen density; at density 2 that is 96
        // px.
        cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        cell.setTextColor(getResources().getColor(R.color.syllabus_spinner_item));
        if (today) {
            cell.setBackgroundResource(R.drawable.syllabus_lessonbg_current_bg);
        }
        return cell;
    }

    /**
     * Width 0 with a weight makes LinearLayout share the row by weight; with five day columns, the
     * label column gets 0.6/5.6 of the width.
     */
    private static LinearLayout.LayoutParams cellParams(float weight) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
    }
}
