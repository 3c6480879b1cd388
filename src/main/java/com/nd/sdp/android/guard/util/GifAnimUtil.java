/*
 * Plays GIF animations in a shared GifImageView through a lazily created singleton; init must
 * supply the view, an optional background layout and a completion listener before any play method
 * runs. Each play method builds a GifDrawable from a file or a raw resource with the current
 * loopCount and speed, stores it in the shared gifDrawable field, shows the views and starts it.
 * On completion or on any failure, commonOnCompleted hides the views, stops the drawable and
 * reports whether an error occurred. startLargeGifAnim first looks for a cached GIF for the
 * package id and sex, and otherwise downloads and unpacks the package before playing it.
 */
package com.nd.sdp.android.guard.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.progress.AnimCompletedListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.IOException;
import java.util.UUID;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * <p>Title: Gif动画工具</p>
 */

public class GifAnimUtil {

    /**
     * Created on the first getInstance call; the context, views and listeners set by init stay in
     * place between plays.
     */
    private static GifAnimUtil gifAnimUtil;

    private RelativeLayout mRlGifBg; //当前gif动画的父布局，需要显示和隐藏

    /**
     * Holds the drawable of the latest play; every play method overwrites it, and the completion
     * callbacks read it when they fire.
     */
    private GifDrawable gifDrawable; //gif帧工具类

    private GifImageView mGifView; //gif动画控件

    private int loopCount = 0;//动画重复播放次数 0-无限循环 N（N＞0）-动画重复播放的次数

    private Context context;

    private AnimCompletedListener animCompletedListener;//动画完成后的监听

    /**
     * Notified only by playTada, separately from animCompletedListener.
     */
    private AnimCompletedListener tadaCompletedListener;

    /**
     * Speed factor passed to every drawable; 2.0 shows each frame for half its encoded duration.
     */
    private float speed = 2.0f;

    private GifAnimUtil(){}

    public static GifAnimUtil getInstance(){
        if(gifAnimUtil == null){
            gifAnimUtil = new GifAnimUtil();
        }
        return gifAnimUtil;
    }

    public void init(Context context,GifImageView gifImageView,AnimCompletedListener completedListener,RelativeLayout rlGifBg){
        // Only the application context is kept, so the long-lived singleton references no
        // Activity; it is used later for resources, strings and toasts.
        this.context = context.getApplicationContext();
        this.animCompletedListener = completedListener;
        this.mGifView = gifImageView;
        this.mRlGifBg = rlGifBg;
    }

    public void init(Context context,GifImageView gifImageView, AnimCompletedListener completedListener){
        this.context = context.getApplicationContext();
        this.mGifView = gifImageView;
        this.animCompletedListener = completedListener;
        // With this variant mRlGifBg is null. playGradeUpade, playLitterGradeUpdate and
        // playSynthesisAnim set its visibility without a check, so they need the four-argument
        // init; the border methods and commonOnCompleted do not touch a null layout.
        this.mRlGifBg = null;
    }

    /**
     * 初始化gif动画工具类
     * @param filePath 动画资源文件路径
     * @param loopCount 动画重复播放次数 0-无限循环 N（N＞0）-动画重复播放的次数
     * @param speedFactor 播放速度系数
     * @throws IOException
     */
    public void initGifDrawable(String filePath,int loopCount,float speedFactor) throws IOException{
        // Assigns the shared field directly; if the constructor throws IOException, the field
        // keeps the previous drawable.
        gifDrawable = new GifDrawable(filePath);
        gifDrawable.setLoopCount(loopCount);
        gifDrawable.setSpeed(speedFactor);
    }

    /**
     * 创建gif动画控件
     * @param rid  动画资源id
     * @param loopCount 动画播放次数 0无限
     * @param speedFactor 播放的速度系数
     * @throws IOException
     */
    public GifDrawable buildGifDrawable(int rid,int loopCount,float speedFactor) throws IOException{
        // Uses the stored application context, so init must have run first; unlike
        // initGifDrawable, it returns the drawable without storing it.
        GifDrawable drawable = new GifDrawable(context.getResources(),rid);
        drawable.setLoopCount(loopCount);
        drawable.setSpeed(speedFactor);
        return drawable;
    }

    /**
     * 停止当前gif动画
     * @param gifDrawable 要停止的gif帧播放工具类
     */
    public void recycleGifDrawable(GifDrawable gifDrawable){
        if(gifDrawable != null){
            // Only stops playback; the caller's reference and the shared field are left as they
            // are.
            gifDrawable.stop();
        }
    }

    /**
     * 开启超大动画的场景
     * @param sex 性别  首先根据性别加载动画
     * @param dentryIdStr 动画包id
     */
    public void startLargeGifAnim(int sex,String dentryIdStr){
        //根据dentryId检测当前文件是否存在 如果存在直接播放 如果不存在 先下载动画包，下载完成后解压并播放
        if(sex != 1){
            // Any value other than 1 becomes 2, so sex 0 looks for the package id followed by
            // "2.gif".
            sex = 2;
        }
        String animFileName = dentryIdStr + sex +".gif";
        String largeAnimPath = AnimationUtils.instance.getAnimFilePath(animFileName); //当前动画文件路径
        // The package is downloaded to this path, keyed by the bare id, while the playable GIF
        // name also carries the sex digit and extension.
        String zipPath = AnimationUtils.instance.getAnimFilePath(dentryIdStr); //dentryId的解压路径


        // UUID.fromString throws IllegalArgumentException for an id not in UUID form, and this
        // runs before the cache check, so even a cached animation needs a valid id.
        UUID dentryUUid = UUID.fromString(dentryIdStr); //组装uuid

        if(FileUtil.isFileExist(largeAnimPath)){ //该动画已存在 直接播放
            playGradeUpade(largeAnimPath);
        }else{
            //动画文件不存在 先下载

            IDataProcessListener dataListener = getDownloadListener(context,largeAnimPath);

            // The listener gets largeAnimPath, so once the zip is unpacked it plays the GIF for
            // this sex.
            TitleUtils.getInstance().downloadOneAniFile(dentryUUid,zipPath,dataListener);
        }
    }

    public void playGradeUpade(String animPath) {
        // The views are shown before the existence check, so they are already visible on the
        // fallback and error paths; both paths later reach commonOnCompleted, which hides them.
        mRlGifBg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);
        try {
            if (FileUtil.isFileExist(animPath)) {
                initGifDrawable(animPath, loopCount, speed);

                // The callback reads the gifDrawable field when it fires, so it stops whichever
                // drawable is current at that moment, which is this one unless another play has
                // started in the meantime.
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        commonOnCompleted(gifDrawable,false);
                    }
                });
                mGifView.setImageDrawable(gifDrawable);
                gifDrawable.start();
            } else {
                //播放小动画，使用资源文件的动画进行播放
                playLitterGradeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If initGifDrawable failed, the field still holds the previous drawable or null;
            // recycleGifDrawable ignores null, and the listener gets hasError true.
            commonOnCompleted(gifDrawable,true);
        }

    }

    /**
     * 播放升级的小动画 使用本地资源播放
     */
    public void playLitterGradeUpdate() {
        mRlGifBg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);
        try {
            // Plays a bundled raw resource, so it also serves as the fallback when the downloaded
            // GIF is missing.
            gifDrawable = buildGifDrawable(R.raw.guard_little_upgrade, loopCount, speed);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    commonOnCompleted(gifDrawable,false);
                }
            });
            mGifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            commonOnCompleted(gifDrawable,true);
        }
    }

    public IDataProcessListener getDownloadListener(final Context context,final String animFilePath){
        return new IDataProcessListener() {
            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // On a failed download the user sees a toast, and the completion listener still
                // gets called, with hasError true.
                ToastUtil.showToast(context,context.getString(R.string.guard_download_fail));
                e.printStackTrace();
                commonOnCompleted(gifDrawable,true);
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                // Only a non-null result leads to unpacking and playback. The id is taken from
                // remoteUrl, and playGradeUpade falls back to the bundled animation if the
                // expected GIF is not among the unpacked files.
                if(result != null){
                    //下载完成 并进行解压 播放动画
                    ZipUtil.decompAnimZip(StringUtil.getDentryIdFromUrl(remoteUrl), AnimationUtils.instance.getAnimFileOutPath());
                    playGradeUpade(animFilePath);
                }
            }
        };
    }

    public void playSynthesisAnim() {
        mRlGifBg.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);

        try {
            gifDrawable = buildGifDrawable(R.raw.guard_synthesis, loopCount, speed);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    commonOnCompleted(gifDrawable,false);
                }
            });
            mGifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            commonOnCompleted(gifDrawable,true);
        }
    }

    public void playBorderUpgrade() {
        // Unlike playSynthesisAnim, the border animations show only mGifView and leave mRlGifBg
        // unchanged.
        mGifView.setVisibility(View.VISIBLE);

        try {
            gifDrawable = buildGifDrawable(R.raw.guard_border_upgrade, loopCount, speed);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    commonOnCompleted(gifDrawable,false);
                }
            });
            mGifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            commonOnCompleted(gifDrawable,true);
        }
    }

    public void playBorderLitterAnim(){
        mGifView.setVisibility(View.VISIBLE);

        try {
            gifDrawable = buildGifDrawable(R.raw.guard_border_progress, loopCount, speed);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    commonOnCompleted(gifDrawable,false);
                }
            });
            mGifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            commonOnCompleted(gifDrawable,true);
        }
    }

    public GifDrawable getGifDrawable() {
        return gifDrawable;
    }

    public void setGifDrawable(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    public GifImageView getmGifView() {
        return mGifView;
    }

    public void setmGifView(GifImageView mGifView) {
        this.mGifView = mGifView;
    }

    public AnimCompletedListener getAnimCompletedListener() {
        return animCompletedListener;
    }

    public void setAnimCompletedListener(AnimCompletedListener animCompletedListener) {
        this.animCompletedListener = animCompletedListener;
    }

    /**
     * Shared end point of every play. The null checks let it run after either init variant; it
     * then stops the given drawable and passes hasError to animCompletedListener.
     */
    public void commonOnCompleted(GifDrawable gifDrawable,boolean hasError){
        if(mRlGifBg != null){
            mRlGifBg.setVisibility(View.GONE);
        }
        if(mGifView != null){
            mGifView.setVisibility(View.GONE);
        }

        recycleGifDrawable(gifDrawable);

        if(animCompletedListener != null){
            animCompletedListener.onCompletedListener(hasError);
        }
    }

    public void playTada(final View show, final boolean cancelAnim, final  String lev){
        // When cancelAnim is true, the toast is shown at once, no animation runs, and
        // tadaCompletedListener is not called.
        if(cancelAnim){
            ToastUtil.showToast(context,context.getString(R.string.guard_loading_upgrade_success_ue,String.valueOf(lev)));
        }else{
            // Timeline: after 500 ms, tada and nope start together on show; 750 ms later, 1250 ms
            // after the call, the toast appears and tadaCompletedListener gets cancelAnim, which
            // is false on this branch.
            show.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //执行
                    ObjectAnimator animator = AnimationUtils.instance.tada(show);
                    animator.start();
                    ObjectAnimator nopeAnimator = AnimationUtils.instance.nope(show);
                    nopeAnimator.start();

                    show.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //显示提示框
                            ToastUtil.showToast(context,context.getString(R.string.guard_loading_upgrade_success_ue,lev));

                            if(tadaCompletedListener != null){
                                tadaCompletedListener.onCompletedListener(cancelAnim);
                            }
                        }
                    },750);
                }
            },500);

        }
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public AnimCompletedListener getTadaCompletedListener() {
        return tadaCompletedListener;
    }

    public void setTadaCompletedListener(AnimCompletedListener tadaCompletedListener) {
        this.tadaCompletedListener = tadaCompletedListener;
    }

    public void stop(GifDrawable gifDrawable){
        // Unlike recycleGifDrawable, this skips drawables that are not playing.
        if(null != gifDrawable && gifDrawable.isPlaying()){
            gifDrawable.stop();
        }
    }
}
