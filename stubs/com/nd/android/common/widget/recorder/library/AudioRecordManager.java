// Stand-in: press-to-record. The touch listener records (MediaRecorder, AMR) while the view is
// pressed; sliding up out of the view arms cancelling; releasing sends recordSuccess, or recordError
// when shorter than the minimum, or drops the file when cancelling; reaching the maximum stops with
// recordTooLong. Time and volume are reported while recording.
package com.nd.android.common.widget.recorder.library;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;

import java.io.File;
import java.util.concurrent.TimeoutException;

public final class AudioRecordManager {

    private AudioRecordManager() {
    }

    public static void stopPlayer() {
        AudioRecordPlayer.stop();
    }

    public static View.OnTouchListener getTouchListener(final AudioRecordConfig config) {
        return new Recorder(config);
    }

    private static final class Recorder implements View.OnTouchListener {
        private final AudioRecordConfig mConfig;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private MediaRecorder mRecorder;
        private String mPath;
        private long mStart;
        private boolean mCancelling;

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                if (mRecorder == null) {
                    return;
                }
                long elapsed = SystemClock.uptimeMillis() - mStart;
                if (elapsed >= mConfig.maxRecordTime) {
                    String path = mPath;
                    stop(false);
                    callback().recordTooLong(path, new TimeoutException("longer than " + mConfig.maxRecordTime + " ms"));
                    return;
                }
                callback().updateTime(elapsed / 60000, (elapsed / 1000) % 60);
                try {
                    callback().updateVolumeView(mRecorder.getMaxAmplitude() / 32768.0);
                } catch (RuntimeException ignored) {
                    // no amplitude before the recorder runs
                }
                mHandler.postDelayed(this, Math.max(50L, mConfig.volumeChangeDuration));
            }
        };

        Recorder(AudioRecordConfig config) {
            mConfig = config;
        }

        private DefaultAudioRecordCallback callback() {
            return mConfig.callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mRecorder != null) {
                        boolean out = event.getY() < 0;
                        if (out != mCancelling) {
                            mCancelling = out;
                            if (out) {
                                callback().tryToCancelRecord();
                            } else {
                                callback().normalRecord();
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    finish(mCancelling);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    finish(true);
                    return true;
                default:
                    return false;
            }
        }

        private void start() {
            if (mRecorder != null || mConfig.pathGenerator == null) {
                return;
            }
            mPath = mConfig.pathGenerator.getFileName();
            mCancelling = false;
            try {
                MediaRecorder recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(mPath);
                recorder.prepare();
                recorder.start();
                mRecorder = recorder;
            } catch (Exception e) {
                mRecorder = null;
                callback().recordError(e);
                return;
            }
            mStart = SystemClock.uptimeMillis();
            callback().startRecord();
            mHandler.postDelayed(mTick, Math.max(50L, mConfig.volumeChangeDuration));
        }

        private void stop(boolean deleteFile) {
            mHandler.removeCallbacks(mTick);
            MediaRecorder recorder = mRecorder;
            mRecorder = null;
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                    // stopped right after starting: no data
                }
                recorder.release();
            }
            if (deleteFile && mPath != null) {
                new File(mPath).delete();
            }
        }

        private void finish(boolean cancel) {
            if (mRecorder == null) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - mStart;
            String path = mPath;
            if (cancel) {
                stop(true);
                callback().recordCancel();
            } else if (elapsed < mConfig.minRecordTime) {
                stop(true);
                callback().recordError(new IllegalStateException("shorter than " + mConfig.minRecordTime + " ms"));
            } else {
                stop(false);
                callback().recordSuccess(path);
            }
        }
    }
}
