/*
 * Counts the files under the app's cache directory and empties it once that count exceeds a limit,
 * either on demand through clean or repeatedly through schedule. schedule keeps one self-reposting
 * runnable on a main-looper handler and cancels any earlier one first, so at most one check loop
 * is pending through sScheduled. Each run reads the limit from SettingComponent again.
 */
package com.nd.setting.module.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.setting.guide.SettingComponent;

import java.io.File;

/**
 * 缓存清理：定时与锁屏时检查，应用缓存目录的文件数超过设置组件的触发值时清空
 */
public final class CacheCleaner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable sScheduled;

    private CacheCleaner() {
    }

    /**
     * delayMillis 后检查一次，之后每 intervalMillis 检查一次
     */
    public static synchronized void schedule(final Context context, long delayMillis, final long intervalMillis) {
        cancel(context);
        // The application context is kept so the repeating runnable holds no activity.
        final Context app = context.getApplicationContext();
        sScheduled = new Runnable() {
            @Override
            public void run() {
                clean(app, SettingComponent.getmMaxClearCacheTriggerValue());
                // Reposting itself makes the check repeat; cancel removes whichever posting is
                // pending.
                HANDLER.postDelayed(this, intervalMillis);
            }
        };
        HANDLER.postDelayed(sScheduled, delayMillis);
    }

    public static synchronized void cancel(Context context) {
        if (sScheduled != null) {
            HANDLER.removeCallbacks(sScheduled);
            sScheduled = null;
        }
    }

    /**
     * 缓存目录中的文件数超过 maxCount 时清空缓存目录
     *
     * @return 是否清空了
     */
    public static boolean clean(Context context, long maxCount) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        // Folders are not counted, only the files inside them at any depth: a folder holding 3
        // files plus 2 loose files counts as 5.
        if (countFiles(cacheDir) > maxCount) {
            deleteContents(cacheDir);
            return true;
        }
        return false;
    }

    private static long countFiles(File dir) {
        long count = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                count += f.isDirectory() ? countFiles(f) : 1;
            }
        }
        return count;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
