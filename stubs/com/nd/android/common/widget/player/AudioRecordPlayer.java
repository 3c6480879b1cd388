// Stand-in: the chat widgets' handle on the recording player; it is the recorder library's player
// (recorder.library.player.AudioRecordPlayer), so stopping here stops what that one plays.
package com.nd.android.common.widget.player;

public enum AudioRecordPlayer {
    INSTANCE;

    public void stopAndRelease() {
        com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer.INSTANCE.stopAndRelease();
    }
}
