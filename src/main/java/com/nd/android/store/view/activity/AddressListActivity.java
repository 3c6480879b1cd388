/*
 * Lists the user's delivery addresses and lets them choose, add, edit, delete or set a default.
 * onCreate marks the id passed by startForResult as chosen and loads the list in a locked
 * background command. The adapter draws the rows and sends each tap to mActionListener. Adding and
 * editing open DeliverAddressActivity, and a RESULT_OK return reloads the whole list. finish hands
 * the chosen address back only to callers that asked from an order form field.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.view.listener.AddressActionListener;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's delivery addresses: choose one for the order, add, edit, delete, make default.
 */
public class AddressListActivity extends NewStoreBaseActivity {

    /**
     * One request code serves both add (type 1) and edit (type 2), since both end in the same
     * reload.
     */
    private static final int REQUEST_EDIT = 1;

    ListView mlvAddress;
    AddressAdapter mAddressAdapter;
    /**
     * Built as a field initializer, so it exists before onCreate creates the adapter that takes
     * it.
     */
    private final AddressListCallback mActionListener = new AddressListCallback(this);

    /**
     * A null selectedId marks no row as chosen, and getSelected then returns null.
     */
    public static void startForResult(Activity activity, int requestCode, String selectedId) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("KEY_CUR_CHOOSE_ADDRESS_ID", selectedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_address_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_address_list_title);
        mlvAddress = (ListView) findViewById(R.id.lv_address);
        mAddressAdapter = new AddressAdapter(mActionListener);
        mAddressAdapter.setSelectedId(getIntent().getStringExtra("KEY_CUR_CHOOSE_ADDRESS_ID"));
        mlvAddress.setAdapter(mAddressAdapter);
        findViewById(R.id.btn_address_add).setOnClickListener(new AddAddressClickListener(this));
        loadAddresses();
    }

    private void loadAddresses() {
        // The lock is released in both callbacks, on success and on error alike.
        lockLoadData();
        postCommand(new AsyncTaskBase<ReceiptAddressInfo[]>(this) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getAddressList();
            }
        }, new AsyncCallback<ReceiptAddressInfo[]>(this) {
            @Override
            public void onSuccess(ReceiptAddressInfo[] result) {
                unLockLoadData();
                // A null result becomes an empty list. setAddresses copies the rows into the
                // adapter's own list, so the fixed-size Arrays.asList view is not kept.
                mAddressAdapter.setAddresses(result == null ? new ArrayList<ReceiptAddressInfo>() : Arrays.asList(result));
                // The list is hidden when there are no addresses and shown otherwise.
                mlvAddress.setVisibility(mAddressAdapter.getAddressCount() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                unLockLoadData();
                ToastUtil2.show(e, R.string.store_network_unavailable);
            }
        });
    }

    /** type 1 adds a new address, 2 edits the given one. */
    final void gotoEditAddressActivity(int type, ReceiptAddressInfo info) {
        DeliverAddressActivity.startForResult(this, REQUEST_EDIT, type, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit reloads the list; a cancelled editor leaves it as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    /** A form field that asked for an address gets the chosen one with its position and type. */
    @Override
    public void finish() {
        // The adapter can be null when finish runs before onCreate has built it.
        ReceiptAddressInfo chosen = mAddressAdapter == null ? null : mAddressAdapter.getSelected();
        // Only a caller that put order_form_field_position gets a result from here, echoed back
        // with its address_type. Otherwise no result is set at this point.
        if (chosen != null && getIntent().hasExtra("order_form_field_position")) {
            Intent data = new Intent();
            data.putExtra("KEY_ADDRESS_INFO", chosen);
            data.putExtra("order_form_field_position", getIntent().getIntExtra("order_form_field_position", 0));
            data.putExtra("address_type", getIntent().getStringExtra("address_type"));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /** The address rows, the chosen one marked. */
    class AddressAdapter extends BaseAdapter {

        private final AddressActionListener mListener;
        private final List<ReceiptAddressInfo> mAddresses = new ArrayList<>();
        /**
         * The chosen row's id, starting from the intent extra. It is compared with equals against
         * each row's id, so every row id must be non-null.
         */
        private String mSelectedId;

        AddressAdapter(AddressActionListener listener) {
            mListener = listener;
        }

        /**
         * Replaces the contents rather than keeping the list that was passed in.
         */
        void setAddresses(List<ReceiptAddressInfo> addresses) {
            mAddresses.clear();
            mAddresses.addAll(addresses);
            notifyDataSetChanged();
        }

        void setSelectedId(String id) {
            mSelectedId = id;
            notifyDataSetChanged();
        }

        /**
         * Linear search for the chosen id. It returns null when the id is unset or not in the
         * list, for example after that row was deleted.
         */
        ReceiptAddressInfo getSelected() {
            for (ReceiptAddressInfo address : mAddresses) {
                if (address.getId().equals(mSelectedId)) {
                    return address;
                }
            }
            return null;
        }

        int getAddressCount() {
            return mAddresses.size();
        }

        /**
         * Removes only the first row with the id, and does nothing when the id is absent; the view
         * is refreshed either way.
         */
        void removeAddress(String id) {
            for (int i = 0; i < mAddresses.size(); i++) {
                if (mAddresses.get(i).getId().equals(id)) {
                    mAddresses.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves exactly one default flag. For rows a, b, c and id b the flags become 0, 1, 0; an
         * unknown id clears all three.
         */
        void setDefaultAddress(String id) {
            for (ReceiptAddressInfo address : mAddresses) {
                address.setIsDefault(address.getId().equals(id) ? 1 : 0);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mAddresses.size();
        }

        @Override
        public ReceiptAddressInfo getItem(int position) {
            return mAddresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are re-bound in full, and their listeners are set again, so a tap
            // always acts on this position's address.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(AddressListActivity.this).inflate(R.layout.store_item_address, parent, false);
            final ReceiptAddressInfo info = mAddresses.get(position);
            ((TextView) view.findViewById(R.id.tv_address_name)).setText(info.getConsignee() + "  " + info.getMobile());
            ((TextView) view.findViewById(R.id.tv_address_detail)).setText(info.getProvinceName() + info.getCityName()
                    + info.getCountyName() + info.getAddress());
            TextView state = (TextView) view.findViewById(R.id.tv_address_state);
            // Priority is chosen, then default, then "set default": a row that is both chosen and
            // the default shows chosen.
            state.setText(info.getId().equals(mSelectedId) ? R.string.store_address_chosen
                    : info.getIsDefault() == 1 ? R.string.store_address_default : R.string.store_address_set_default);
            // The state label sends setDefaultAddress whatever text it shows, including on the
            // chosen or default row.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.setDefaultAddress(info.getId());
                }
            });
            view.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.editAddress(info);
                }
            });
            view.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.deleteAddress(info.getId());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body chooses it; what happens next is up to the listener.
                    mListener.chooseAddress(info);
                }
            });
            return view;
        }
    }
}
