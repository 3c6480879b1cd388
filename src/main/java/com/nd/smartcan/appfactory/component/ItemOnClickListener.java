package com.nd.smartcan.appfactory.component;

/**
 * A tab page told when its tab is clicked.
 */
public interface ItemOnClickListener {

    void itemOnClick(boolean isChange);
}
