package com.nd.smartcan.appfactory.businessInterface.page;

/**
 * Which side of the screen the tab bar is on.
 */
public enum ItemDirection {
    LEFT, TOP, RIGHT, BOTTOM
}
