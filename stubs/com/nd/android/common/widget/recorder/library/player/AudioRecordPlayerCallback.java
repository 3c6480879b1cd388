// Stand-in: told when a recording starts and stops playing.
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

public interface AudioRecordPlayerCallback {

    void onStartPlayer(MediaPlayer mp);

    void onPlayComplete();

    void onStopPlayer();
}
