/*
 * Bundles the settings, one week's schedule and a week list into one object so they travel
 * together; the setters store references as given, without copying.
 */
package com.nd.sdp.android.syllabus.model.entity;

import java.util.List;

/**
 *
 * 用于存储 SyllabusSet week   weeks 的合并模型
 */
public class SyllabusMarge {

    private SyllabusSet syllabusSet;//课程表基础信息
    private Week week;//周信息
    /**
     * Holds SimpleWeek items rather than full Week objects.
     */
    private List<SimpleWeek> weeks;

    public SyllabusSet getSyllabusSet() {
        return syllabusSet;
    }

    public void setSyllabusSet(SyllabusSet syllabusSet) {
        this.syllabusSet = syllabusSet;
    }

    public Week getWeek() {
        return week;
    }

    public void setWeek(Week week) {
        this.week = week;
    }

    public void setWeeks(List<SimpleWeek> weeks) {
        this.weeks = weeks;
    }

    public List<SimpleWeek> getWeeks() {
        return weeks;
    }
}
