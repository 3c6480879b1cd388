/*
 * Lazily created singleton that keeps downloadable border resources on external storage and draws
 * them into ImageViews. initBorderResource stores the application context and starts a
 * BorderPresenter with this object as its view, and the presenter's list comes back through
 * downloadBorder. Each listed id is downloaded unless <id>.dat already exists under the border
 * directory. Each download's listener hands the finished zip to ZipUtil.decompBorderZip and may
 * notify a DownCompletedListener. The set methods then load guard_frame png files from the per-id
 * folder, returning 0 when the file was found and 1 otherwise.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.BorderColorInfo;
import com.nd.sdp.android.guard.entity.BorderInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.presenter.impl.BorderPresenter;
import com.nd.sdp.android.guard.progress.DownCompletedListener;
import com.nd.sdp.android.guard.view.IBorderResView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class BorderUpgradeUtil implements IBorderResView<CommonList<BorderInfo>>{
    private static BorderUpgradeUtil borderUpgradeUtil;
    /**
     * Id returned by the latest Dentry.download call; each new download overwrites it.
     */
    private String taskId = null;
    /**
     * Application context, null until initBorderResource runs; the failure toasts and the network
     * check in downloadBorder use it.
     */
    private Context context;


    private BorderUpgradeUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BorderUpgradeUtil getInstance() {
        if (borderUpgradeUtil == null) {
            borderUpgradeUtil = new BorderUpgradeUtil();
        }
        return borderUpgradeUtil;
    }

    /**
     * A new listener is built for each download. Progress and begin events are ignored, and
     * completion work runs only when a result object is present. It recovers the dentry id from
     * the remote url, unpacks the zip into the border directory, then notifies
     * downCompletedListener if one was given.
     */
    public IDataProcessListener getDownloadListener(final DownCompletedListener downCompletedListener) {
        IDataProcessListener listener = new IDataProcessListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long received, long entire) {
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
                //弹出下载失败的Toast
                ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
                ex.printStackTrace();
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object obj) {
                if (obj != null) {
                    //从下载地址中取出dentryId
                    String dentryId = StringUtil.getDentryIdFromUrl(remoteUrl);
                    //把zip包解压到指定的文件夹中
                    ZipUtil.decompBorderZip(dentryId, BorderUpgradeUtil.getInstance().getBorderResDir());
                    //通知下载完成
                    if (downCompletedListener != null) {
                        downCompletedListener.onDownloadCompleted();
                    }
                }
            }
        };

        return listener;
    }

    /**
     * 设置ImageView
     * 
     * @param imageUrl
     * @param view
     */
    public void setImageView(String imageUrl, ImageView view) {
        ImageLoader.getInstance().displayImage(imageUrl, view);
    }

    /**
     * 获取资源文件的路径
     * 
     * @return
     */
    public String getResFilePath(String urlStr) {
        // An id of "abc" gives <storage>/nd/sdp/guard/border/abc.dat, and download() checks this
        // file to skip ids it already has.
        return getBorderResDir() + urlStr + ".dat";
    }

    public String getBorderResDir(){
        return Environment.getExternalStorageDirectory().getAbsolutePath()+"/nd/sdp/guard/border/";
    }

    /**
     * 携带/ sdcard/nd/sdp/guard/border/属于dentryId的路径
     * @param dentryId
     * @return
     */
    public String getBorderDentryIdDir(String dentryId){
        // The per-id folder ends in a separator, e.g. <storage>/nd/sdp/guard/border/abc/, so png
        // file names can be appended directly.
        return BorderUpgradeUtil.getInstance().getBorderResDir() + dentryId  + File.separator;
    }

    public void initBorderResource(Context ctx){
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.context = ctx.getApplicationContext();
        // This object is the presenter's view, so the fetched list arrives in downloadBorder and
        // errors arrive in showError.
        BorderPresenter borderPresenter = new BorderPresenter(this);
        borderPresenter.start();

    }

    @Override
    public void downloadBorder(CommonList<BorderInfo> borderInfoCommonList) {
        if(borderInfoCommonList!=null && borderInfoCommonList.getItems().size() >0){
            downAllResrouce(context, borderInfoCommonList);
        }
    }

    @Override
    public void showError(Throwable ex) {
        ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
    }


    /**
     * 下载资源文件
     */
    public void downAllResrouce(Context ctx, CommonList<BorderInfo> commonList) {
        // 检测网络
        if (NetworkUtils.isNetworkAvailable(ctx)) {
            try {
                // Each id gets a listener with no completion callback. A DaoException on one id
                // ends the loop, so the ids after it are not tried.
                for(int i=0;i<commonList.getItems().size();i++){
                    String temp = commonList.getItems().get(i).getBorderId();
                    download(temp,getDownloadListener(null));
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载单个资源文件
     */
    public void downOneResrouce(Context ctx, String  dentryId, DownCompletedListener downCompletedListener) {
        // 检测网络
        if (NetworkUtils.isNetworkAvailable(ctx)) {
            try {
                // Unlike the bulk path, the caller's listener is notified once this one download
                // has been unpacked.
                download(dentryId,getDownloadListener(downCompletedListener));
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  下载dentryId对应的资源
     * @param dentryId
     * @param downCompletedListener
     * @throws DaoException
     */
    private void download(String dentryId ,IDataProcessListener downCompletedListener)throws DaoException{
        // Null or empty ids, and ids whose .dat file already exists, start no download, so
        // repeated calls don't fetch the same file again.
        if(!TextUtils.isEmpty(dentryId)) {
            String filePath = BorderUpgradeUtil.getInstance().getResFilePath(dentryId);
            // 判断文件是否存在
            if (!FileUtil.isFileExist(filePath)) {
                try {
                    // A non-UUID id throws IllegalArgumentException, which the RuntimeException
                    // branch logs without starting a download.
                    UUID uuid = UUID.fromString(dentryId);
                    Dentry dentry = new Dentry.DentryBuilder().setDentryId(uuid).build();
                    //如果文件不存在,首先要下载文件
                    taskId = Dentry.download(filePath, dentry, 0, false, null, downCompletedListener, true);
                } catch (DaoException e) {
                    // DaoException goes back to downAllResrouce or downOneResrouce, which print
                    // it.
                    throw e;
                } catch (RuntimeException ex) {
                    Log.e("BorderUpgradeUtil", ex != null ? ex.getMessage() : "error");
                }
            }
        }
    }
    /**
     * 显示图片
     */
    public void setBorderFrame(ImageView ivFrame, String fileUrl) {
        ImageLoader.getInstance().displayImage(fileUrl, ivFrame);
    }

    /**
     * 获取徽章字体颜色
     */
    public String getBorderColor(String colorPath) {
        // Returns "#" followed by wantBuyFontColor, so "ff0000" gives "#ff0000". It returns null
        // when the file is missing or unreadable, or when the color is empty.
        BorderColorInfo borderColorInfo = readerBorderColor(colorPath);
        String result =  null;
        if(borderColorInfo!=null && !TextUtils.isEmpty(borderColorInfo.getWantBuyFontColor())){
            result = "#"+borderColorInfo.getWantBuyFontColor();
        }
        return result;
    }

    /**
     * 解析json数据
     * @param colorPath
     * @return
     */
    public BorderColorInfo readerBorderColor(String colorPath){
        BorderColorInfo bci = null;
        try {
            if (FileUtil.isFileExist(colorPath)) {
                String json =  FileUtil.getFileStrFromSdCard(new File(colorPath));
                // Parsed through the shared Jackson object mapper; any IOException in the try
                // block leaves bci null.
                bci = Json2Std.getObectMapper().readValue(json, new TypeReference<BorderColorInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                });
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bci;
    }


    /**
     * 获取徽章框路径设置到ImageView中
     * @param ivFrame
     * @param borderId
     */
    public int setIvFrameBg(ImageView ivFrame, String borderId) {
        // The image loads asynchronously, so 0 means only that the frame file exists and a load
        // has started, not that the image is already shown. The result is 1 when the file is
        // missing or the view is null.
        int result;
        String frameFilePath =  BorderUpgradeUtil.getInstance().getBorderDentryIdDir(borderId) + "guard_frame.png";
        if (FileUtil.isFileExist(frameFilePath) && ivFrame != null) {
            DrawableUtil.getDrawable(frameFilePath, ivFrame);
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * 获取徽章小框路径设置给ImageView.
     * @param ivFrame
     * @param borderId
     * @return
     */
    public int setSmallIvFrameBg(ImageView ivFrame, String borderId) {
        int result;
        // Same 0/1 convention as setIvFrameBg, using guard_frame_small.png.
        String filePath =  BorderUpgradeUtil.getInstance().getBorderDentryIdDir(borderId) + "guard_frame_small.png";
        if (FileUtil.isFileExist(filePath)) {
            DrawableUtil.getDrawable(filePath, ivFrame);
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * 获取箭头的路径，并且显示在指定的视图上
     * @param ivArrow
     * @param borderId
     * @return
     */
    public int setArrow(ImageView ivArrow, String borderId) {
        int result;
        // Looks for guard_frame_arrow.png in the border's folder; returns 0 if it is found and
        // loading has started, 1 otherwise.
        String arrowFilePath =  BorderUpgradeUtil.getInstance().getBorderDentryIdDir(borderId) + "guard_frame_arrow.png";
        if (FileUtil.isFileExist(arrowFilePath)) {
            DrawableUtil.getDrawable(arrowFilePath, ivArrow);
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }
}
