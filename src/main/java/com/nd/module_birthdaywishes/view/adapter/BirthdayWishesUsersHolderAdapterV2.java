/*
 * Feeds a RecyclerView with birthday users, one BirthdayWishesUserItemHolder per row. The item
 * layout is either a three-row or a standard one, chosen once in the constructor. setData can
 * replace the list and refresh at once, or append and defer the refresh through
 * delayNotifyDataSetChanged. That method keeps at most one pending Runnable in mCallback on the
 * app's UI handler. onDestroy removes that Runnable and drops the list, so a deferred refresh does
 * not fire after teardown.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.view.adapter.item.BirthdayWishesUserItemHolder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class BirthdayWishesUsersHolderAdapterV2 extends RecyclerView.Adapter {

    /**
     * Created by the first setData that gets a non-null list. It is null before that and after
     * onDestroy, and getItemCount treats null as zero rows.
     */
    private List<BirthdayWishesUser> mBirthdayWishesUsers;

    private boolean mIsVip = false;
    private boolean mIs3Row = false;

    /**
     * The pending deferred refresh, if any. It is held so that the next deferred call or onDestroy
     * can remove it from the handler.
     */
    private Runnable mCallback;

    public BirthdayWishesUsersHolderAdapterV2(boolean is3Row) {
        mIs3Row = is3Row;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Coalesces bursts of appending setData calls. Each call cancels the pending refresh and posts a new
     * one, so notifyDataSetChanged runs once, 500 ms after the last call, on the UI handler.
     */
    private void delayNotifyDataSetChanged() {
        Handler handler = AppFactory.instance().getUiHandler();
        handler.removeCallbacks(mCallback);
        if (mCallback != null) {
            mCallback = null;
        }

        mCallback = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };
        handler.postDelayed(mCallback, 500);
    }

    @Override
    public int getItemCount() {
        return mBirthdayWishesUsers == null ? 0 : mBirthdayWishesUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the id of a given user changes when rows are replaced or
        // shift.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BirthdayWishesUser bwUser = mBirthdayWishesUsers.get(position);
        // A null entry is skipped without binding anything into the holder.
        if (bwUser == null) {
            return;
        }

        if (holder instanceof BirthdayWishesUserItemHolder) {
            ((BirthdayWishesUserItemHolder)holder).setData(bwUser);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        if (mIs3Row) {
            view = inflater.inflate(R.layout.birthdaywishes_item_super_user_3row, parent, false);
        } else {
            view = inflater.inflate(R.layout.birthdaywishes_item_super_user, parent, false);
        }

        BirthdayWishesUserItemHolder rv = new BirthdayWishesUserItemHolder(view);
        // bind() runs once per created holder, before onBindViewHolder ever passes it a user.
        rv.bind();

        return rv;
    }

    public void onDestroy() {
        Handler handler = AppFactory.instance().getUiHandler();
        handler.removeCallbacks(mCallback);
        mCallback = null;

        if (null != mBirthdayWishesUsers) {
            mBirthdayWishesUsers.clear();
            mBirthdayWishesUsers = null;
        }
    }

    /**
     * Example: with 20 rows held, setData(a, true, ...) clears them and refreshes at once with a's
     * rows. A following setData(b, false, ...) adds b after them and refreshes 500 ms after the
     * last such call. A null list is ignored entirely, including its isVip flag.
     */
    public void setData(List<BirthdayWishesUser> birthdayWishesUsers, boolean isNewData, boolean isVip) {
        if (null == birthdayWishesUsers) {
            return;
        }

        if (null == mBirthdayWishesUsers) {
            mBirthdayWishesUsers = new ArrayList<>();
        } else if (isNewData) {
            mBirthdayWishesUsers.clear();
        }

        mBirthdayWishesUsers.addAll(birthdayWishesUsers);
        mIsVip = isVip;

        if (isNewData) {
            notifyDataSetChanged();
        } else {
            delayNotifyDataSetChanged();
        }
    }
}
