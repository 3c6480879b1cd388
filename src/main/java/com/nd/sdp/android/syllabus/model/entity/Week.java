/*
 * One week of the timetable as parsed from JSON: month text, a current-week flag, the week number
 * as a string and the daily lessons under "week_list".
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Week implements Serializable {

    private String month;

    @JsonProperty("is_current_week")
    private boolean isCurrentWeek;

    @JsonProperty("week_no")
    private String weekNo;

    @JsonProperty("week_list")
    private List<DayLesson> dayLessons;

    /**
     * Returns the internal list itself, so changes made through it alter this Week.
     */
    public List<DayLesson> getDayLessons() {
        return dayLessons;
    }

    /**
     * Copies the given items into a new ArrayList, so later changes to the caller's list don't
     * show here; a null argument throws NullPointerException from addAll.
     */
    public void setDayLessons(List<DayLesson> dayLessonsData) {
        this.dayLessons =new ArrayList<>();
        this.dayLessons.addAll(dayLessonsData);
    }


    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }

}
