/*
 * Holds term-wide syllabus settings parsed from JSON: current week, week count, lesson count,
 * lesson times, date range, server time and time zone. Jackson maps each snake_case key to a field
 * through @JsonProperty. The fields are package-private with plain accessors, and only the server
 * time is altered on the way in.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SyllabusSet implements Serializable{

    @JsonProperty("current_week")
    int currentWeek;

    @JsonProperty("end_date")
    String endDate;

    @JsonProperty("lesson_num")
    int lessonNum;

    /**
     * The field keeps the JSON key's underscore name, so its accessors are getLesson_time and
     * setLesson_time.
     */
    @JsonProperty("lesson_time")
    String[] lesson_time;

    @JsonProperty("server_time")
    String serverTime;

    @JsonProperty("start_date")
    String startDate;

    @JsonProperty("term_num")
    int termNum;

    @JsonProperty("time_zone")
    String timeZone;

    /**
     * Named weekDisplayType in code but read from "week_display".
     */
    @JsonProperty("week_display")
    int weekDisplayType;

    @JsonProperty("week_num")
    int weekNum;


    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String[] getLesson_time() {
        return lesson_time;
    }

    public void setLesson_time(String[] lesson_time) {
        this.lesson_time = lesson_time;
    }

    public int getLessonNum() {

        return lessonNum;
    }
    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }


    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        // Keeps only the text before the first space: "12 34" is stored as "12", a leading space
        // leaves an empty string, and null or space-free values are stored unchanged.
        this.serverTime = (serverTime!=null&&serverTime.contains(" "))? serverTime.substring(0,serverTime.indexOf(" ")):serverTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getTermNum() {
        return termNum;
    }

    public void setTermNum(int termNum) {
        this.termNum = termNum;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getWeekDisplayType() {
        return weekDisplayType;
    }

    public void setWeekDisplayType(int weekDisplayType) {
        this.weekDisplayType = weekDisplayType;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
