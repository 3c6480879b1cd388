package com.nd.sdp.android.guard.view.custom.drawguard;

/**
 * Where one of the ten drawn cards sits (only DrawTenCard holds one).
 */
public class DrawTenCardPoint {
}
