/*
 * Lists item log entries as "title xamount note". The invalid flag, set in newInstance, switches
 * the server query to expired items.
 */
package com.nd.android.backpacksystem.fragment;

import android.os.Bundle;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;

import java.util.List;

/**
 * The item log: items got and given, or (invalid) the items that ran out of date.
 */
public class ItemLogFragment extends BasePullToRefreshFragment<ItemLog> {

    /**
     * The key the host uses to find this fragment.
     */
    public static final String FRAGMENT_KEY = "ItemLogFragment";
    private static final String KEY_INVALID = "invalid";

    public static ItemLogFragment newInstance(boolean invalid) {
        ItemLogFragment fragment = new ItemLogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INVALID, invalid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFragmentKey() {
        return FRAGMENT_KEY;
    }

    @Override
    protected List<ItemLog> loadItems() throws Exception {
        // The arguments come from newInstance. A fragment built with the bare constructor has none
        // to read.
        return BackpackManager.getInstance().getItemService().getItemLogs(getArguments().getBoolean(KEY_INVALID));
    }

    @Override
    protected String rowText(ItemLog log) {
        // An unknown type falls back to its id. For example, type 7 with amount 3 and no note
        // gives "7 x3".
        ItemType type = BackpackSystemData.INSTANCE.getItemType(log.getItemTypeId());
        return (type != null ? type.getTitle() : String.valueOf(log.getItemTypeId())) + " x" + log.getAmount()
                + (log.getNote() != null ? " " + log.getNote() : "");
    }
}
