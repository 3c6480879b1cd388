// Stand-in: progress of a content-service transfer (Dentry.download).
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {

    void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

    void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total);

    /** result: the local File. */
    void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

    void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e);
}
