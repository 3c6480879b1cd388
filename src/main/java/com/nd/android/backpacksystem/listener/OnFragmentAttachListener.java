package com.nd.android.backpacksystem.listener;

import android.support.v4.app.Fragment;

/**
 * Told when a page fragment attaches (also a fragment the system re-created).
 */
public interface OnFragmentAttachListener {
    void onAttach(String tag, Fragment object);
}
