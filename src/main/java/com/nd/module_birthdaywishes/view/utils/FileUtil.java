/*
 * File helpers for the birthday-wishes module: copying from assets or between files, deleting,
 * size and extension lookups, existence checks and a dentry download URL. getBasePath picks and
 * caches one root folder, and the photo, tape, video and avatar getters each build a subfolder
 * under it, creating it on demand. Failures are mostly logged and turned into false, 0, null or a
 * silent return instead of exceptions.
 */
package com.nd.module_birthdaywishes.view.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nostra13.universalimageloader.utils.L;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** 根目录 */
    public static final String ROOT_PATH_NAME = "Birthdaywishes";
    /** 默认根目录路径 */
    private static File mBasePath;

    private static final String PATH_PHOTO = "/Photo";

    private static final String PATH_TAPE = "/Tape";

    private static final String PATH_VIDEO = "/Video";

    private static final String PATH_AVATAR = "/Avatar";

    private static final String TAG = "FileUtil";

    /**
     * Name of the fallback subfolder inside the internal cache dir.
     */
    private static final String PATH_UNDERLINE = "_";

    public FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取从assets当中 拷贝文件
     *
     * @param context
     * @param assetFileName assetFileName 下面的文件名
     * @param desPath       目标路径
     */
    public static void copyFilesFromAssets(Context context, String assetFileName,
                                           String desPath) {
        // An empty asset name or target path returns without copying anything.
        if (TextUtils.isEmpty(assetFileName) || TextUtils.isEmpty(desPath)) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(assetFileName);// 获得资源
            // The target is created or truncated. Its parent folder must already exist, otherwise
            // FileNotFoundException is logged and nothing is copied.
            fos = new FileOutputStream(new File(desPath));
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            is.close();

        } catch (FileNotFoundException e) {
            Log.e("FileUtil", "copyFilesFromAssets: ", e);
        } catch (IOException e) {
            Log.e("FileUtil", "copyFilesFromAssets: ", e);
        } finally {
            // closeQuietly closes the streams on the error paths too. Closing them again after the
            // explicit close has no effect.
            closeQuietly(fos);
            closeQuietly(is);
        }
    }


    /** 文件复制 */
    public static boolean copyfile(File srcFile, File destFile, Boolean overlay) {
        // false comes from these three source checks, from an existing destination with overlay
        // false, or from a copy that throws.
        if (!srcFile.exists()) {// 源文件不存在
            return false;
        }

        if (!srcFile.isFile()) {// 不是文件
            return false;
        }

        if (!srcFile.canRead()) {// 源文件不可读
            return false;
        }

        // mkdirs creates every missing ancestor. Its result isn't checked, so a failure shows up
        // as an exception from FileOutputStream, which then becomes false.
        if (!destFile.getParentFile().exists()) {// 如果目标文件所在的目录不存在，则创建目录
            destFile.getParentFile().mkdirs();
        }

        if (destFile.exists() && !overlay) {// 目标文件存在且不允许覆盖
            return false;
        }
        // With overlay true the existing target is deleted first, so the copy starts from an empty
        // file.
        if (destFile.exists() && overlay) {// 如果目标文件存在并允许覆盖
            destFile.delete();// 删除已经存在的目标文件
        }

        // 复制文件
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            // The loop stops at the first read that returns 0 or -1. Any exception, including an
            // IO error mid-copy, is logged through L.e and gives false.
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            L.e(e.toString());
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return true;
    }

    /**
     * Shared close helper: null is skipped, and a close failure is logged, never thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.e(TAG, "closeQuietly: ", e);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        // 删除文件
        if (!TextUtils.isEmpty(filePath)) {

            deleteOneFile(filePath);
        }
    }

    /**
     * A SecurityException is swallowed and delete's result is ignored, so callers can't tell
     * whether the file was removed.
     */
    private static final void deleteOneFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists())
                file.delete();
        } catch (SecurityException e) {
        }
    }

    /**
     * 获取底层目录路径，确保目录存在
     *
     * @return
     */
    public static synchronized File getBasePath() {
        // synchronized ensures concurrent first calls set up one root. With external storage
        // mounted the root is <external root>/Birthdaywishes, created here. Otherwise it is <cache
        // dir>/_, which is not created here but comes into being through the mkdirs calls of the
        // subfolder getters.
        if (null == mBasePath) {
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                mBasePath = new File(Environment.getExternalStorageDirectory()
                        .getPath() + File.separator + ROOT_PATH_NAME);
                if (!mBasePath.exists()) {
                    mBasePath.mkdirs();
                }
            } else {
                mBasePath = new File(AppFactory.instance().getApplicationContext().
                        getCacheDir(), PATH_UNDERLINE);
            }
        }
        return mBasePath;
    }

    /**
     * 获取图片的Path，用于存储图片
     *
     * @return
     */
    public static File getPhotoPath() {
        // Appends /Photo to the root and creates it along with any missing parents; the tape,
        // video and avatar getters follow the same pattern.
        File path = new File(getBasePath().toString() + PATH_PHOTO);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    public static File getTapePath() {
        File path = new File(getBasePath().toString() + PATH_TAPE);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    public static File getVideoPath() {
        File path = new File(getBasePath().toString() + PATH_VIDEO);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }


    /**
     * 获取头像的Path，用于存储图片
     *
     * @return
     */
    public static File getAvatarPath() {
        File path = new File(getBasePath().toString() + PATH_AVATAR);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /**
     * Returns 0 for an empty path, a missing file or an IO error. An empty file also gives 0, so 0
     * doesn't tell these cases apart. available() on a freshly opened FileInputStream reports the
     * bytes left to read.
     */
    public static int getFileSize(String filePath) {
        int retSize = 0;// 单位：字节

        if (TextUtils.isEmpty(filePath)) {
            return retSize;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return retSize;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            retSize = inputStream.available();
        } catch (FileNotFoundException e) {
            Log.e("FileUtil", "getFileSize: ", e);

        } catch (IOException e) {
            Log.e("FileUtil", "getFileSize: ", e);

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("FileUtil", "getFileSize: ", e);
                }
            }
        }
        return retSize;
    }

    public static String getFileType(String filePath) {
        // Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and a path
        // with no dot gives null.
        int lastIndexOf = filePath.lastIndexOf(".");
        return lastIndexOf < 0 ? null : filePath
                .substring(lastIndexOf + 1);
    }

    /** 判断文件是否存在 */
    public static final boolean isFileExists(String mFileName) {
        // Empty or null names count as not existing.
        if (TextUtils.isEmpty(mFileName))
            return false;
        File f = new File(mFileName);
        return f.exists() ? true : false;
    }


    /** 根据   DentryId获取相应的    url */
    public static String getUrlByDentryId(String dentryId) {
        // The builder carries only the dentry id, with no size or range set, before CsManager
        // turns it into a download URL.
        RangeDownUrlBuild mCsRangeDownUrlBuild = new RangeDownUrlBuild();
        mCsRangeDownUrlBuild.setDentryId(dentryId);
        return CsManager.getDownCsUrlByRange(mCsRangeDownUrlBuild);
    }
}
