package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One entry of the week spinner: its number, its name ("第3周"), its dates and whether it is the
 * current week. Kept as JSON in the preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleWeek implements Serializable {
    private int weekIndex;
    private String weekName;
    private String fromTo;
    private boolean current;

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getFromTo() {
        return fromTo;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
