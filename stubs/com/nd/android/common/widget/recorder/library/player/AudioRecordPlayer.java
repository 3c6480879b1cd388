// Stand-in: plays one recording at a time (MediaPlayer); starting another stops the first.
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mPlayer;
    private AudioRecordPlayerCallback mCallback;

    public static void play(Context context, AudioRecordPlayerConfig config) throws IOException {
        INSTANCE.start(config);
    }

    public static void stop() {
        INSTANCE.stopAndRelease();
    }

    private synchronized void start(AudioRecordPlayerConfig config) throws IOException {
        stopAndRelease();
        final MediaPlayer player = new MediaPlayer();
        final AudioRecordPlayerCallback callback = config.callback;
        player.setDataSource(config.filePath);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioRecordPlayer.this) {
                    if (mPlayer == player) {
                        mPlayer = null;
                        mCallback = null;
                        player.release();
                    }
                }
                if (callback != null) {
                    callback.onPlayComplete();
                }
            }
        });
        player.prepare();
        player.start();
        mPlayer = player;
        mCallback = callback;
        if (callback != null) {
            callback.onStartPlayer(player);
        }
    }

    /** Stops what plays (telling its callback) and frees the player. */
    public void stopAndRelease() {
        MediaPlayer player;
        AudioRecordPlayerCallback callback;
        synchronized (this) {
            player = mPlayer;
            callback = mCallback;
            mPlayer = null;
            mCallback = null;
        }
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            if (callback != null) {
                callback.onStopPlayer();
            }
        }
    }
}
