package com.nd.pbl.vipcomponent.upgrade.util;

/**
 * A page that loads its data, and redraws from its selectors when a selection changes.
 */
public interface Refreshable {

    void loadData();

    void refresh();
}
