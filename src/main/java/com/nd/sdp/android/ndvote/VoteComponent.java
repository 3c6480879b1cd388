/*
 * Plugs the vote feature into the app framework as a component. onInit gives the vote SDK its
 * service host, read from this component's configuration; afterInit registers handlers for the
 * get-vote-view and delete-vote events and starts the image loader. getPage and goPage turn cmp
 * page URIs into activity intents with typed extras. receiveEvent dispatches incoming events to
 * their handlers, and the static trigger methods broadcast publish, vote and delete outcomes to
 * other components.
 */
package com.nd.sdp.android.ndvote;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.ndvote.imageloader.ImageLoaderManager;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteView;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvote.util.VoteDisplayUtils;
import com.nd.sdp.android.ndvotesdk.IVoteSdkConfig;
import com.nd.sdp.android.ndvotesdk.VoteSdkManager;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * VoteComponent
 */
public class VoteComponent extends ComponentBase {

    /**
     * Component id used both to look up this component's service configuration and as the target
     * of the registered event handlers.
     */
    public static final String VOTE_COMPONENT_ID = "com.nd.social.component.ndvote";

    /**
     * Type tags for fillWrapper, deciding how a string URI parameter is converted before it is put
     * into the intent.
     */
    private static final int PARAM_TYPE_INTEGER = 1;
    private static final int PARAM_TYPE_LONG = 2;
    private static final int PARAM_TYPE_STRING = 3;
    private static final int PARAM_TYPE_BOOLEAN = 4;

    /**
     * Each registered event name is paired with the method name that receiveEvent is later called
     * with.
     */
    public static final String HANDLER_GET_VOTE_VIEW_ENENT = "onGetVoteView";
    public static final String HANDLER_GET_VOTE_VIEW_METHORD = "onGetVoteViewMethod";
    public static final String HANDLER_DELETE_VOTE_EVENT = "onDeleteVote";
    public static final String HANDLER_DELETE_VOTE_METHORD = "onDeleteVoteMethod";
    public static final String EVENT_PUBLISH_VOTE = "publishVote";
    public static final String EVENT_DO_VOTE = "doVote";
    public static final String EVENT_DELETE_VOTE = "deleteVote";
    public static final String EVENT_PARAM_VOTE_ID = "voteId";
    public static final String EVENT_PARAM_VOTE_INFO = "voteInfo";
    public static final String EVENT_PARAM_VOTE_VIEW = "voteView";
    /**
     * The vote and delete payloads share the same isSuccess and errorCode keys.
     */
    public static final String EVENT_PARAM_DO_VOTE_IS_SUCCESS = "isSuccess";
    public static final String EVENT_PARAM_DO_VOTE_ERROR_CODE = "errorCode";
    public static final String EVENT_PARAM_DELETE_VOTE_IS_SUCCESS = "isSuccess";
    public static final String EVENT_PARAM_DELETE_VOTE_ERROR_CODE = "errorCode";

    private static final String VOTE_PROTACAL = "cmp";
    private static final String VOTE_PUBLISH_PAGE = "VotePublish";
    private static final String VOTE_LIST_PAGE = "VoteList";
    private static final String VOTE_DETAIL_PAGE = "VoteDetail";
    private static final String PARAM_SCOPE_TYPE = "scopeType";
    private static final String PARAM_SCOPE_ID = "scopeId";
    private static final String PARAM_BIZ_TYPE = "bizType";
    private static final String PARAM_VOTE_ID = "voteId";

    private static final String Tag = "VoteComponent";

    private static final String PROPERTY_KEY_SERVICE_HOST = "ndvote_service_host";

    @Override
    public void onInit() {
        VoteSdkManager.getInstance().init(new IVoteSdkConfig() {
            @Override
            public String getVoteUrl() {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                String host = null;
                if (configManager != null) {
                    host = configManager.getServiceBean(VOTE_COMPONENT_ID).
                            getProperty(PROPERTY_KEY_SERVICE_HOST, null);
                }
                return host;
            }
        });
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Logger.d(Tag, "afterInit");
        //注册组件事件
        AppFactory.instance().registerEvent(getContext(), HANDLER_DELETE_VOTE_EVENT,
                VOTE_COMPONENT_ID,
                HANDLER_DELETE_VOTE_METHORD, true);
        AppFactory.instance().registerEvent(
                getContext(),
                HANDLER_GET_VOTE_VIEW_ENENT, VOTE_COMPONENT_ID, HANDLER_GET_VOTE_VIEW_METHORD, true);
        //初始化ImageLoader
        ImageLoaderManager.getInstance().init2(getContext().getApplicationContext());
    }


    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri preUri) {
        PageWrapper pageWrapper = null;
        Intent intent = null;
        if (preUri != null && preUri.getProtocol().equals(VOTE_PROTACAL)) {
            String pageName = preUri.getPageName();
            Map<String, String> param = preUri.getParam();

            if (pageName.equals(VOTE_PUBLISH_PAGE)) {
                pageWrapper = new PageWrapper(VotePublishActivity.class.getName());
                intent = new Intent(context, VotePublishActivity.class);
                if (param != null) {
                    // E.g. scopeType=2 becomes the int extra 2, while a non-number such as x is
                    // handed to parseInt with -1 as the fallback.
                    fillWrapper(pageWrapper, intent, PARAM_SCOPE_TYPE, param.get(PARAM_SCOPE_TYPE),
                            PARAM_TYPE_INTEGER);
                    fillWrapper(pageWrapper, intent, PARAM_SCOPE_ID, param.get(PARAM_SCOPE_ID),
                            PARAM_TYPE_STRING);
                    fillWrapper(pageWrapper, intent, PARAM_BIZ_TYPE, param.get(PARAM_BIZ_TYPE),
                            PARAM_TYPE_STRING);
                }
            } else if (pageName.equals(VOTE_LIST_PAGE)) {
                pageWrapper = new PageWrapper(VoteListActivity.class.getName());
                intent = new Intent(context, VoteListActivity.class);
                if (param != null) {
                    fillWrapper(pageWrapper, intent, PARAM_SCOPE_TYPE, param.get(PARAM_SCOPE_TYPE),
                            PARAM_TYPE_INTEGER);
                    fillWrapper(pageWrapper, intent, PARAM_SCOPE_ID, param.get(PARAM_SCOPE_ID),
                            PARAM_TYPE_STRING);
                    fillWrapper(pageWrapper, intent, PARAM_BIZ_TYPE, param.get(PARAM_BIZ_TYPE),
                            PARAM_TYPE_STRING);
                }
            } else if (pageName.equals(VOTE_DETAIL_PAGE)) {
                pageWrapper = new PageWrapper(VoteDetailActivity.class.getName());
                intent = new Intent(context, VoteDetailActivity.class);
                if (param != null) {
                    fillWrapper(pageWrapper, intent, PARAM_VOTE_ID, param.get(PARAM_VOTE_ID),
                            PARAM_TYPE_STRING);
                }
            }
            if (pageWrapper != null) {
                // The wrapper is marked with firsPage true and carries the intent, so goPage and
                // other callers get both from one object.
                pageWrapper.setParam("firsPage", "true");
                pageWrapper.setIntent(intent);
            }
        }
        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri prePageUri) {
        if (prePageUri != null && prePageUri.getProtocol().equals(VOTE_PROTACAL)) {
            PageWrapper pageWrapper = this.getPage(context, prePageUri);
            if (pageWrapper != null) {
                Intent intent = pageWrapper.getIntent();
                if (intent != null) {
                    intent.putExtra("firsPage", "");
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void goPageForResult(PageUri prePageUri, ICallBackListener callBackListener) {

    }

    @Override
    public void loginInEvent(MapScriptable data) {
        super.loginInEvent(data);
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable inContext) {
        Logger.d(Tag, "receiveEvent: methodName:" + methodName);
        if (context == null || TextUtils.isEmpty(methodName)) {
            return super.receiveEvent(context, methodName, inContext);
        }
        if (HANDLER_GET_VOTE_VIEW_METHORD.equals(methodName) && inContext != null) {
            return onGetVoteViewEvent(context, inContext);
        }
        if (HANDLER_DELETE_VOTE_METHORD.equals(methodName) && inContext != null && inContext.get(EVENT_PARAM_VOTE_ID) instanceof String) {
            return onDeleteVoteEvent(context, inContext);
        } else {
            return super.receiveEvent(context, methodName, inContext);
        }
    }

    /**
     * Reuses the view passed in when there is one, which must then be a VoteView, or creates one.
     * The vote info, possibly null, is bound to it, and the view is returned under the voteView
     * key.
     */
    private MapScriptable onGetVoteViewEvent(Context context, MapScriptable inContext) {
        View _view = (View) inContext.get(EVENT_PARAM_VOTE_VIEW);
        VoteInfo voteInfo = (VoteInfo) inContext.get(EVENT_PARAM_VOTE_INFO);
        VoteView voteView = null;
        if (_view == null) {
            voteView = new VoteView(context, null);
        } else {
            voteView = (VoteView) _view;
        }
        voteView.setVoteInfo(voteInfo);

        MapScriptable resultContext = new MapScriptable();
        resultContext.put(EVENT_PARAM_VOTE_VIEW, voteView);
        return resultContext;
    }

    /**
     * Deletes the vote synchronously through VoteManager and returns the voteId with isSuccess
     * either way; a DaoException gives false and is logged, and no errorCode is set.
     */
    MapScriptable onDeleteVoteEvent(Context context, MapScriptable inContext) {

        String voteId = (String) inContext.get(EVENT_PARAM_VOTE_ID);

        VoteManager manager = VoteManager.getInstance().init();
        MapScriptable resultContext = new MapScriptable();
        try {
            manager.deleteVote(voteId);
            resultContext.put(EVENT_PARAM_VOTE_ID, voteId);
            resultContext.put(EVENT_PARAM_DELETE_VOTE_IS_SUCCESS, true);

        } catch (DaoException ex) {
            resultContext.put(EVENT_PARAM_VOTE_ID, voteId);
            resultContext.put(EVENT_PARAM_DELETE_VOTE_IS_SUCCESS, false);
            Logger.w(Tag, ex.toString());
        }
        return resultContext;
    }

    /**
     * voteInfo must be non-null, since its id is read for the payload.
     */
    public static void triggerPublishVoteEvent(Context context, VoteInfo voteInfo) {
        MapScriptable argument = new MapScriptable();
        argument.put(EVENT_PARAM_VOTE_ID, voteInfo.getId());
        argument.put(EVENT_PARAM_VOTE_INFO, voteInfo);
        AppFactory.instance().triggerEvent(context, EVENT_PUBLISH_VOTE, argument);
    }

    public static void triggerDoVoteEvent(Context context, String voteId, VoteInfo voteinfo, boolean isSuccess, String errorCode) {
        MapScriptable argument = new MapScriptable();
        argument.put(EVENT_PARAM_VOTE_ID, voteId);
        argument.put(EVENT_PARAM_VOTE_INFO, voteinfo);
        argument.put(EVENT_PARAM_DO_VOTE_IS_SUCCESS, isSuccess);
        argument.put(EVENT_PARAM_DO_VOTE_ERROR_CODE, errorCode);
        Logger.d(Tag, "投票ID:" + voteId + "是否成功:" + isSuccess);
        AppFactory.instance().triggerEvent(context, EVENT_DO_VOTE, argument);
    }

    public static void triggerDeleteVoteEvent(Context context, String voteId, boolean isSuccess, String errorCode) {
        MapScriptable argument = new MapScriptable();
        argument.put(EVENT_PARAM_VOTE_ID, voteId);
        argument.put(EVENT_PARAM_DELETE_VOTE_IS_SUCCESS, isSuccess);
        argument.put(EVENT_PARAM_DELETE_VOTE_ERROR_CODE, errorCode);
        Logger.d(Tag, "投票ID:" + voteId + "是否成功:" + isSuccess);
        AppFactory.instance().triggerEvent(context, EVENT_DELETE_VOTE, argument);
    }

    /**
     * Copies one URI parameter into the wrapper as the raw string and into the intent converted by
     * paramType. A null value, empty key or null target does nothing; an unknown type still sets
     * the wrapper parameter but adds no extra.
     */
    private void fillWrapper(PageWrapper pageWrapper, Intent intent, String key, String value,
            int paramType) {
        if (pageWrapper == null || intent == null
                    || TextUtils.isEmpty(key)
                || value == null) {
            return;
        }
        pageWrapper.setParam(key, value);
        switch (paramType) {
            // Numbers that fail to parse become -1 and booleans false, using the fallbacks passed
            // here.
            case PARAM_TYPE_INTEGER:
                intent.putExtra(key, VoteDisplayUtils.parseInt(value, -1));
                break;
            case PARAM_TYPE_LONG:
                intent.putExtra(key, VoteDisplayUtils.parseLong(value, -1L));
                break;
            case PARAM_TYPE_STRING:
                intent.putExtra(key, value);
                break;
            case PARAM_TYPE_BOOLEAN:
                intent.putExtra(key, VoteDisplayUtils.parseBoolean(value, false));
                break;

            default:
                break;
        }
    }
}
