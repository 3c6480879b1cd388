/*
 * Runs each package download on its own thread and tracks it in RUNNING, keyed by user,
 * environment and package id, so a second start for the same key is ignored while one runs. The
 * thread checks with the server that the user may have the package, then fetches the package and
 * its emotion codes. Holding the class lock, it writes them to the installed folder, saves the row
 * through InstalledRecordRepository and posts each step as an EventBus event. delete takes the
 * same lock, so a download that delete removes from RUNNING never writes its files afterwards.
 */
package com.nd.module_emotionmall.sdk.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.db.dao.InstalledRecordRepository;
import com.nd.module_emotionmall.sdk.http.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.utils.AdditionInfoParser;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads and installs packages for the signed-in user: the server's ownership check first
 * (/packages/owner), then the package and its emotion codes, written as package.json and
 * emotions.json into the user's installed/&lt;pkg id&gt; folder and recorded. Its progress goes out
 * as the download events (download.ACTION_START, _DOWNING, _CANCEL with error_msg,
 * _PRE_COMPELETE, _COMPELETED; Bundle addition_info "emotion_pkg_id=..").
 */
public final class EmotionDownloadManager {

    /**
     * This one shared mapper writes emotions.json and package.json and reads them back.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Holds only downloads in progress. Each entry is removed on completion, refusal, failure or
     * delete, and its record is the object getDownloadRecord hands out.
     */
    private static final Map<String, EmotionDownloadRecord> RUNNING = new ConcurrentHashMap<>();

    private EmotionDownloadManager() {
    }

    private static String key(String pkgId, long userId, String env) {
        // Example: user 7, environment "e" and package "p1" give "7|e|p1".
        return userId + "|" + env + "|" + pkgId;
    }

    private static void post(String action, String pkgId, String error) {
        Bundle bundle = new Bundle();
        // Every event carries the package id in addition_info; error_msg is added only when an
        // error is given.
        bundle.putString("addition_info", AdditionInfoParser.build(pkgId));
        if (error != null) {
            bundle.putString("error_msg", error);
        }
        EventBus.postEvent(action, bundle);
    }

    public static void startDownload(final String pkgId) {
        final long userId = EmotionTimeUtil.getCurrentUserId();
        final String env = LocalPathUtil2.getInstance().getEnvironment2();
        final String key = key(pkgId, userId, env);
        // A package already downloading for this user and environment starts nothing and posts no
        // event.
        if (RUNNING.containsKey(key)) {
            return;
        }
        // getDownloadRecord reports state 2 at progress 0 until the thread moves the download on.
        final EmotionDownloadRecord record = new EmotionDownloadRecord(2, 0f);
        RUNNING.put(key, record);
        post("download.ACTION_START", pkgId, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultPostCheckEmotionAvailable check = EmotionMallApi.checkEmotionAvailable(pkgId);
                    // A refusal ends the download with the server's error code as error_msg.
                    if (!check.available) {
                        RUNNING.remove(key);
                        post("download.ACTION_CANCEL", pkgId, check.error);
                        return;
                    }
                    Package pkg = EmotionMallApi.getPackage(pkgId);
                    // The download is marked halfway once the package has arrived; the emotion
                    // codes are fetched next.
                    record.set(2, 0.5f);
                    post("download.ACTION_DOWNING", pkgId, null);
                    List<String> codes = EmotionMallApi.getPackageEmotionCodes(pkgId);
                    synchronized (EmotionDownloadManager.class) {
                        // delete may have removed the key while the requests ran. A missing or
                        // different entry means the download was stopped, so nothing is written
                        // and no further event goes out, because delete has already posted the
                        // cancel.
                        if (RUNNING.get(key) != record) {
                            return;
                        }
                        record.set(3, 1f);
                        post("download.ACTION_PRE_COMPELETE", pkgId, null);
                        // isPackageInstalled later looks for package.json in this same folder.
                        String folder = LocalPathUtil2.getInstance().getInstalledFile(pkgId);
                        MAPPER.writeValue(new File(folder, "emotions.json"), codes);
                        MAPPER.writeValue(new File(folder, "package.json"), pkg);
                        InstalledEmotionRecord installed = new InstalledEmotionRecord();
                        installed.id = pkgId;
                        installed.path = folder;
                        installed.createTime = System.currentTimeMillis();
                        installed.modifyTime = installed.createTime;
                        Context context = AppContextUtils.getContext();
                        // Saved under the package's category, so the new package takes position 0
                        // in "my emotions".
                        InstalledRecordRepository.save(context, pkg.getCategoryId(), userId, env, installed);
                        // The key is removed only after the row is saved, so getDownloadRecord
                        // goes straight from the running record to the installed state.
                        RUNNING.remove(key);
                        post("download.ACTION_COMPELETED", pkgId, null);
                        ClientIpProvider.notifyEmotionChanged(context);
                    }
                } catch (Exception e) {
                    RUNNING.remove(key);
                    String error = e.getMessage();
                    // A ResourceException with extra error info reports that code instead of the
                    // message; with no text at all, the error becomes ERROR.download.
                    if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null) {
                        error = ((ResourceException) e).getExtraErrorInfo().getCode();
                    }
                    post("download.ACTION_CANCEL", pkgId, TextUtils.isEmpty(error) ? "ERROR.download" : error);
                }
            }
        }).start();
    }

    /** Stops a running download or removes the installed package. */
    public static synchronized void delete(String pkgId) {
        long userId = EmotionTimeUtil.getCurrentUserId();
        String env = LocalPathUtil2.getInstance().getEnvironment2();
        // Removing the key stops a running download at its locked step. The files and the row are
        // removed whether or not the package was installed.
        RUNNING.remove(key(pkgId, userId, env));
        File folder = new File(LocalPathUtil2.getInstance().getInstalledFile(pkgId));
        // Only files directly in the folder are deleted before the folder itself; listFiles gives
        // null for a missing folder.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
        InstalledRecordRepository.delete(AppContextUtils.getContext(), pkgId, userId, env);
        // ERROR.user_cancel goes out both for a stopped download and for an uninstalled package.
        post("download.ACTION_CANCEL", pkgId, "ERROR.user_cancel");
    }

    /** The running download's record, else installed (4) or not downloaded (1). */
    public static EmotionDownloadRecord getDownloadRecord(Context context, String pkgId, long userId, String env) {
        EmotionDownloadRecord running = RUNNING.get(key(pkgId, userId, env));
        if (running != null) {
            return running;
        }
        // Example: with no running entry and a row whose folder has package.json, the result is
        // state 4 at progress 0.
        return new EmotionDownloadRecord(isPackageInstalled(context, pkgId, userId, env) ? 4 : 1, 0f);
    }

    public static boolean isPackageInstalled(Context context, String pkgId, long userId, String env) {
        if (TextUtils.isEmpty(pkgId)) {
            return false;
        }
        // The search covers every category, and a matching row counts as installed only if its
        // package.json still exists.
        for (InstalledEmotionRecord record : InstalledRecordRepository.getRecords(context, null, userId, env)) {
            if (pkgId.equals(record.id)) {
                return new File(record.path, "package.json").exists();
            }
        }
        return false;
    }

    /** The emotion codes of the signed-in user's installed packages, in their order in "my emotions". */
    public static List<String> getInstalledEmotionCodes() {
        List<String> codes = new ArrayList<>();
        long userId = EmotionTimeUtil.getCurrentUserId();
        String env = LocalPathUtil2.getInstance().getEnvironment2();
        // Rows come in position order, so the codes follow the "my emotions" order and, within a
        // package, the order in its emotions.json.
        for (InstalledEmotionRecord record : InstalledRecordRepository.getRecords(AppContextUtils.getContext(), null, userId, env)) {
            try {
                codes.addAll(MAPPER.<List<String>>readValue(new File(record.path, "emotions.json"),
                        new TypeReference<List<String>>() {
                        }));
            } catch (IOException e) {
                // a package whose codes cannot be read offers none
            }
        }
        return codes;
    }

    /** The package as installed in the folder, or null when it cannot be read. */
    public static PackageWrap readPackageWrap(String path) {
        try {
            // Any failure gives null, whether the file is missing or its JSON cannot be read.
            return MAPPER.readValue(new File(path, "package.json"), PackageWrap.class);
        } catch (Exception e) {
            return null;
        }
    }
}
