/*
 * An eager singleton that hands each data request to a REST DAO and returns the parsed entity
 * unchanged. Every call builds a fresh DAO, so no connection or cache state is kept here, and any
 * DaoException passes straight to the caller.
 */
package com.nd.sdp.android.syllabus.model.data;

import com.nd.sdp.android.syllabus.model.data.dao.SyllabusDetailDao;
import com.nd.sdp.android.syllabus.model.data.dao.SyllabusSetDao;
import com.nd.sdp.android.syllabus.model.data.dao.SyllabusWeekDao;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class DataManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static DataManager ourInstance = new DataManager();

    public static DataManager getInstance() {
        return ourInstance;
    }

    private DataManager() {
    }

    /**
     * 课程表基础信息
     */
    public SyllabusSet getSyllabusSet() throws DaoException {
        SyllabusSetDao syllabusDao = new SyllabusSetDao();
        return syllabusDao.getSyllabusSet();
    }

    /**
     * 某一周课程信息
     */
    public Week weekData(int week) throws DaoException {
        // Passing -1 asks the DAO for the week path with no number appended; any other value is
        // added as a path segment.
        SyllabusWeekDao syllabusWeekDao = new SyllabusWeekDao();
        return syllabusWeekDao.getWeekData(week);
    }

    /**
     * 某门课程的详情
     */
    public CourseDetail getCourseDetailByPlanId(String plan_id) throws DaoException {
        SyllabusDetailDao syllabusDetailDao =new SyllabusDetailDao();
        final CourseDetail courseDetail =syllabusDetailDao.getCourseDetailByPlanId(plan_id);

        return courseDetail;
    }

    /**
     * 请求接口返回课表信息
     */
    public List<Week> fetchData() throws  DaoException{
        SyllabusWeekDao syllabusWeekDao = new SyllabusWeekDao();
        return syllabusWeekDao.fetchData();
    }

}
