/*
 * A plain holder for one day's reminder state: a day string, a has-course flag and two week
 * numbers. It has no Jackson annotations or Serializable marker, and unset fields stay null, false
 * or 0.
 */
package com.nd.sdp.android.syllabus.model.entity;

public class RemindDay {
    private String day;
    private boolean hasCourse;
    private int remindCurrentWeek;
    private int remindSearchWeek;


    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public int getRemindCurrentWeek() {
        return remindCurrentWeek;
    }

    public void setRemindCurrentWeek(int remindCurrentWeek) {
        this.remindCurrentWeek = remindCurrentWeek;
    }

    public int getRemindSearchWeek() {
        return remindSearchWeek;
    }

    public void setRemindSearchWeek(int remindSearchWeek) {
        this.remindSearchWeek = remindSearchWeek;
    }
}
