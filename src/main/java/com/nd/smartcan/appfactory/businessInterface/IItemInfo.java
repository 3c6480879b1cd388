package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;

/**
 * Where a tab item lies on screen.
 */
public interface IItemInfo {

    ItemDirection getDirection();

    int getPositionX();

    int getPositionY();

    int getHeight();

    int getWidth();
}
