/*
 * Maps a failed favorite-collection call to a message string for the user. A ResourceException
 * whose extra error info carries one of seven known server codes gets its own string resource. Any
 * other ResourceException goes to ErrorMessageHelper, with the generic collect-failed string as
 * its fallback id. Any other throwable gets that generic string directly. With a null context the
 * result is an empty string, never null.
 */
package com.nd.module_emotionmall.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.smartcan.core.restful.ResourceException;

public class CollectErrorMessages {

    /**
     * Example: code "IME/VIP_REQUIRED" selects the vip-required string. A code such as "IME/OTHER"
     * hits the default branch, so message stays empty and the helper below decides.
     */
    public static String getCollectErrorMessage(Context context, Throwable t) {
        String message = "";
        if (context != null) {
            if (t instanceof ResourceException) {
                ResourceException ex = (ResourceException) t;
                if (ex.getExtraErrorInfo() != null) {
                    String errorCode = ex.getExtraErrorInfo().getCode();
                    if (!TextUtils.isEmpty(errorCode)) {
                        switch (errorCode) {
                            case "IME/BILL_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_bill_required);
                                break;
                            case "IME/VIP_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_vip_required);
                                break;
                            case "IME/VIP_RANK_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                break;
                            case "IME/RANK_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_rank_required);
                                break;
                            case "IME/PACKAGE_NOT_FOUND":
                                message = context.getString(R.string.emotionmall_collect_pack_not_found);
                                break;
                            case "IME/FAV_EMOT_DUPLICATE":
                                message = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                break;
                            case "IME/FAV_EMOT_EXCEED":
                                message = context.getString(R.string.emotionmall_collect_emot_exceed);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Still empty here means the error info was absent, its code was empty, or the
                // code matched no case.
                if (TextUtils.isEmpty(message)) {
                    message = ErrorMessageHelper.getErrorMessage(t, R.string.emotionmall_collect_failed);
                }
            }
            // Reached for throwables that are not ResourceException, including a null t, since
            // instanceof is false for null. Also reached if the helper returned an empty string.
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.emotionmall_collect_failed);
            }
        }

        // An empty string is returned only when context is null.
        return message;
    }
}
