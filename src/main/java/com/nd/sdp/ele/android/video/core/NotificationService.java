package com.nd.sdp.ele.android.video.core;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Sends the player's events to every video plugin: the callbacks run on the main thread, the end
 * states (finish, error, stop, reload) go through Rx over the plugin list. The lambda bodies are the
 * {@code _lambda$} statics that the {@code NotificationService$$Lambda$N} classes call.
 */
public class NotificationService {

    private final List<Plugin> mPlugins = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void register(Plugin plugin) {
        mPlugins.add(plugin);
    }

    private List<VideoPlugin> videoPlugins() {
        List<VideoPlugin> list = new ArrayList<>();
        for (Plugin plugin : mPlugins) {
            if (plugin instanceof VideoPlugin) {
                list.add((VideoPlugin) plugin);
            }
        }
        return list;
    }

    public void onVolumeChange(int volume) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$4.lambdaFactory$(p, volume));
    }

    public void onVolumeChangeEnd() {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$5.lambdaFactory$(p));
    }

    public void onContentLoadingStart() {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$6.lambdaFactory$(p));
    }

    public void onContentLoading(int progress) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$7.lambdaFactory$(p, progress));
    }

    public void onContentLoadingComplete(List list) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$8.lambdaFactory$(p, list));
    }

    public void onBrightnessChangeStart(int brightness) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$9.lambdaFactory$(p, brightness));
    }

    public void onBrightnessChange(int brightness) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(BrightnessChangeRunnable.lambdaFactory$(p, brightness));
    }

    public void onBrightnessChangeEnd() {
        for (VideoPlugin p : videoPlugins()) mHandler.post(BrightnessChangeEndRunnable.lambdaFactory$(p));
    }

    public void onAfterVideoPlay(Video video, long position) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(AfterVideoPlayRunnable.lambdaFactory$(p, video, position));
    }

    public void onVideoPrepare(VideoState state) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoPrepareRunnable.lambdaFactory$(p, state));
    }

    public void onVideoLoading(float progress) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoLoadingRunnable.lambdaFactory$(p, progress));
    }

    public void onVideoLoadingRate(float rate) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoLoadingRateRunnable.lambdaFactory$(p, rate));
    }

    public void onVideoSeek(long position) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoSeekRunnable.lambdaFactory$(p, position));
    }

    public void onVideoPause() {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoPauseRunnable.lambdaFactory$(p));
    }

    public void onVideoPlayStart() {
        for (VideoPlugin p : videoPlugins()) mHandler.post(VideoPlayStartRunnable.lambdaFactory$(p));
    }

    public void onGestureStart(MotionEvent event) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(GestureStartRunnable.lambdaFactory$(p, event));
    }

    public void onGestureEnd(MotionEvent event) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(GestureEndRunnable.lambdaFactory$(p, event));
    }

    public void onGestureSeekStart(long position) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$36.lambdaFactory$(p, position));
    }

    public void onGestureSeek(long from, long to) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$37.lambdaFactory$(p, from, to));
    }

    public void onGestureSeekEnd(long position) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$38.lambdaFactory$(p, position));
    }

    public void onCheckStart(List list) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$39.lambdaFactory$(p, list));
    }

    public void onChecking(Video video) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$40.lambdaFactory$(p, video));
    }

    public void onCheckEnd(List list) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$41.lambdaFactory$(p, list));
    }

    public void onToolBarActionStart(OnToolBarListener listener) {
        mHandler.post(NotificationService$$Lambda$42.lambdaFactory$(listener));
    }

    public void onToolBarStateChanged(boolean show) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$43.lambdaFactory$(p, show));
    }

    public void onToolBarActionEnd(OnToolBarListener listener) {
        mHandler.post(NotificationService$$Lambda$44.lambdaFactory$(listener));
    }

    public void onBeforeFullScreen(boolean fullScreen) {
        for (VideoPlugin p : videoPlugins()) mHandler.post(NotificationService$$Lambda$45.lambdaFactory$(p, fullScreen));
    }

    @SuppressWarnings("unchecked")
    public void onVideoFinish(VideoState state) {
        Observable.from(mPlugins).filter(VideoFinishFunc.lambdaFactory$())
                .subscribe(VideoFinishAction.lambdaFactory$(state), StackTraceAction.lambdaFactory$());
    }

    @SuppressWarnings("unchecked")
    public void onPlayError(VideoState state, ErrorInfo info) {
        Observable.from(mPlugins).filter(PlayErrorFunc.lambdaFactory$())
                .subscribe(PlayErrorAction.lambdaFactory$(state, info), StackTraceAction.lambdaFactory$());
    }

    @SuppressWarnings("unchecked")
    public void onPlayErrorFinish(ErrorInfo info) {
        Observable.from(mPlugins).filter(PlayErrorFinishFunc.lambdaFactory$())
                .subscribe(PlayErrorFinishAction.lambdaFactory$(info), StackTraceAction.lambdaFactory$());
    }

    @SuppressWarnings("unchecked")
    public void onVideoPlayerStop() {
        Observable.from(mPlugins).filter(VideoPlayerStopFunc.lambdaFactory$())
                .subscribe(VideoPlayerStopAction.lambdaFactory$(), StackTraceAction.lambdaFactory$());
    }

    @SuppressWarnings("unchecked")
    public void onShowFromError() {
        Observable.from(mPlugins).filter(ShowFromErrorFunc.lambdaFactory$())
                .filter(ShowFromErrorPluginFunc.lambdaFactory$())
                .map(ShowFromErrorVideoFunc.lambdaFactory$())
                .subscribe(ShowFromErrorListenerAction.lambdaFactory$(), StackTraceAction.lambdaFactory$());
    }

    @SuppressWarnings("unchecked")
    public void onReload(List list) {
        Observable.from(mPlugins).filter(ReloadFunc.lambdaFactory$())
                .subscribe(ReloadAction.lambdaFactory$(list), StackTraceAction.lambdaFactory$());
    }

    static void _lambda$onVolumeChange$1(VideoPlugin plugin, int volume) {
        plugin.onVolumeChange(volume);
    }

    static void _lambda$onContentLoading$2(VideoPlugin plugin, int progress) {
        plugin.onContentLoading(progress);
    }

    static void _lambda$onContentLoadingComplete$3(VideoPlugin plugin, List list) {
        plugin.onContentLoadingComplete(list);
    }

    static void _lambda$onBrightnessChangeStart$4(VideoPlugin plugin, int brightness) {
        plugin.onBrightnessChangeStart(brightness);
    }

    static void _lambda$onBrightnessChange$5(VideoPlugin plugin, int brightness) {
        plugin.onBrightnessChange(brightness);
    }

    static void _lambda$onAfterVideoPlay$6(VideoPlugin plugin, Video video, long position) {
        plugin.onAfterVideoPlay(video, position);
    }

    static void _lambda$onVideoPrepare$7(VideoPlugin plugin, VideoState state) {
        plugin.onVideoPrepare(state);
    }

    static void _lambda$onVideoLoading$8(VideoPlugin plugin, float progress) {
        plugin.onVideoLoading(progress);
    }

    static void _lambda$onVideoLoadingRate$9(VideoPlugin plugin, float rate) {
        plugin.onVideoLoadingRate(rate);
    }

    static void _lambda$onVideoSeek$10(VideoPlugin plugin, long position) {
        plugin.onVideoSeek(position);
    }

    static Boolean _lambda$onVideoFinish$11(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void _lambda$onVideoFinish$12(VideoState state, VideoPlugin plugin) {
        plugin.onVideoFinish(state);
    }

    static Boolean _lambda$onPlayError$13(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void _lambda$onPlayError$14(VideoState state, ErrorInfo info, VideoPlugin plugin) {
        plugin.onPlayError(state, info);
    }

    static Boolean _lambda$onPlayErrorFinish$15(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void _lambda$onPlayErrorFinish$16(ErrorInfo info, VideoPlugin plugin) {
        plugin.onPlayErrorFinish(info);
    }

    static Boolean _lambda$onVideoPlayerStop$17(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onShowFromError$18(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onShowFromError$19(VideoPlugin plugin) {
        return plugin instanceof OnShowFromErrorListener;
    }

    static OnShowFromErrorListener _lambda$onShowFromError$20(VideoPlugin plugin) {
        return (OnShowFromErrorListener) plugin;
    }

    static Boolean _lambda$onReload$21(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void _lambda$onReload$22(List list, VideoPlugin plugin) {
        plugin.onReload(list);
    }

    static void _lambda$onGestureStart$23(VideoPlugin plugin, MotionEvent event) {
        plugin.onGestureStart(event);
    }

    static void _lambda$onGestureEnd$24(VideoPlugin plugin, MotionEvent event) {
        plugin.onGestureEnd(event);
    }

    static void _lambda$onGestureSeekStart$25(VideoPlugin plugin, long position) {
        plugin.onGestureSeekStart(position);
    }

    static void _lambda$onGestureSeek$26(VideoPlugin plugin, long from, long to) {
        plugin.onGestureSeek(from, to);
    }

    static void _lambda$onGestureSeekEnd$27(VideoPlugin plugin, long position) {
        plugin.onGestureSeekEnd(position);
    }

    static void _lambda$onCheckStart$28(VideoPlugin plugin, List list) {
        plugin.onCheckStart(list);
    }

    static void _lambda$onChecking$29(VideoPlugin plugin, Video video) {
        plugin.onChecking(video);
    }

    static void _lambda$onCheckEnd$30(VideoPlugin plugin, List list) {
        plugin.onCheckEnd(list);
    }

    static void _lambda$onToolBarStateChanged$31(VideoPlugin plugin, boolean show) {
        plugin.onToolBarStateChanged(show);
    }

    static void _lambda$onBeforeFullScreen$32(VideoPlugin plugin, boolean fullScreen) {
        plugin.onBeforeFullScreen(fullScreen);
    }
}
