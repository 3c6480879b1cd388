/*
 * Seven player states, passed unchanged to plugins on prepare, finish and error.
 */
package com.nd.sdp.ele.android.video.engine.model;

/**
 * The player's state.
 */
public enum VideoState {
    Preparing, Prepared, Playing, Pause, Finish, Error, Stop
}
