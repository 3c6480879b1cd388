/*
 * Reports vote-module clicks and page lifecycle to the host framework's analytics. Each call
 * builds a MapScriptable payload and fires it through AppFactory as the
 * "appfactory_data_analytics_event" event. Click trackers pass a fixed event name to sendEvent,
 * which sends "onevent" when there are no parameters and "oneventvalue" with a parameter map
 * otherwise. The page trackers send onResume/onPause and onPageStart/onPageEnd, and BaseActivity
 * calls them from its own onResume and onPause. All methods are static and keep no state.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class VoteAnalytics {
    /**
     * 点击进入投票中列表item
     * */
    public static void trackVotingListItemClick() {
        sendEvent("social_ndvote_main_voting_list_item_click", null);
    }

    /**
     * 点击进入已结束列表item
     */
    public static void trackVoteEndListItemClick() {
        sendEvent("social_ndvote_main_vote_end_list_item_click", null);
    }

    /**
     * 点击发起投票按钮
     */
    public static void trackStartVoteClick() {
        sendEvent("social_ndvote_main_start_vote_click", null);
    }

    /**
     * 点击删除投票
     */
    public static void trackDeleteVoteClick() {
        sendEvent("social_ndvote_detail_to_delete_vote_click", null);
    }


    /**
     * 点击确认删除投票
     * */
    public static void trackConfirmDeleteVoteClick() {
        sendEvent("social_ndvote_detail_to_confirm_delete_vote_click", null);
    }

    /**
     * 点击取消删除投票
     * */
    public static void trackCancelDeleteVoteClick() {
        sendEvent("social_ndvote_detail_to_cancel_delete_vote_click", null);
    }
    /**
     * 点击进入投票
     * */
    public static void trackVoteClick(Context context) {
        // Exceptions from the lookup or the send are caught and dropped, so a tracking failure
        // doesn't reach the click handler.
        try {
            // StyleUtils.contextThemeWrapperToActivity turns the context into an activity, and its
            // type picks the event name: list screen or detail screen. A null result or any other
            // activity sends nothing.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            if (activity instanceof VoteListActivity) {
                sendEvent("social_ndvote_main_to_vote_click", null);
            } else if (activity instanceof VoteDetailActivity) {
                sendEvent("social_ndvote_detail_to_vote_click", null);
            }
        } catch (Exception ignore) {
        }
    }
    /**
     * 完成投票按钮点击事件
     * */
    public static void trackEditFinishVote(VoteInfo voteInfo) {
        // A null VoteInfo sends no event at all.
        if (voteInfo != null) {
            Map<String, Object> param = new HashMap<>();
            // If any getter throws, for example getItems() returning null, the whole event is
            // dropped rather than sent with partial parameters.
            try {
                // 投票选项数
                param.put("social_ndvote_edit_finish_vote_param_vote_item_total", voteInfo.getItems()
                        .size());
                // Flags are recorded as strings. For example, a picture vote with multiple
                // selection, no description and a deadline gives "text&pic", "multiple",
                // is_has_info "false" and is_has_deadline "true".
                param.put("social_ndvote_edit_finish_vote_param_vote_attribute",
                        voteInfo.isPicType() ? "text&pic" : "text");
                param.put("social_ndvote_edit_finish_vote_param_vote_type",
                        voteInfo.isMutilSelect() ? "multiple" : "single");
                param.put("social_ndvote_edit_finish_vote_param_is_has_info",
                        TextUtils.isEmpty(voteInfo.getContent()) ? "false" : "true");
                param.put("social_ndvote_edit_finish_vote_param_is_has_deadline",
                        voteInfo.getDeadLine() == null ? "false" : "true");
                sendEvent("social_ndvote_edit_finish_vote_click", param);
            } catch (Exception ignore) {
            }
        }
    }
    /**
     * Events go through the application context, so callers need no context of their own. A
     * non-null map, even an empty one, switches operate_name to "oneventvalue" and attaches the
     * map under operate_param_map.
     */
    public static void sendEvent(String event, Map<String, Object> param) {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable data = new MapScriptable();
        if (param != null) {
            data.put("operate_name", "oneventvalue");
            data.put("operate_param", event);
            data.put("operate_param_map", param);
        } else {
            data.put("operate_name", "onevent");
            data.put("operate_param", event);
        }

        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }


    /**
     * Carries no operate_param, so page identity comes from the paired trackPageStart call.
     */
    public static void trackPageResume() {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onResume");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    public static void trackPagePause() {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPause");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * Pages are identified by the fully qualified class name, and a null class throws
     * NullPointerException here.
     */
    public static void trackPageStart(Class clz) {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPageStart");
        data.put("operate_param", clz.getName());
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    public static void trackPageEnd(Class clz) {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onPageEnd");
        data.put("operate_param", clz.getName());
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }
}
