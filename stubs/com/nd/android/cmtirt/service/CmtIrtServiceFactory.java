// Stand-in: the comment/interaction (cmtIrt) SDK's services over REST at the cmtIrt server.
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public enum CmtIrtServiceFactory {
    INSTANCE;

    private final InterActionService mInterActionService = new InterActionService();
    private final CounterService mCounterService = new CounterService();
    private final CommentService mCommentService = new CommentService();

    public InterActionService getCmtIrtInterActionService() {
        return mInterActionService;
    }

    public CounterService getCmtIrtCounterService() {
        return mCounterService;
    }

    public CommentService getCmtIrtCommentService() {
        return mCommentService;
    }

    static String url(String path) {
        return CmtIrtConfigManager.INSTANCE.getCmtIrtConfig().getCmtIrtUrl() + path;
    }

    static String join(List<String> values) {
        StringBuilder out = new StringBuilder();
        for (String value : values) {
            out.append(out.length() == 0 ? "" : ",").append(value);
        }
        return out.toString();
    }

    static <T> T call(ClientResource resource, Object body, Class<T> type) throws DaoException {
        try {
            if (body == null) {
                return resource.get(type);
            }
            resource.addField(body);
            return resource.post(type);
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    public static class InterActionService {
        public CmtIrtInterAction likeObject(CmtIrtPostInterAction action) throws DaoException {
            return call(new ClientResource(url("interactions")), action, CmtIrtInterAction.class);
        }

        public CmtIrtCommentedInfoList getCommentedInfoList(String bizType, List<CmtIrtCommentedInfo> objects)
                throws DaoException {
            StringBuilder refs = new StringBuilder();
            for (CmtIrtCommentedInfo object : objects) {
                refs.append(refs.length() == 0 ? "" : ",").append(object.getObjectId()).append(':').append(object.getObjRefId());
            }
            return call(new ClientResource(url("interactions/commented?biz_type=" + bizType + "&objects=" + refs)), null,
                    CmtIrtCommentedInfoList.class);
        }
    }

    public static class CounterService {
        public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String bizType, String objectType,
                List<String> objectIds, List<String> levels, boolean withDetail) throws DaoException {
            return call(new ClientResource(url("counters?biz_type=" + bizType + "&object_type=" + objectType
                    + "&object_ids=" + join(objectIds) + "&levels=" + join(levels))), null, CmtIrtObjectLevelCounterList.class);
        }
    }

    public static class CommentService {
        public CmtIrtCommentList getCommentList(String bizType, String objectId, long maxId, int offset, int limit,
                boolean withChildren, String level) throws DaoException {
            return call(new ClientResource(url("comments?biz_type=" + bizType + "&object_id=" + objectId
                    + "&$offset=" + offset + "&$limit=" + limit + "&level=" + level)), null, CmtIrtCommentList.class);
        }
    }
}
