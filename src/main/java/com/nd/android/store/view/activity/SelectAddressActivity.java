/*
 * Picks a province, city and county with one list that is refilled for each level. A tap on an
 * area (AddressItemClickListener) asks AreaPresenter to load that area's children. Only when the
 * load succeeds is the tapped area appended to mPicked and the list replaced. mPicked therefore
 * holds the province, then the city, and isLastLevel is true once two are picked. setFinishData
 * then appends the county and sets the three names as the result.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region in three steps: province, city, county.
 */
public class SelectAddressActivity extends NewStoreBaseActivity {

    /**
     * Three levels; the county list is showing when LAST_LEVEL - 1 = 2 areas are picked.
     */
    private static final int LAST_LEVEL = 3;

    AreaAdapter mAdapter;
    AreaPresenter mAreaPresenter;
    /**
     * Picked areas in order, province first; a parent is appended only after its children load.
     */
    private final List<AreaInfo> mPicked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_select_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_address_region);
        ListView list = (ListView) findViewById(R.id.lv_area);
        mAdapter = new AreaAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AddressItemClickListener(this));
        mAreaPresenter = new AreaPresenter();
        // A null parent loads the top level (provinces).
        mAreaPresenter.loadAreas(null);
    }

    /** The list now shown is the counties. */
    final boolean isLastLevel() {
        // For example, after a province and a city are picked the size is 2, so the list now shows
        // counties.
        return mPicked.size() == LAST_LEVEL - 1;
    }

    /**
     * Needs two areas already picked, or get(1) or get(2) throws; it only sets the result and
     * leaves closing the screen to the caller.
     */
    final void setFinishData(AreaInfo county) {
        mPicked.add(county);
        Intent data = new Intent();
        data.putExtra("province", mPicked.get(0).getName());
        data.putExtra("city", mPicked.get(1).getName());
        data.putExtra("county", mPicked.get(2).getName());
        setResult(RESULT_OK, data);
    }

    /** The areas of the level shown. */
    class AreaAdapter extends ArrayAdapter<String> {
        /**
         * Kept index-aligned with the adapter's own name list, so getArea(position) returns the
         * area whose name was tapped.
         */
        private final List<AreaInfo> mAreas = new ArrayList<>();

        AreaAdapter() {
            super(SelectAddressActivity.this, android.R.layout.simple_list_item_1);
        }

        void setAreas(AreaInfo[] areas) {
            mAreas.clear();
            // Both lists are cleared together to stay aligned; null areas leave the list empty.
            clear();
            if (areas != null) {
                for (AreaInfo area : areas) {
                    mAreas.add(area);
                    add(area.getName());
                }
            }
        }

        AreaInfo getArea(int position) {
            return mAreas.get(position);
        }
    }

    /** Loads the areas under a picked one (the provinces under none). */
    class AreaPresenter {
        /**
         * True while a request runs; isLoading exposes it to callers.
         */
        private boolean mLoading;

        boolean isLoading() {
            return mLoading;
        }

        void loadAreas(final AreaInfo parent) {
            mLoading = true;
            postCommand(new AsyncTaskBase<AreaInfo[]>(SelectAddressActivity.this) {
                @Override
                public Object doInBackground() throws Exception {
                    // "0" asks for the top level when there is no parent.
                    return ServiceFactory.INSTANCE.getAddressService().getAreas(parent == null ? "0" : parent.getId());
                }
            }, new AsyncCallback<AreaInfo[]>(SelectAddressActivity.this) {
                @Override
                public void onSuccess(AreaInfo[] result) {
                    mLoading = false;
                    if (parent != null) {
                        // Appending only on success means a failed load leaves the level and
                        // mPicked unchanged, so the same tap can be retried.
                        mPicked.add(parent);
                    }
                    mAdapter.setAreas(result);
                }

                @Override
                public void onError(Exception e) {
                    mLoading = false;
                    // On error the list and the picked areas stay as they were; only a toast is
                    // shown.
                    ToastUtil2.show(e, R.string.store_network_unavailable);
                }
            });
        }
    }
}
