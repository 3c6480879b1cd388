/*
 * Holds a tab item's side, position and size as values fixed in the constructor, returned
 * unchanged through IItemInfo.
 */
package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;

public class IItemInfoImp implements IItemInfo {

    private final ItemDirection mDirection;
    private final int mPositionX;
    private final int mPositionY;
    private final int mHeight;
    private final int mWidth;

    /**
     * Height comes before width here, so new IItemInfoImp(BOTTOM, 0, 1800, 120, 216) gives height
     * 120 and width 216.
     */
    public IItemInfoImp(ItemDirection direction, int positionX, int positionY, int height, int width) {
        mDirection = direction;
        mPositionX = positionX;
        mPositionY = positionY;
        mHeight = height;
        mWidth = width;
    }

    @Override
    public ItemDirection getDirection() {
        return mDirection;
    }

    @Override
    public int getPositionX() {
        return mPositionX;
    }

    @Override
    public int getPositionY() {
        return mPositionY;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }
}
