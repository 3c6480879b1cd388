/*
 * The user's own items. loadItems prepares item type data, fetches the items and caches them in
 * BackpackSystemData. A tap opens a ClickItemActionDialog for that item. The fragment listens on
 * the default EventBus and reloads the list when a gift-sent event arrives.
 */
package com.nd.android.backpacksystem.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.ClickItemActionDialog;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * My items: a tap shows the item's detail with its use and send buttons; the list reloads after
 * a send.
 */
public class MybagFragment extends BasePullToRefreshFragment<Item> {

    public static final String FRAGMENT_KEY = "MybagFragment";

    private ClickItemActionDialog mClickItemActionDialog;

    public static MybagFragment newInstance() {
        return new MybagFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on create and unregistered on destroy, so the bus never holds a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread for String events. Only "event_bp_gift_sent"
     * triggers a reload.
     */
    public void onEventMainThread(String event) {
        if ("event_bp_gift_sent".equals(event)) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mListView is set in onCreateView, which runs before onViewCreated.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A new dialog is made on each tap. The field keeps the latest one for the getters
                // below.
                mClickItemActionDialog = new ClickItemActionDialog(getActivity(), R.style.dlg_my_gift);
                mClickItemActionDialog.showItem(mItems.get(position), true);
                mClickItemActionDialog.show();
            }
        });
    }

    @Override
    protected String getFragmentKey() {
        return FRAGMENT_KEY;
    }

    @Override
    protected List<Item> loadItems() throws Exception {
        // Item types are prepared before the items so rowText can find their titles.
        BackpackServiceHelper.prepareItemTypeData(getActivity(), null);
        List<Item> items = BackpackManager.getInstance().getItemService().getItems();
        BackpackSystemData.INSTANCE.putItems(items);
        return items;
    }

    @Override
    protected String rowText(Item item) {
        ItemType type = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        return (type != null ? type.getTitle() : String.valueOf(item.getItemTypeId())) + " x" + item.getAmount();
    }

    public ClickItemActionDialog getClickItemActionDialog() {
        return mClickItemActionDialog;
    }

    public Item getClickItemActionDialogItem() {
        // Needs at least one tap first. Before that, the dialog field is still null.
        return mClickItemActionDialog.getItem();
    }
}
