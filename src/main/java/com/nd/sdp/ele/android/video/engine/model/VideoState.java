package com.nd.sdp.ele.android.video.engine.model;

public enum VideoState {
    Preparing, Playing, Pause, Finish, Stop, Error
}
