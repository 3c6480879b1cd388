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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
            Map<String, Object> body = new HashMap<>();
            body.put("biz_type", bizType);
            body.put("objects", objects);
            return call(new ClientResource(url("interactions/commented")), body, CmtIrtCommentedInfoList.class);
        }
    }

    public static class CounterService {
        public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String bizType, String objectType,
                List<String> objectIds, List<String> levels, boolean withDetail) throws DaoException {
            Map<String, Object> body = new HashMap<>();
            body.put("biz_type", bizType);
            body.put("object_type", objectType);
            body.put("object_ids", objectIds);
            body.put("levels", levels);
            return call(new ClientResource(url("counters/levels")), body, CmtIrtObjectLevelCounterList.class);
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
