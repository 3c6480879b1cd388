package com.nd.smartcan.appfactory.businessInterface;

import android.view.View;

import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;

/**
 * The main page's tab bar as others (guides) see it.
 */
public interface IMaincomInjectInterface {

    View getTabBar();

    IItemInfo getItemPosition(String uri);

    ItemDirection getTabPosition();
}
