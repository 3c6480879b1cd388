package com.nd.android.playingreward.command;

import com.nd.smartcan.frame.command.CommandCallback;

/**
 * A reward command's answer; RewardCommands hands it to CommandHandler.
 */
public interface TaskCallback<T> extends CommandCallback<T> {
}
