/*
 * Reports whether a view is laid out right-to-left; null views and devices below API level 17,
 * where layout direction is unavailable, count as left-to-right.
 */
package com.nd.sdp.android.ndvote.util;

import android.os.Build;
import android.view.View;

/**
 * Description: Rtl工具类<br>
 */
public class RtlUtils {

    /**
     * 判断view是否rtl，android4.2
     * @param view
     * @return
     */
    public static boolean isRtl(View view){
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && view != null){
            int layoutDirection = view.getLayoutDirection();
            if(layoutDirection == View.LAYOUT_DIRECTION_RTL){
                return true;
            }
        }
        return false;
    }

}
