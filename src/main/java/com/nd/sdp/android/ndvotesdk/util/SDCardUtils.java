/*
 * Reports whether external storage is mounted and returns its path; getSDPath checks isSdCardExist
 * first, so an unmounted card gives an empty string.
 */
package com.nd.sdp.android.ndvotesdk.util;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class SDCardUtils {

    public SDCardUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * sd卡是否存在
     *
     * @return true/false
     */
    public static boolean isSdCardExist()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sd卡路径
     *
     * @return sd卡路径
     */
    public static String getSDPath() {
         File sdDir = null;
         boolean sdCardExist = isSdCardExist();
         if(sdCardExist) {
             sdDir = Environment.getExternalStorageDirectory();
         }
         // Gives "" rather than null when no card is mounted, so callers can test the result with
         // isEmpty.
         return sdDir!=null ? sdDir.toString():"";
    }
}
