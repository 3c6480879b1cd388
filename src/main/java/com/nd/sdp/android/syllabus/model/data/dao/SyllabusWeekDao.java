/*
 * Loads week schedules from the syllabus REST service: a single week by GET, or the whole list by
 * POST.
 */
package com.nd.sdp.android.syllabus.model.data.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.SyllabusUrlCfg;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONObject;

public class SyllabusWeekDao extends RestDao<Week> {

    @Override
    protected String getResourceUri() {
        return SyllabusUrlCfg.getInstance().getSyllabusUrl();
    }

    public Week getWeekData(int week) throws DaoException {
        String url = getResourceUri()+"course/week";
        // Week 3 gives base + "course/week/3", while -1 leaves base + "course/week".
        if(week != -1){    //week为-1不需要路径拼接
            url+="/"+week;
        }
        return get(url,null,new TypeReference<Week>(){});

    }

    public List<Week> fetchData() throws DaoException {
        String url = getResourceUri()+"course";
        JSONObject jo =new JSONObject();
        // The body is an empty JSON object, "{}", and the reply is parsed as a list of weeks.
        return post(url,jo.toString(),null,new TypeReference<List<Week>>(){});
    }
}
