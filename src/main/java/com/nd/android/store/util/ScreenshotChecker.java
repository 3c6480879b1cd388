package com.nd.android.store.util;

public class ScreenshotChecker {
}
