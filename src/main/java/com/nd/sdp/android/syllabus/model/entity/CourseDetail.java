/*
 * Holds the full detail of one course as parsed from JSON, extending SimpleCourse with schedule,
 * teacher and credit fields. Jackson maps snake_case keys to camelCase fields through
 * @JsonProperty, while lessons, remark, term, week and weeks match their JSON keys by name. Each
 * field has a plain getter and setter with no checks, so any key missing from the response leaves
 * its default: null for strings and 0 for numbers.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Java serialization writes SimpleCourse's fields only if SimpleCourse is itself Serializable;
 * otherwise they are rebuilt through its no-argument constructor.
 */
public class CourseDetail extends SimpleCourse implements Serializable {
    private String lessons;
    @JsonProperty("lesson_time")
    private  String lessonTime;
    @JsonProperty("org_name")
    private String orgName;
    /**
     * startYear and endYear are plain ints, and no check ties one to the other.
     */
    @JsonProperty("start_year")
    private int startYear;
    @JsonProperty("end_year")
    private int endYear;

    /**
     * Kept as an int, unlike weeks below, which stays as the raw string.
     */
    @JsonProperty(value="week_distribute")
    private int weekDistribute;
    private String remark;
    /**
     * Assistant and teacher ids are kept as strings, each next to its display name.
     */
    @JsonProperty("teacher_assistant_id")
    private String teacherAssistantId;
    @JsonProperty("teacher_assistant_name")
    private String teacherAssistantName;
    @JsonProperty("teacher_id")
    private String teacherId;
    @JsonProperty("teacher_name")
    private String teacherName;
    private int term;
    @JsonProperty("total_hour")
    private float totalHour;
    @JsonProperty("total_score")
    private float totalScore;
    /**
     * week is a single int, while weeks is left as a String in whatever form the server sends.
     */
    private int week;
    private String weeks;
    @JsonProperty("teacher_img")
    private String teacherImg;

    public int getWeekDistribute() {
        return weekDistribute;
    }

    public void setWeekDistribute(int weekDistribute) {
        this.weekDistribute = weekDistribute;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }


    public String getLessons() {
        return lessons;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public String getTeacherAssistantId() {
        return teacherAssistantId;
    }

    public void setTeacherAssistantId(String teacherAssistantId) {
        this.teacherAssistantId = teacherAssistantId;
    }

    public String getTeacherAssistantName() {
        return teacherAssistantName;
    }

    public void setTeacherAssistantName(String teacherAssistantName) {
        this.teacherAssistantName = teacherAssistantName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public float getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(float totalHour) {
        this.totalHour = totalHour;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }


    public String getLessonTime(){
        return lessonTime;
    }
}
