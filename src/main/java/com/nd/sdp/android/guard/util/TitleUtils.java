/*
 * Keeps one lazily created TitleUtils that fetches the title list once and downloads each title's
 * animation zip over Wi-Fi. downloadTitleData stores the application context, then either starts a
 * TitlePresenter, whose result reaches titleView.displayTitle, or reuses the cached list; both
 * routes end in wifiDownload. Each download reports to listener, which unzips a finished file into
 * the animation output path and toasts the outcome. The cached list is also read by
 * getCurrentTitle to find the title for a level, while loadImage and getGenderUrl pick and show
 * badge images.
 */
package com.nd.sdp.android.guard.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardTitleList;
import com.nd.sdp.android.guard.entity.TitleInfo;
import com.nd.sdp.android.guard.presenter.impl.TitlePresenter;
import com.nd.sdp.android.guard.view.ITitleView;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public class TitleUtils {

    private static TitleUtils titleUtils = null;
    /**
     * Set only by downloadTitleData; the listener and titleView toast through it, so that call
     * must come before their callbacks fire.
     */
    private Context context;
    public static final String BIG_SIZE = "BIG";
    public static final String SMALL_SIZE = "SMALL";
    /**
     * Written by getCurrentTitle with the end level of each earlier item that the searched level
     * lies above.
     */
    private static long maxEndLevel = 0;
    /**
     * Static cache shared by all callers; once displayTitle fills it, downloadTitleData skips the
     * network fetch.
     */
    private static GuardTitleList titleList;
    /**
     * Id returned by the most recent Dentry.download; cleared when a download finishes with a
     * result.
     */
    private String taskId = null;
    public static final String GANDER_MALE ="guard_bigUp_male.gif";//若为男性时使用gif
    public static final String GANDER_FAMALE ="guard_bigUp_female.gif";//若为女性时使用gif

    private TitleUtils() {

    }

    public static TitleUtils getInstance() {
        if (titleUtils == null) {
            titleUtils = new TitleUtils();
        }
        return titleUtils;
    }

    public void downloadTitleData(Context context) {
        this.context = context.getApplicationContext();
        if (titleList == null) {
            TitlePresenter titlePresenter = new TitlePresenter(titleView);
            titlePresenter.start();
        } else {
            wifiDownload(context,titleList);
        }

    }

    /**
     * Shared by every download wifiDownload starts, so its toasts cannot tell which file they
     * refer to.
     */
    IDataProcessListener listener = new IDataProcessListener() {

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath,
                boolean isDownFile, long completed, long total) {
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath,
                boolean isDownFile, Exception e) {
            ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
            e.printStackTrace();
        }

        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath,
                boolean isDownFile) {
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath,
                boolean isDownFile, Object result) {
            // A null result is reported as a paused download rather than a failure, and the zip is
            // not unpacked.
            if (result != null) {
                // The dentry id is parsed back out of the remote URL to name the zip handed to
                // decompAnimZip.
                String dentryId = StringUtil.getDentryIdFromUrl(remoteUrl);
                ZipUtil.decompAnimZip(dentryId, AnimationUtils.instance
                        .getAnimFileOutPath());
                taskId = null;
                ToastUtil.showToast(context, context.getString(R.string.guard_download_complete));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.guard_download_pause));
            }
        }

    };
    private ITitleView<GuardTitleList> titleView = new ITitleView<GuardTitleList>() {

        @Override
        public void displayTitle(GuardTitleList data) {
            // Null data leaves the cache unset, so the next downloadTitleData fetches again.
            if(data != null){
                titleList = data;
                wifiDownload(context,titleList);
            }
        }

        @Override
        public void showError(Throwable e) {
            ToastUtil.showToast(context, context.getString(R.string.guard_download_fail));
        }

    };

    /**
     * wifi 下下载动画文件
     * @param ctx 应用上下文
     * @param guardTitleList 称号列表
     */
    public void wifiDownload(Context ctx, GuardTitleList guardTitleList){
        // Without an available network and active Wi-Fi nothing is downloaded and nothing retries
        // here.
        if(NetworkUtils.isNetworkAvailable(ctx) && NetWorkUtils.isWiFiActive(ctx)){
            for (int i = 0; i < guardTitleList.getItems().size(); i++) {
                String aniaurl = guardTitleList.getItems().get(i)
                        .getAniAUrl();
                if (!TextUtils.isEmpty(aniaurl)) {
                    // The dentryId in the animation URL both keys the local file path and, as a
                    // UUID, identifies the file to download.
                    String imageUrlPath = StringUtil
                            .getDentryIdFromUrl(aniaurl);
                    String animFilePath = GuardUpdateUtil
                            .getAnimFilePath(imageUrlPath);
                    // Files already on disk are skipped, so repeated calls download only what is
                    // missing.
                    if (!FileUtil.isFileExist(animFilePath)) {
                        UUID uuid = UUID.fromString(imageUrlPath);
                        Dentry dentry = new Dentry.DentryBuilder()
                                .setDentryId(uuid).build();
                        try {
                            // Each started download overwrites taskId, so it holds only the last
                            // one.
                            taskId = Dentry
                                    .download(
                                            GuardUpdateUtil
                                                    .getAnimFilePath(imageUrlPath),
                                            dentry, 0, false, null, listener,
                                            true);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ctx, ctx.getString(R.string.guard_download_fail));
                        }
                    }
                }
            }
      }
    }

    /**
     * 获取当前等级的称号信息
     */
    public TitleInfo getCurrentTitle(int pointlevel) {
        // Returns null until a title list has been cached.
        if(titleList == null || titleList.getItems() == null){
            return null;
        }
        // Levels of zero or below always return null.
        if (pointlevel > 0) {
            // With items 1-5 and 6-10 and level 7: the first item ends below 7, so maxEndLevel
            // becomes 5; the second contains 7, its index 1 is stored as the list position and it
            // is returned.
            for (int i = 0; i < titleList.getCount(); i++) {
                TitleInfo titleInfo = titleList.getItems().get(i);
                if (pointlevel >= titleInfo.getStartLevel() && pointlevel <= titleInfo.getEndLevel()) {
                    titleList.setPosition(i);
                    return titleInfo;
                } else {
                    if (pointlevel > titleInfo.getEndLevel()) {
                        maxEndLevel = titleInfo.getEndLevel();
                    }
                }
            }
        }
        // Reached when no item's range holds the level, for example a level above every end level.
        return null;
    }

    /**
     * 动态加载显示图片
     *
     * @param iv_badge 控件
     * @param url url
     */
    public void loadImage(ImageView iv_badge, String url) {
        if (iv_badge != null && !TextUtils.isEmpty(url)) {
            // The URL gets the webp parameter on API 18 and above before ImageLoader displays it.
            ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), iv_badge);
        }
    }

    //根据用户性别和图片大小获取相应图片地址
    public String getGenderUrl(GuardPBLInfo guardPBL, String imageSize, int sex) {
        String url = null;
        // Sizes other than BIG_SIZE and SMALL_SIZE return null.
        if (BIG_SIZE.equals(imageSize)) {
            // Only 1 selects the male images; every other value selects the female ones.
            if (sex == 1) {// 男
                url = guardPBL.getImgBigUrl();
            } else { // 女
                url = guardPBL.getImgFemaleBigUrl();
            }
        } else if (SMALL_SIZE.equals(imageSize)) {
            if (sex == 1) {// 男
                url = guardPBL.getImgSmallUrl();
            } else { // 女
                url = guardPBL.getImgFemaleSmallUrl();
            }
        }
        return url;
    }

    /**
     * 下载单个动画文件
     */
    public void downloadOneAniFile(UUID dentryId, String zipFilePath,
            IDataProcessListener iDataProcessListener) {
        // Unlike wifiDownload, uses the caller's listener, and a DaoException is only printed,
        // with no toast.
        Dentry dentry = new Dentry.DentryBuilder().setDentryId(dentryId)
                .build();
        try {
           taskId = Dentry.download(zipFilePath, dentry, 0, false, null,
                   iDataProcessListener, true);

        } catch (DaoException e) {
            e.printStackTrace();
        }

    }
}
