/*
 * Fetches one course's detail from the syllabus REST base URL and parses the response into a
 * CourseDetail.
 */
package com.nd.sdp.android.syllabus.model.data.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.SyllabusUrlCfg;
import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class SyllabusDetailDao extends RestDao<CourseDetail>{
    @Override
    protected String getResourceUri() {
        return SyllabusUrlCfg.getInstance().getSyllabusUrl();
    }
    public CourseDetail getCourseDetailByPlanId(String plan_id) throws DaoException{
        // This is plain concatenation: plan_id "42" gives base + "course/42", and a null id
        // becomes the text "null".
        String url= getResourceUri()+"course/"+plan_id;
        return get(url, null, new TypeReference<CourseDetail>(){});

    }

}
