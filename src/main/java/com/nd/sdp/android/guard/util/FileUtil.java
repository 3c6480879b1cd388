/*
 * Static helpers for external storage: check that a path exists, check for a directory under the
 * external storage root and create it if missing, and read a whole file into one string. The
 * methods keep no state.
 */
package com.nd.sdp.android.guard.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件策略工具
 */
public class FileUtil {
    /**
     * 检测文件是否存在
     * @param filePath
     * @return true表示存在，false表示不存在
     */
    public static boolean isFileExist(String filePath){
        // A null, empty or whitespace-only path returns false without touching the file system.
        boolean isExist = false;
        if(filePath == null || filePath.trim().length() == 0){
            return false;
        }
        File file = new File(filePath);
        if(file != null && file.exists()){
            isExist = true;
        }
        return isExist;
    }

    /**
     * 计算文件夹是否存在,若不存在，尝试创建文件夹
     * @param fileDir
     * @return true表示存在
     */
    public static boolean isDirExist(String fileDir){
        boolean isExist = false;
        // fileDir is appended to the root as is, so it needs a leading separator: "/guard" gives
        // the root followed by "/guard".
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+fileDir;
        File file = new File(path);
        if(file.exists()){
            isExist = true;
        }else{
            // mkdir creates only the last directory, so the result is false if a parent is missing
            // or creation fails.
            isExist = file.mkdir();
        }
        return isExist;
    }

    /**
     * <p>Title:读取文件内容为字符串（各行直接拼接） </p>
     * @param file 文件对象
     * @return 文件内容，读取失败时返回null
     */
    public static String getFileStrFromSdCard(File file) {
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);// 打开文件输入流
            br = new BufferedReader(new InputStreamReader(fis));
            String temp = "";
            StringBuilder sb = new StringBuilder("");

            // readLine strips line terminators and none are added back, so lines "a" and "b" give
            // "ab"; an empty file gives an empty string.
            while ((temp = br.readLine()) != null)
                sb.append(temp);

            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {

                if (br != null) {
                    br.close();
                }

                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, so a missing or unreadable file gives null.
        return null;
    }
}
