// Stand-in: the backpack SDK's item service.
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.smartcan.frame.exception.DaoException;

public interface IItemService {
    /** How many items of a kind the user holds. */
    int getItemCountById(int itemTypeId) throws DaoException;
}
