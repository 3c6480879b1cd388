/*
 * Builds the module's local storage directories under the app's files directory and creates them
 * on disk. getEmotionFolder is the root of every path. It nests "emotion", the environment name
 * when it is known, and the time key from EmotionTimeUtil, then adds a .nomedia marker. The
 * download and installed paths append fixed subfolders, and installed packages add one more level
 * per package id. Each getter makes its directories as a side effect, so callers get paths that
 * already exist unless mkdirs fails.
 */
package com.nd.module_emotionmall.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 本地路径生成工具类
 */
public final class LocalPathUtil2 {
    private static volatile LocalPathUtil2 instance;
    /**
     * Empty until getEnvironment2 has filled it. getEmotionFolder calls getEnvironment2 first,
     * and omits the environment segment only while the lookup still fails.
     */
    private String environment;

    private LocalPathUtil2() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static LocalPathUtil2 getInstance() {
        if (instance == null) {
            instance = new LocalPathUtil2();
        }
        return instance;
    }

    /**
     * Null or empty paths are ignored. mkdirs also creates missing parents, and its boolean result
     * is discarded.
     */
    private static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()
                    || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    private String getInstalledPath() {
        String result = getEmotionFolder() + File.separator + "installed";
        ensureDirectory(result);
        return result;
    }

    private final String getEmotionFolder() {
        String emotionFolder;
        // getEnvironment2 fills the environment field as a side effect, so the else branch reads
        // the freshly cached value. Example: with files dir F, environment E and time key K, the
        // result is F/emotion/E/K. If the lookup fails, it is F/emotion/K.
        if (TextUtils.isEmpty(getEnvironment2())) {
            emotionFolder = AppContextUtils.getContext()
                    .getFilesDir()
                    .getAbsolutePath()
                    + File.separator + "emotion"
                    + File.separator + EmotionTimeUtil.getCurrentTimeKey();
        } else {
            emotionFolder = AppContextUtils.getContext()
                    .getFilesDir()
                    .getAbsolutePath()
                    + File.separator + "emotion"
                    + File.separator + environment
                    + File.separator + EmotionTimeUtil.getCurrentTimeKey();
        }

        ensureDirectory(emotionFolder);

        // A .nomedia file tells Android's media scanner to skip the folder. createNewFile does
        // nothing if the file already exists, and an IOException is only logged.
        File file = new File(emotionFolder + "/.nomedia");
        if (!file.exists()
                || file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("LocalPathUtil", "getEmotionFolder: ", e);
            }
        }
        return emotionFolder;
    }

    /**
     * 获取表情包文件份本地存储路径
     */
    public String getInstalledFile(String packageId) {
        String result = null;

        // A null or empty packageId returns null and creates nothing.
        if (!TextUtils.isEmpty(packageId)) {
            result = getInstalledPath()
                    + File.separator + packageId;
            ensureDirectory(result);
        }

        return result;
    }

    /**
     * Caches the config environment's enum name on the first successful lookup. The lookup is
     * retried on each call while the field is empty. If the lookup throws, the exception is logged
     * and the current field value is returned.
     */
    public String getEnvironment2() {
        try {
            if (TextUtils.isEmpty(environment)) {
                environment = AppFactory.instance().getConfigManager().getEnvironment().name();
            }
        } catch (Exception e) {
            Log.i("LocalPathUtil", "getEnv Exception", e);
        }
        return environment;
    }

    /**
     * 获取下载路径
     */
    public String getDownloadPath() {
        // This path sits beside "installed" under the same environment and time-key folder.
        String result = getEmotionFolder() + File.separator + "download";
        ensureDirectory(result);
        return result;
    }
}
