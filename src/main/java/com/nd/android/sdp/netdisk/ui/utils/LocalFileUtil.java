/*
 * Builds and manages local paths for net-disk entries and offers small file helpers. Each instance
 * gets the application context and user id injected when it is constructed. getBasePath picks the
 * download folder and caches it, the two getPath overloads join it with a name built from the
 * entry id and name, and openFile resolves that path and hands it to FileUtil, turning failures
 * into a toast. The static helpers check for and delete files by path and need no instance.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskDaggerHolder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 文件工具类
 */
public final class LocalFileUtil {
    /**
     * Joins the entry id or prefix to the file name in getPath, e.g. an id of 7 and the name a.txt
     * give 7_a.txt.
     */
    public static final String PATH_UNDERLINE = "_";
    public static final String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/"; // appCcache files 下

    /**
     * Null until the first getBasePath call, which resolves it and reuses it for the life of this
     * instance.
     */
    private File mBasePath;

    @Inject
    @Named("application_context")
    Context mContext;

    @Inject
    long mUid;

    public  LocalFileUtil(){
        // Fills mContext and mUid, which getBasePath reads later, so the injection must finish
        // before any path method runs.
        NetDiskDaggerHolder.INSTANCE.getComponent().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除文件
     *
     * @param filePath  文件路径
     */
    public static void deleteFile(String filePath) {
        // Null and empty paths are skipped here, because deleteOneFile would build a File from
        // them.
        if (!TextUtils.isEmpty(filePath)) {
            deleteOneFile(filePath);
        }
    }

    /**
     * 删除一个文件
     *
     * @param filePath 要删除文件的文件名
     *
     */
    public static final void deleteOneFile(String filePath) {
        try {
            File file = new File(filePath);

            if (file.exists()) {
                // The result of delete is not read, so callers do not learn whether removal
                // worked; only a SecurityException is caught and logged.
                file.delete();
            }
        } catch (SecurityException e) {
            Log.e("LocalFileUtil", "deleteOneFile Exception-->", e);
        }
    }

    /**
     *
     * 获得url的后缀名
     *
     * @param url 源url
     * @return 文件后缀名, 例如.txt参数错误时返回 null
     */
    private String fileExt(String url) {
        // Drops any query string first, then takes everything from the last dot and cuts it at a
        // percent sign or slash; for example a/b/Report.PDF?x=1 gives .pdf, and a name with no dot
        // gives null.
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));

            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }

            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }

            return ext.toLowerCase();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 获得默认文件下载地址
     *
     */
    public File getBasePath() throws IOException {

        if (mBasePath == null) {
            // Only used when external storage is not mounted; with a user id of 42 it yields the
            // cache subfolder 42/Download/.
            String TARGET_BASE_PATH_STR = mUid + PATH_SUFFIX_NETDISK; // 文件基准地址

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) { // sd卡可写
                // With storage mounted, the shared public Downloads directory is used, so the user
                // id plays no part in this branch.
                mBasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }else {
                mBasePath = new File(mContext.getCacheDir(), TARGET_BASE_PATH_STR);
            }
            // Fails with a localized IOException rather than returning null, so callers get a
            // non-null result or an exception.
            if (mBasePath == null) {
                throw new IOException(mContext.getString(R.string.netdisk_file_system_unavailable));
            }
        }

        return mBasePath;
    }

    /**
     * 构造dentry文件存放地址（注：不保证文件已经存在）
     *
     */
    public File getPath(final NetDiskDentry dentry) throws IOException {
        // When the entry's extension last occurs past index 60 in its name, the name is cut to its
        // first 60 characters and the extension is appended. For example, a 70-character name
        // whose extension starts at index 66 becomes id_ plus 60 characters plus the extension.
        // Otherwise the full id_name is used, and a null entry maps to a file named _ under the
        // base path.
        return dentry != null && !TextUtils.isEmpty(dentry.getName()) &&
                !TextUtils.isEmpty(dentry.getExt()) &&
                (dentry.getName().lastIndexOf(dentry.getExt()) > 60) ?
                new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getName().substring(0, 60) + dentry.getExt()) :
                new File(getBasePath(), (dentry == null ? PATH_UNDERLINE : dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getName()));
    }

    /**
     * 构造文件存放地址（注：不保证文件已经存在）
     *
     */
    public File getPath(String prefixName,String name,NetDiskDentry dentry) throws IOException {
        // Same truncation rule as the one-argument overload, but measured on name; the truncated
        // form uses the entry id while the normal form uses prefixName, and a null entry always
        // takes the prefixName_name form.
        return dentry != null && !TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(dentry.getExt()) &&
                (name.lastIndexOf(dentry.getExt()) > 60) ?
                new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + name.substring(0, 60) + dentry.getExt()) :
                new File(getBasePath(),prefixName + PATH_UNDERLINE + name);
    }

    /**
     * 打开文件
     */
    public void openFile(final NetDiskDentry dentry) {
        if (dentry != null) {
            try {
                // The path is built whether or not the file exists; an IOException from
                // getBasePath lands in the generic catch below.
                File file = getPath(dentry);
                FileUtil.openFile(mContext, file);
            } catch (ActivityNotFoundException e) {
                // No activity can handle the file, so the user sees the same toast as for other
                // failures, but nothing is logged.
                NDToastManager.showToast(mContext, R.string.netdisk_can_not_open_file,
                        Toast.LENGTH_LONG);
            } catch (Exception e) {
                Log.e("LocalFileUtil", "openFile Exception-->", e);
                NDToastManager.showToast(mContext, R.string.netdisk_can_not_open_file,
                        Toast.LENGTH_LONG);
            }
        }
    }
}
