/*
 * Sends analytics events for the guard feature through AppFactory. Each public method pairs one
 * event id constant with a map from assembleEventData, which holds only the current user's gender
 * text. It passes both to triggerAppFactoryEvent, which packs them into a MapScriptable under
 * fixed operate_* keys, fires appfactory_data_analytics_event and logs the id. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 监护功能外部统计
 */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    /**
     * Event id strings; each is sent as operate_param, so changing one changes the id that
     * analytics receives.
     */
    public static final String EVENT_ID_ENTER = "social_guard_cq_enter";
    public static final String EVENT_ID_ENTER_FAILED = "social_guard_cq_enter_failed";
    public static final String EVENT_ID_ACCELERATION_BTN_CLICKED = "social_guard_cq_acceleration_btn_clicked";
    public static final String EVENT_ID_ACCELERATED_BY_MERGE = "social_guard_cq_accelerated_by_merge";
    public static final String EVENT_ID_ACCELERATED_BY_MERGE_SAME = "social_guard_cq_accelerated_by_merge_samecard";
    public static final String EVENT_ID_TWO_HOURS_ACCELERATED_BY_COINS = "social_guard_cq_two_hours_accelerated_by_coins";
    public static final String EVENT_ID_ALL_ACCELERATED_BY_COINS = "social_guard_cq_all_accelerated_by_coins";
    public static final String EVENT_ID_TOP_N_BTN_CLICKED = "social_guard_cq_top_n_btn_clicked";
    public static final String EVENT_ID_STATUS_BTN_CLICKED = "social_guard_cq_status_btn_clicked";
    public static final String EVENT_ID_STATUS_CHANGED = "social_guard_cq_status_changed";
    public static final String EVENT_ID_SWITCH_TO_MY_GUARDED_PEOPLE = "social_guard_cq_switch_to_my_guarded_people";
    public static final String EVENT_ID_SWITCH_TO_MY_GUARDS = "social_guard_cq_switch_to_my_guards";
    public static final String EVENT_ID_BEST_GUARDED_PEOPLE_SUCCESS = "social_guard_cq_best_guarded_people_success";
    public static final String EVENT_ID_INTERACT_WITH_GUARDED_PEOPLE_BTN_CLICKED = "social_guard_cq_interact_with_guarded_people_btn_clicked";
    public static final String EVENT_ID_TRADE_BTN_CLICKED = "social_guard_cq_trade_btn_clicked";
    public static final String EVENT_ID_TRADE_REQUEST_SENT_SUCCESS = "social_guard_cq_trade_request_sent_success";
    /**
     * Separate ids are sent by collectDrawLotterySuccess1 and collectDrawLotterySuccess10.
     */
    public static final String EVENT_ID_DRAW_LOTTERY_SUCCESS_1 = "social_guard_cq_draw_lottery_success_1";
    public static final String EVENT_ID_DRAW_LOTTERY_SUCCESS_10 = "social_guard_cq_draw_lottery_success_10";
    public static final String EVENT_ID_MARKET_SEARCH_BTN_CLICKED = "social_guard_cq_market_search_btn_clicked";
    /**
     * This constant's value names the feature dialog being shown, though featruesDialogClicked is
     * the method that sends it.
     */
    public static final String EVENT_ID_FEATURE_CLICKED = "social_guard_cq_show_feature_dialog";

    public static void collectEnter(Context ctx){
        // The gender map is rebuilt on every call, so a change of current user shows in the next
        // event.
        triggerAppFactoryEvent(ctx, EVENT_ID_ENTER, assembleEventData());
    }

    public static void collectEnterFailed(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_ENTER_FAILED, assembleEventData());
    }

    public static void collectAccelerationBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_ACCELERATION_BTN_CLICKED, assembleEventData());
    }

    public static void collectAcceleratedByMerge(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_ACCELERATED_BY_MERGE, assembleEventData());
    }

    public static void collectAcceleratedByMergeSame(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_ACCELERATED_BY_MERGE_SAME, assembleEventData());
    }

    public static void collectTowHourAcceleratedByCoins(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_TWO_HOURS_ACCELERATED_BY_COINS, assembleEventData());
    }

    public static void collectAllAcceleratedByCoins(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_ALL_ACCELERATED_BY_COINS, assembleEventData());
    }

    public static void collectTopNBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_TOP_N_BTN_CLICKED, assembleEventData());
    }

    public static void collectStatusBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_STATUS_BTN_CLICKED, assembleEventData());
    }

    public static void collectStatusChanged(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_STATUS_CHANGED, assembleEventData());
    }

    public static void collectSwitchToMyGuardedPeople(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_SWITCH_TO_MY_GUARDED_PEOPLE, assembleEventData());
    }

    public static void collectSwitchToMyGuards(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_SWITCH_TO_MY_GUARDS, assembleEventData());
    }

    public static void collectBestGuardedPeopleSuccess(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_BEST_GUARDED_PEOPLE_SUCCESS, assembleEventData());
    }

    public static void collectInteractWithGuardedPeopleBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_INTERACT_WITH_GUARDED_PEOPLE_BTN_CLICKED, assembleEventData());
    }

    public static void collectTradeBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_TRADE_BTN_CLICKED, assembleEventData());
    }

    public static void collectTradeRequestSentSuccess(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_TRADE_REQUEST_SENT_SUCCESS, assembleEventData());
    }

    public static void collectDrawLotterySuccess1(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_DRAW_LOTTERY_SUCCESS_1, assembleEventData());
    }

    public static void collectDrawLotterySuccess10(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_DRAW_LOTTERY_SUCCESS_10, assembleEventData());
    }

    public static void collectMarketSearchBtnClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_MARKET_SEARCH_BTN_CLICKED, assembleEventData());
    }

    public static void featruesDialogClicked(Context ctx){
        triggerAppFactoryEvent(ctx, EVENT_ID_FEATURE_CLICKED, assembleEventData());
    }

    private static void triggerAppFactoryEvent(Context ctx, String eventId, Map<String, Object> eventParams) {
        @SuppressWarnings("serial")
        MapScriptable table = new MapScriptable<>();
        // A map selects the "oneventvalue" form, which carries the map under operate_param_map; a
        // null map gives the plain "onevent" form. Every shown caller passes assembleEventData's
        // non-null map, so they all use the value form.
        if (eventParams != null) {
            table.put("operate_name", "oneventvalue");
            table.put("operate_param", eventId);
            table.put("operate_param_map", eventParams);
        } else {
            table.put("operate_name", "onevent");
            table.put("operate_param", eventId);
        }
        // The event fires before the debug line is written, so the log appears only once
        // triggerEvent returns.
        AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event",
                table);

        logDebug(eventId);
    }

    /**
     * "1" gives the male label and "2" the female label; any other string is returned as it is, so
     * "0" gives "0".
     */
    private static String getGenderText(){
        String genderUnknown = "未知";
        String genderBoy = "男";
        String genderGirl = "女";

        try{
            // Any exception on this path, such as a null at any step, a missing gender entry
            // making gender.equals throw, or a non-String value failing the cast, yields the
            // unknown label.
            User user = UCManager.getInstance().getCurrentUser().getUser();
            String gender = (String) user.getOrgExInfo().get("gender");
            if(gender.equals("1")){
                return genderBoy;
            }else if(gender.equals("2")){
                return genderGirl;
            }else{
                return gender;
            }
        } catch (Exception e){
            return genderUnknown;
        }
    }

    private static Map<String, Object> assembleEventData(){
        // A fresh HashMap is built for each event, and only the gender key is filled.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("gender", getGenderText());

        return data;
    }

    private static void logDebug(String eventId){
        Log.d(TAG, "collect event: " + eventId);
    }
}
