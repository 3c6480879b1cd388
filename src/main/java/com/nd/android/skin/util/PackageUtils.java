/*
 * Reads package facts through Android APIs and reflection: the package name declared inside an APK
 * file, and the theme resource id a Context was set up with.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

/**
 * 获取APK包信息的工具类。
 */
public class PackageUtils {

    public PackageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取指定apk路径的包名称。
     * 
     * @param context 上下文
     * @param apkPath apk路径
     * @return 返回该apk的包名称
     */
    public static String getPackageName(Context context, String apkPath) {
        // If the file cannot be parsed, PackageInfo is null and the next line throws.
        PackageInfo mInfo = context.getPackageManager().
                getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return mInfo.packageName;
    }

    /**
     * 获取Context使用的原始应用主题Id。
     * 
     * @param context 待处理的Context
     * @return 应用主题Id
     */
    public static int getOriginalThemeId(Context context) {
        
        int themeId = 0;
        
        try {
            Class clazz = Context.class;
        
            // getThemeResId is looked up on Context and invoked by reflection; any failure is
            // printed and leaves the result at 0.
            Method method = clazz.getDeclaredMethod("getThemeResId");
            method.setAccessible(true);
            themeId = (Integer) method.invoke(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return themeId;
    }
}
