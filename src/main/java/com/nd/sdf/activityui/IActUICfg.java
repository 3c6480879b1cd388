package com.nd.sdf.activityui;

/**
 * What the activity screens ask of their component.
 */
public interface IActUICfg {

    /**
     * The activity service's address, ending with "/".
     */
    String getActBaseUrl();

    boolean isGoToMapWhenLocateFailed();
}
