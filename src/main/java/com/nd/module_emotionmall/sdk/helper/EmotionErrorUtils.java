package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;

import java.io.File;

/**
 * Emotion codes and the mall's availability codes: where an emotion's image is (installed file,
 * else the server), and whether a code from /packages/owner is one the mall knows.
 */
public final class EmotionErrorUtils {

    private EmotionErrorUtils() {
    }

    /**
     * The installed image of the emotion ("[pkg:item]" or "pkg:item") as a file:// address when
     * its package is installed, else the server's address of it.
     */
    public static String getEmotionImageUrl(Context context, String code) {
        if (!TextUtils.isEmpty(code)) {
            String plain = code.startsWith("[") && code.endsWith("]") ? code.substring(1, code.length() - 1) : code;
            int colon = plain.indexOf(':');
            if (colon > 0) {
                File folder = new File(LocalPathUtil2.getInstance().getInstalledFile(plain.substring(0, colon)));
                File[] files = folder.listFiles();
                if (files != null) {
                    String item = plain.substring(colon + 1) + ".";
                    for (File file : files) {
                        if (file.getName().startsWith(item)) {
                            return "file://" + file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return EmotionMallApi.getEmotionUrl(code);
    }

    /** One of the codes /packages/owner answers for a package the user may not download. */
    public static boolean isValidAvailableCode(String code) {
        return "IME/BILL_REQUIRED".equals(code) || "IME/VIP_REQUIRED".equals(code)
                || "IME/VIP_RANK_REQUIRED".equals(code) || "IME/RANK_REQUIRED".equals(code)
                || "IME/PACKAGE_NOT_FOUND".equals(code);
    }

    /** The text for a code /packages/owner answers; "" for one the mall does not know. */
    public static String getErrorText(Context context, String code) {
        if ("IME/BILL_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_not_buy);
        } else if ("IME/VIP_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_collect_vip_required);
        } else if ("IME/VIP_RANK_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_unreach_vip_rank);
        } else if ("IME/RANK_REQUIRED".equals(code)) {
            return context.getString(R.string.emotionmall_tips_unreach_rank);
        } else if ("IME/PACKAGE_NOT_FOUND".equals(code)) {
            return context.getString(R.string.emotionmall_tips_not_exist);
        }
        return "";
    }
}
