/*
 * The reward flow. onCreate works out which reward types to offer, then shows a RewardDialog whose
 * choice goes through RewardActivityCallback to startToReward. Types 2 and 4 open in-app amount
 * activities, and the others open another component's page. onActivityResult turns the outcome
 * into this activity's result, showing ResultDialog first on success. mType carries the chosen
 * type between these steps.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.playingreward.manager.RewardManager;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.bean.RewardConfig;
import com.nd.android.playingreward.view.dialog.RewardDialog;
import com.nd.android.playingreward.view.dialog.ResultDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The reward page: offers the reward types (RewardDialog), runs the chosen one and shows the
 * result (ResultDialog). Its result holds result_code (1 rewarded, 0 cancelled, else failed),
 * type and message.
 */
public class RewardActivity extends Activity {

    public static final String KEY_UID = "uid";
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_AWARD_ID = "award_id";
    public static final String KEY_ADDITION = "addition";
    public static final String KEY_TYPE = "type";

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(KEY_TYPE);
        // The intent's type wins when it is non-empty; otherwise the configured supported types
        // are used. Either way they are normalized and adjusted before use.
        String types = RewardManager.adjustShowType(RewardUtils.normalizeSupportedTypes(
                TextUtils.isEmpty(type) ? RewardManager.getSupportedTypeStr() : type));
        if (TextUtils.isEmpty(types)) {
            // With no type left to offer, the page ends at once with code -1.
            finish(-1, "", "");
            return;
        }
        RewardDialog dialog = new RewardDialog(this, new RewardConfig(types, getIntent().getStringExtra(KEY_UID)));
        dialog.setSelectListener(new RewardActivityCallback(this));
        dialog.show();
    }

    void startToReward(String rewardType, RewardConfig rewardConfig) {
        // Stored because onActivityResult needs it to build the result.
        mType = rewardType;
        // The type string doubles as the request code, so "2" uses code 2.
        int requestCode = (int) RewardUtils.parseLong(rewardType);
        if ("2".equals(rewardType) || "4".equals(rewardType)) {
            Intent intent = new Intent(this, "2".equals(rewardType) ? RewardEmoneyActivity.class : RewardRmbActivity.class);
            // The amount activities receive all of this page's extras, such as the uid.
            intent.putExtras(getIntent());
            startActivityForResult(intent, requestCode);
        } else {
            // Type "1" opens the flower page. Any other type opens the backpack's sendItem page
            // with the recipient's uid.
            String page = "1".equals(rewardType) ? "cmp://com.nd.social.flower/sendflower?uid="
                    : "cmp://com.nd.social.backpack/sendItem?uid=";
            AppFactory.instance().goPageForResult(new PageUri(page + rewardConfig.getRecvUserId()),
                    new RequestCallBackListener(this, requestCode, this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // A cancel gives code 0 and any other non-OK result gives -1. For example, backing out
            // of type "4" yields result_code 0 with type "4".
            finish(resultCode == RESULT_CANCELED ? 0 : -1, mType, "");
            return;
        }
        RewardConfig config = new RewardConfig(mType, getIntent().getStringExtra(KEY_UID));
        config.setSuccessIcon(RewardManager.INSTANCE.getFeedbackImg());
        config.setSuccessHint(RewardManager.INSTANCE.getFeedbackTxt());
        ResultDialog dialog = new ResultDialog(this, config);
        dialog.setCloseListener(new ResultDialog.CloseListener() {
            @Override
            public void onClose() {
                // Code 1 is reported only after the user closes the result dialog.
                finish(1, mType, "");
            }
        });
        dialog.show();
    }

    void finish(int code, String type, String message) {
        Intent result = new Intent();
        result.putExtra("result_code", code);
        result.putExtra("type", type);
        result.putExtra("message", message);
        // The activity result is always RESULT_OK. The real outcome is in result_code.
        setResult(RESULT_OK, result);
        finish();
    }
}
