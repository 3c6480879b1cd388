package com.nd.android.playingreward.view.bean;

/**
 * What the reward page was opened with: the reward types offered, who receives, and the success
 * icon and hint the result dialog shows.
 */
public class RewardConfig {
    private String type;
    private String recvUserId;
    private String successIcon;
    private String successHint;

    public RewardConfig(String type, String recvUserId) {
        this.type = type;
        this.recvUserId = recvUserId;
    }

    public String getType() {
        return type;
    }

    public String getRecvUserId() {
        return recvUserId;
    }

    public String getSuccessIcon() {
        return successIcon;
    }

    public void setSuccessIcon(String successIcon) {
        this.successIcon = successIcon;
    }

    public String getSuccessHint() {
        return successHint;
    }

    public void setSuccessHint(String successHint) {
        this.successHint = successHint;
    }
}
