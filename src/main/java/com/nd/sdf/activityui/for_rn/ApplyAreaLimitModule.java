package com.nd.sdf.activityui.for_rn;

/**
 * The activity screens' JS module for the script host; the host in this program is a stand-in that
 * only keeps the modules it is given, so this module adds no calls.
 */
public class ApplyAreaLimitModule {
}
