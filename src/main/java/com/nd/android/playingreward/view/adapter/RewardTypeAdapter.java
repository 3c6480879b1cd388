/*
 * Supplies the rows of the reward panel's type list, each showing an icon and a name from a
 * TypeItem. A tap on a row passes that row's TypeItem to the listener registered at that moment.
 */
package com.nd.android.playingreward.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.playingreward.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward types of the reward panel: icon and name; a tap selects one.
 */
public class RewardTypeAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, and
     * a null list would make getCount throw.
     */
    private List<TypeItem> mItems = new ArrayList<>();
    private OnItemSelectListener mListener;

    public RewardTypeAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<TypeItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TypeItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row, and then rebinds the icon, name and click
        // handler on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.reward_type_item, parent, false);
        }
        final TypeItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.img_type_icon)).setImageResource(item.iconResId);
        ((TextView) convertView.findViewById(R.id.txt_type_name)).setText(item.name);
        // Reset on each bind because a recycled row would otherwise report its previous item.
        // mListener is read at tap time, so it can be set after the rows are bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(item);
                }
            }
        });
        return convertView;
    }

    public static class TypeItem {
        public String type;
        public int iconResId;
        public String name;
    }

    public interface OnItemSelectListener {
        void onItemSelected(TypeItem value);
    }
}
