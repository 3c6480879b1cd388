/*
 * Extends the plugin framework's Plugin and forwards its context and entry to it. A subclass
 * overrides just the player events it needs. Several events come as start, progress and end
 * groups: content loading, brightness, gesture seek and check.
 */
package com.nd.sdp.ele.android.video;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.List;

/**
 * A plugin of the video player: it hears the player's events (NotificationService) through
 * these callbacks; each does nothing until a plugin overrides it.
 */
public abstract class VideoPlugin extends Plugin {

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Volume has only change and end callbacks; unlike brightness, it has no start callback.
     */
    public void onVolumeChange(int volume) {
    }

    public void onVolumeChangeEnd() {
    }

    public void onContentLoadingStart() {
    }

    public void onContentLoading(int progress) {
    }

    public void onContentLoadingComplete(List list) {
    }

    public void onBrightnessChangeStart(int brightness) {
    }

    public void onBrightnessChange(int brightness) {
    }

    public void onBrightnessChangeEnd() {
    }

    public void onAfterVideoPlay(Video video, long position) {
    }

    public void onVideoPrepare(VideoState state) {
    }

    public void onVideoLoading(float progress) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoSeek(long position) {
    }

    public void onVideoPause() {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoFinish(VideoState state) {
    }

    public void onPlayError(VideoState state, ErrorInfo errorInfo) {
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    public void onVideoPlayerStop() {
    }

    public void onReload(List list) {
    }

    public void onGestureStart(MotionEvent event) {
    }

    public void onGestureEnd(MotionEvent event) {
    }

    public void onGestureSeekStart(long position) {
    }

    public void onGestureSeek(long from, long to) {
    }

    public void onGestureSeekEnd(long position) {
    }

    public void onCheckStart(List list) {
    }

    public void onChecking(Video video) {
    }

    public void onCheckEnd(List list) {
    }

    public void onToolBarStateChanged(boolean visible) {
    }

    public void onBeforeFullScreen(boolean fullScreen) {
    }
}
