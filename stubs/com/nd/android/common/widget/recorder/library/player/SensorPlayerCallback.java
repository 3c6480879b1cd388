// Stand-in: the player callback that plays through the speaker (the proximity-sensor switch to the
// earpiece is not made here); subclasses add to it.
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

public class SensorPlayerCallback implements AudioRecordPlayerCallback {

    protected final Context mContext;

    public SensorPlayerCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onStartPlayer(MediaPlayer mp) {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onStopPlayer() {
    }
}
