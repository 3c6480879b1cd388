/*
 * Reads the syllabus settings by appending "setting" to the configured base URL and parsing the
 * reply into a SyllabusSet.
 */
package com.nd.sdp.android.syllabus.model.data.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.SyllabusUrlCfg;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class SyllabusSetDao extends RestDao<SyllabusSet>{


    @Override
    protected String getResourceUri() {
        return SyllabusUrlCfg.getInstance().getSyllabusUrl();
    }

    public SyllabusSet getSyllabusSet() throws DaoException {
        String url=getResourceUri()+"setting";

        // The anonymous TypeReference subclass keeps the generic target type, so Jackson can map
        // the body.
        return get(url,null,new TypeReference<SyllabusSet>(){});
    }
}
