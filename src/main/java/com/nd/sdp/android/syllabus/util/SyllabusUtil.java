/*
 * Turns one week's lessons into per-day reminder records. Each record is saved as JSON in shared
 * preferences under "remindDay:" followed by that day's date string.
 */
package com.nd.sdp.android.syllabus.util;

import android.util.Log;

import com.nd.sdp.android.syllabus.model.entity.DayLesson;
import com.nd.sdp.android.syllabus.model.entity.RemindDay;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;


public class SyllabusUtil {
    public SyllabusUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void saveDayLessons(SharedPreferencesUtil preferencesUtil, Week weekDetial){
        int remindWeek = Integer.valueOf(weekDetial.getWeekNo());
        List<DayLesson> dayLessons = weekDetial.getDayLessons();
        int dayLength = dayLessons.size();
        for(int i=0;i<dayLength;i++){
            DayLesson dayLesson = dayLessons.get(i);
            RemindDay remindDay = new RemindDay();
            String day = dayLesson.getDate();
            remindDay.setDay(day);
            // A day with lessons records the week number as its current week. Its search week is
            // the same week, except on the last day in the list, which points one week ahead (week
            // 5 gives 6). Days without lessons set neither week here.
            if(dayLesson.getLessons() != null && dayLesson.getLessons().size()>0){
                remindDay.setHasCourse(true);
                remindDay.setRemindCurrentWeek(remindWeek);
                if(i+1 == dayLength){
                    remindDay.setRemindSearchWeek(remindWeek+1);
                }else{
                    remindDay.setRemindSearchWeek(remindWeek);
                }
            }else{
                remindDay.setHasCourse(false);
            }
            // Each day is serialized separately. A failure skips only that day's key, and any
            // older value stored under it stays in place.
            try {
                String json = Json2Std.getObectMapper().writeValueAsString(remindDay);
                preferencesUtil.putString("remindDay:"+day,json);
            } catch (Exception e) {
                Log.d("SyllabusUtil","writeValueAsString as error");
            }
        }
    }
}
