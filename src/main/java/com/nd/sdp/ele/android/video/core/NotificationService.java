/*
 * Sends each player event to the plugins held here, choosing who gets it by type. VideoPlugin
 * receives most events. OnToolBarListener receives the tool bar actions, and only a plugin that is
 * both VideoPlugin and OnShowFromErrorListener hears of the return from an error. The methods
 * share two pieces of state, a plugin list fixed at construction and a main-thread Handler. Posted
 * events reach plugins only after the calling method returns, while each Rx pass runs to its end
 * on the caller's thread. Calls made in one order can therefore reach plugins in another.
 */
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
 * Tells the player's plugins of its events. Most go to each video plugin on the UI thread (one
 * posted Runnable per plugin); finish, errors, stop, reload and the return from an error go
 * through an Rx pass over the plugins on the caller's thread. The Runnables, filters and actions
 * are the classes beside this one; their bodies are the static methods here.
 */
@SuppressWarnings("unchecked")
public class NotificationService {
    /**
     * Filled once from the constructor's list and never changed after that. Its order is the order
     * in which plugins are notified. A null entry fails every instanceof test, so it receives
     * nothing.
     */
    private final List<Plugin> mPlugins = new ArrayList<Plugin>();
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in the order they were
     * posted, whatever thread calls in. A call made on the UI thread still reaches its plugins
     * only after the current message ends.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * A null list leaves mPlugins empty, and every notification then does nothing. Otherwise the
     * entries are copied, so plugins added to the caller's list later never reach this service.
     */
    public NotificationService(List<? extends Plugin> plugins) {
        if (plugins != null) {
            mPlugins.addAll(plugins);
        }
    }

    /**
     * Builds a fresh list on each call, keeping mPlugins order and dropping anything that is not a
     * VideoPlugin. For mPlugins [A (VideoPlugin), B (other), C (VideoPlugin)] it returns [A, C],
     * so each post loop queues two Runnables.
     */
    private List<VideoPlugin> videoPlugins() {
        List<VideoPlugin> list = new ArrayList<VideoPlugin>();
        for (Plugin plugin : mPlugins) {
            if (plugin instanceof VideoPlugin) {
                list.add((VideoPlugin) plugin);
            }
        }
        return list;
    }

    /**
     * Posts one Runnable per video plugin, each holding the volume from this call. With three
     * video plugins and volume 7, three posts are queued, and each later calls onVolumeChange(7)
     * on its own plugin. The methods below work the same way.
     */
    public void onVolumeChange(int volume) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VolumeChangeRunnable.lambdaFactory$(plugin, volume));
        }
    }

    public void onVolumeChangeEnd() {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VolumeChangeEndRunnable.lambdaFactory$(plugin));
        }
    }

    public void onContentLoadingStart() {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(ContentLoadingStartRunnable.lambdaFactory$(plugin));
        }
    }

    public void onContentLoading(int progress) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(ContentLoadingRunnable.lambdaFactory$(plugin, progress));
        }
    }

    /**
     * The list reference is held, not copied, so every plugin gets the same list object. Any
     * change made to that list before a Runnable runs is what that plugin sees.
     */
    public void onContentLoadingComplete(List list) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(ContentLoadingCompleteRunnable.lambdaFactory$(plugin, list));
        }
    }

    public void onBrightnessChangeStart(int brightness) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(BrightnessChangeStartRunnable.lambdaFactory$(plugin, brightness));
        }
    }

    public void onBrightnessChange(int brightness) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(BrightnessChangeRunnable.lambdaFactory$(plugin, brightness));
        }
    }

    public void onBrightnessChangeEnd() {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(BrightnessChangeEndRunnable.lambdaFactory$(plugin));
        }
    }

    /**
     * The Video object goes on by reference, while position is copied at this call. A later change
     * to the video's fields can still reach the plugins, but the position cannot.
     */
    public void onAfterVideoPlay(Video video, long position) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(AfterVideoPlayRunnable.lambdaFactory$(plugin, video, position));
        }
    }

    public void onVideoPrepare(VideoState state) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoPrepareRunnable.lambdaFactory$(plugin, state));
        }
    }

    public void onVideoLoading(float progress) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoLoadingRunnable.lambdaFactory$(plugin, progress));
        }
    }

    public void onVideoLoadingRate(float rate) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoLoadingRateRunnable.lambdaFactory$(plugin, rate));
        }
    }

    public void onVideoSeek(long position) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoSeekRunnable.lambdaFactory$(plugin, position));
        }
    }

    public void onVideoPause() {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoPauseRunnable.lambdaFactory$(plugin));
        }
    }

    public void onVideoPlayStart() {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(VideoPlayStartRunnable.lambdaFactory$(plugin));
        }
    }

    public void onGestureStart(MotionEvent event) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(GestureStartRunnable.lambdaFactory$(plugin, event));
        }
    }

    public void onGestureEnd(MotionEvent event) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(GestureEndRunnable.lambdaFactory$(plugin, event));
        }
    }

    public void onGestureSeekStart(long position) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(GestureSeekStartRunnable.lambdaFactory$(plugin, position));
        }
    }

    /**
     * from and to keep their order all the way to onGestureSeek. A call with (5000, 12000) reaches
     * each plugin as (5000, 12000), so swapping them here swaps them for every plugin.
     */
    public void onGestureSeek(long from, long to) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(GestureSeekRunnable.lambdaFactory$(plugin, from, to));
        }
    }

    public void onGestureSeekEnd(long position) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(GestureSeekEndRunnable.lambdaFactory$(plugin, position));
        }
    }

    public void onCheckStart(List list) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(CheckStartRunnable.lambdaFactory$(plugin, list));
        }
    }

    public void onChecking(Video video) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(CheckingRunnable.lambdaFactory$(plugin, video));
        }
    }

    public void onCheckEnd(List list) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(CheckEndRunnable.lambdaFactory$(plugin, list));
        }
    }

    public void onToolBarStateChanged(boolean visible) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(ToolBarStateChangedRunnable.lambdaFactory$(plugin, visible));
        }
    }

    public void onBeforeFullScreen(boolean fullScreen) {
        for (VideoPlugin plugin : videoPlugins()) {
            mUiHandler.post(BeforeFullScreenRunnable.lambdaFactory$(plugin, fullScreen));
        }
    }

    /**
     * Walks mPlugins itself instead of using videoPlugins(). A plugin that implements
     * OnToolBarListener without being a VideoPlugin is still told, and each matching entry gets
     * exactly one post.
     */
    public void onToolBarActionStart() {
        for (Plugin plugin : mPlugins) {
            if (plugin instanceof OnToolBarListener) {
                mUiHandler.post(ToolBarActionStartRunnable.lambdaFactory$((OnToolBarListener) plugin));
            }
        }
    }

    public void onToolBarActionEnd() {
        for (Plugin plugin : mPlugins) {
            if (plugin instanceof OnToolBarListener) {
                mUiHandler.post(ToolBarActionEndRunnable.lambdaFactory$((OnToolBarListener) plugin));
            }
        }
    }

    /**
     * No scheduler is applied, so the whole pass runs on the calling thread and ends before this
     * method returns. For example, if onVideoPause() and then this method are called on the UI
     * thread, this pass runs before any pause Runnable. Under RxJava 1, an exception thrown while
     * handling one plugin ends the pass and goes to the second action. Plugins later in mPlugins
     * are then skipped.
     */
    public void onVideoFinish(VideoState state) {
        Observable.from(mPlugins).filter(VideoFinishFunc.lambdaFactory$())
                .subscribe(VideoFinishAction.lambdaFactory$(state), StackTraceAction.lambdaFactory$());
    }

    /**
     * Runs synchronously like onVideoFinish. An error reported from a worker thread therefore
     * reaches plugins on that worker thread, not on the UI thread.
     */
    public void onPlayError(VideoState state, ErrorInfo info) {
        Observable.from(mPlugins).filter(PlayErrorFunc.lambdaFactory$())
                .subscribe(PlayErrorAction.lambdaFactory$(state, info), StackTraceAction.lambdaFactory$());
    }

    public void onPlayErrorFinish(ErrorInfo info) {
        Observable.from(mPlugins).filter(PlayErrorFinishFunc.lambdaFactory$())
                .subscribe(PlayErrorFinishAction.lambdaFactory$(info), StackTraceAction.lambdaFactory$());
    }

    public void onVideoPlayerStop() {
        Observable.from(mPlugins).filter(VideoPlayerStopFunc.lambdaFactory$())
                .subscribe(VideoPlayerStopAction.lambdaFactory$(), StackTraceAction.lambdaFactory$());
    }

    /**
     * A plugin must pass two filters in order: it must first be a VideoPlugin and then an
     * OnShowFromErrorListener. The map step then yields it as the listener. A plugin that
     * implements only OnShowFromErrorListener is dropped at the first filter.
     */
    public void onShowFromError() {
        Observable.from(mPlugins).filter(ShowFromErrorFunc.lambdaFactory$())
                .filter(ShowFromErrorPluginFunc.lambdaFactory$())
                .map(ShowFromErrorVideoFunc.lambdaFactory$())
                .subscribe(ShowFromErrorListenerAction.lambdaFactory$(), StackTraceAction.lambdaFactory$());
    }

    /**
     * The same list object is handed to each plugin in turn during one synchronous pass. A change
     * one plugin makes to the list is seen by the plugins after it.
     */
    public void onReload(List list) {
        Observable.from(mPlugins).filter(ReloadFunc.lambdaFactory$())
                .subscribe(ReloadAction.lambdaFactory$(list), StackTraceAction.lambdaFactory$());
    }

    // The bodies of the Runnables, filters and actions beside this class.

    static void _lambda$onVolumeChange$1(VideoPlugin plugin, int volume) {
        // Each body here makes one call on the plugin it is given and adds nothing.
        // VolumeChangeRunnable.run, for example, calls this method with its stored plugin and
        // volume.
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

    static void _lambda$onVideoFinish$12(VideoState state, VideoPlugin plugin) {
        // From here the event values come before the plugin parameter, the reverse of the bodies
        // above. Callers must pass them in that order.
        plugin.onVideoFinish(state);
    }

    static void _lambda$onPlayError$14(VideoState state, ErrorInfo info, VideoPlugin plugin) {
        plugin.onPlayError(state, info);
    }

    static void _lambda$onPlayErrorFinish$16(ErrorInfo info, VideoPlugin plugin) {
        plugin.onPlayErrorFinish(info);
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

    static void _lambda$onToolBarStateChanged$31(VideoPlugin plugin, boolean visible) {
        plugin.onToolBarStateChanged(visible);
    }

    static void _lambda$onBeforeFullScreen$32(VideoPlugin plugin, boolean fullScreen) {
        plugin.onBeforeFullScreen(fullScreen);
    }

    static Boolean _lambda$onVideoFinish$11(Plugin plugin) {
        // Returns a boxed Boolean for use as a filter. A null entry in mPlugins gives false, so it
        // is left out of the pass.
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onPlayError$13(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onPlayErrorFinish$15(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onVideoPlayerStop$17(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onShowFromError$18(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onReload$21(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean _lambda$onShowFromError$19(VideoPlugin plugin) {
        // Receives only plugins that already passed the VideoPlugin test, so a plugin passes here
        // only if it has both types.
        return plugin instanceof OnShowFromErrorListener;
    }

    static OnShowFromErrorListener _lambda$onShowFromError$20(VideoPlugin plugin) {
        // The cast succeeds because, in onShowFromError, only plugins that passed the
        // OnShowFromErrorListener test come this far.
        return (OnShowFromErrorListener) plugin;
    }
}
