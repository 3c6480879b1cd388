/*
 * Process-wide singleton holding the reward panel setup: initRewardWithConfig reads allowed reward
 * types, feedback image names and feedback messages from a config bean into static lists, then
 * fills any list still empty with built-in defaults. Screens read these back, taking a random
 * feedback image or message, joining the types into a comma string, or filtering a type string by
 * which companion components are installed. resolveLbsDes copies a location lookup result into an
 * AwardInfo.
 */
package com.nd.android.playingreward.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public enum RewardManager {
    INSTANCE;

    public static final String TAG = RewardManager.class.getName();

    /**
     * Static and shared by all callers; all hold strings, the image list holding drawable resource
     * ids in decimal form.
     */
    private static List<String> supportedTypes = new ArrayList<String>();
    private static List<String> feedbackImageIds = new ArrayList<String>();
    private static List<String> feedbackMessages = new ArrayList<String>();

    /**
     * Used only to pick random indexes into the feedback lists.
     */
    private SecureRandom random = new SecureRandom();

    RewardManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initRewardWithConfig(IConfigBean config) {
        Context context = AppFactory.instance().getApplicationContext();

        // A null config skips loading, so the lists keep whatever an earlier call left and only
        // empty ones get defaults.
        if (config != null) {
            loadSupportedTypes(config);
            loadFeedbackImages(config, context);
            loadFeedbackMessages(config);
        }
        // Runs even without config, so after the first call none of the three lists is empty.
        applyDefaults(context);
    }

    private void loadSupportedTypes(@NonNull IConfigBean config) {
        //初始化施放打赏类型列表
        supportedTypes.clear();
        int gLength = config.getGroupItemCount("playreward_panel_group");
        for (int i = 0; i < gLength; i++) {
            String type = config.getProperty("playreward_panel_group", i, "playreward_panel");
            if (!TextUtils.isEmpty(type)) {
                //将配置文件中的类型的name转换成type
                switch (type) {
                    case "flower"://鲜花
                        type = "1";
                        break;
                    case "ndcoin"://游币
                        type = "2";
                        break;
                    case "gift"://礼物
                        type = "3";
                        break;
                    case "CNY"://CNY
                        type = "4";
                    default:
                        break;
                }
                supportedTypes.add(type);

                //新增cny后取前3个type
                if (supportedTypes.size() >= 4) {
                    // Keeps at most three types: config order gift, flower, CNY, ndcoin adds 3, 1,
                    // 4, then 2, which trims the list back to 3, 1, 4.
                    supportedTypes = supportedTypes.subList(0, 3);
                }
            }
        }
    }

    private void loadFeedbackImages(@NonNull IConfigBean config, @NonNull Context context) {
        // 加在打赏反馈图片资源
            List<String> imgNames = new ArrayList<String>();
            int imgGroupLen = config.getGroupItemCount("playreward_feedback_image_group");
            for (int i = 0; i < imgGroupLen; i++) {
                String imgName = config.getProperty("playreward_feedback_image_group", i, "playreward_feedback_image");
                if (!TextUtils.isEmpty(imgName)) {
                    imgNames.add(imgName);
                }
            }
            feedbackImageIds.clear();
            for (String imgName : imgNames) {
                // An entry such as images/reward_a.png is looked up as drawable reward_a; names
                // with no matching drawable are skipped.
                imgName = imgName.replace("images/", "").replace(".png", "");
                int targetResId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                if (targetResId > 0) {
                    // Stored as strings so getFeedbackImg hands out ids in the same form as the
                    // defaults.
                    feedbackImageIds.add(Integer.toString(targetResId));
                }
            }
    }

    private void loadFeedbackMessages(@NonNull IConfigBean config) {
        //加载打赏反馈语
        feedbackMessages.clear();
        int txtGroupLen = config.getGroupItemCount("playreward_feedback_message_group");
        for (int i = 0; i < txtGroupLen; i++) {
            String message = config.getProperty("playreward_feedback_message_group", i, "playreward_feedback_message");
            if (!TextUtils.isEmpty(message)) {
                feedbackMessages.add(message);
            }
        }
    }

    private void applyDefaults(@NonNull Context context) {
        // Defaults are types 1, 2 and 3, three packaged feedback images and one packaged message.
        if (supportedTypes.isEmpty()) {
            supportedTypes.add("1");
            supportedTypes.add("2");
            supportedTypes.add("3");
        }

        if (feedbackImageIds.isEmpty()) {
            feedbackImageIds.add(String.valueOf(R.drawable.reward_feedback_pic_one));
            feedbackImageIds.add(String.valueOf(R.drawable.reward_feedback_pic_two));
            feedbackImageIds.add(String.valueOf(R.drawable.reward_feedback_pic_three));
        }

        if (feedbackMessages.isEmpty()) {
            feedbackMessages.add(context.getResources().getString(R.string.reward_playreward_feedback_message));
        }
    }

    /**
     * 获取打赏反馈图片id
     */
    public String getFeedbackImg() {
        // Returns a random entry, or null while the list is empty, which cannot happen once
        // initRewardWithConfig has run.
        String imageId = null;
        if (!feedbackImageIds.isEmpty()) {
            int index = random.nextInt(feedbackImageIds.size());
            imageId = feedbackImageIds.get(index);
        }
        return imageId;
    }

    public String getFeedbackTxt() {
        String message = null;
        if (!feedbackMessages.isEmpty()) {
            int index = random.nextInt(feedbackMessages.size());
            message = feedbackMessages.get(index);
        }
        return message;
    }

    public List<String> getSupportedType() {
        // Hands out the static list itself, so a caller's changes show up in every later read.
        return supportedTypes;
    }

    public static String getSupportedTypeStr() {
        List<String> types = INSTANCE.getSupportedType();
        StringBuilder show = new StringBuilder();
        // Types 1, 2, 3 give "1,2,3"; an empty list gives an empty string.
        if (types != null && !types.isEmpty()) {
            int size = types.size();
            for (int i = 0; i < size; i++) {
                show.append(types.get(i));
                if (i < size - 1) {
                    show.append(",");
                }
            }
        }
        return show.toString();
    }

    public static String adjustShowType(String showType) {
        if(TextUtils.isEmpty(showType)){
            return "";
        }
        // Keeps each code whose backing component exists, in input order and with duplicates: with
        // flower, wallet and payment installed but no backpack, "1,3,4" becomes "1,4". Codes other
        // than 1 to 4 are dropped, and blank input gives "".
        String[] strTypeArray = showType.split(",");
        if(strTypeArray.length==0){
            return "";
        }
        List<String> showTypeList = new ArrayList<>();

        for (int i = 0; i < strTypeArray.length; i++) {
            //鲜花
            if ("1".equals(strTypeArray[i]) && RewardUtils.isComponentAvailable("com.nd.social.flower")) {
                showTypeList.add(strTypeArray[i]);
            }
            //游币或CNY
            if ( ("2".equals(strTypeArray[i])||"4".equals(strTypeArray[i])) && RewardManager.isRegisterWalletAndPlayMent()) {
                showTypeList.add(strTypeArray[i]);
            }
            //礼物
            if ("3".equals(strTypeArray[i]) &&  RewardUtils.isComponentAvailable("com.nd.social.backpack")) {
                showTypeList.add(strTypeArray[i]);
            }
        }
        StringBuffer showTypeBuffer = new StringBuffer();
        for(int i = 0;i<showTypeList.size();i++){
            showTypeBuffer.append(showTypeList.get(i));
            if(i!=showTypeList.size()-1){
                showTypeBuffer.append(",");
            }
        }
        return showTypeBuffer.toString();
    }
    /**
     * True only when both the wallet and the payment components are present; codes 2 and 4 depend
     * on it.
     */
    public static boolean isRegisterWalletAndPlayMent(){
        return RewardUtils.isComponentAvailable("com.nd.sdp.component.wallet")&&RewardUtils.isComponentAvailable("com.nd.sdp.component.payment");
    }

    public static void resolveLbsDes(AwardInfo awardInfo, MapScriptable resultMap){
        try{
            // Expects result as a Boolean and address as a JSON string with latitude, longitude
            // and address fields; a false or missing result leaves awardInfo untouched.
            Boolean result = (Boolean)resultMap.get("result");
            if(result!=null&&result){
                String address = (String) resultMap.get("address");
                JSONObject addressJson = new JSONObject(address);
                String latitude = addressJson.getString("latitude");
                if(latitude==null){
                    latitude = "";
                }
                String longitude = addressJson.getString("longitude");
                if(longitude==null){
                    longitude = "";
                }
                String desc = addressJson.getString("address");
                // Longitude comes first, so latitude 30.5 and longitude 120.1 give "120.1,30.5".
                awardInfo.setLbsGeo(longitude+","+latitude);
                awardInfo.setLbsDesc(desc);
            }
        }catch (JSONException e){
            // A missing field or malformed JSON is only logged, and awardInfo is left unchanged.
            Logger.e(RewardManager.class,e.getMessage());
        }
    }

}
