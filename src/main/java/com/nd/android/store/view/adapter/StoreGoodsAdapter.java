/*
 * Shows a tag's goods as grid cells with thumbnail, name and first-SKU price, built on
 * StoreBaseAdapter. Callers replace the list with setData or append pages with addData, and the
 * base class handles the footer row. A tap on a cell sends that goods item's id to the listener
 * set through setItemClickListener. That listener is optional, and onDestroy drops it so later
 * taps do nothing.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * The goods of a tag as a grid: picture, name and price; a tap opens the goods.
 */
public class StoreGoodsAdapter extends StoreBaseAdapter<GoodsSummaryInfo, StoreGoodsAdapter.GoodsViewHolder> {

    public interface OnGoodsClickListener {
        void onGoodsClick(String goodsId);
    }

    /**
     * Adds no methods, so any of its implementations can be passed wherever an
     * OnGoodsClickListener is expected.
     */
    public interface OnGoodsItemClickListener extends OnGoodsClickListener {
    }

    /**
     * Not final: it can be set late or cleared by onDestroy, and taps check it for null.
     */
    private OnGoodsClickListener mListener;

    public StoreGoodsAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnGoodsClickListener listener) {
        mListener = listener;
    }

    /**
     * Clears the backing list directly without notifying, then addData refreshes once; a null list
     * leaves the grid empty.
     */
    public void setData(List<GoodsSummaryInfo> data) {
        getData().clear();
        addData(data);
    }

    public void addData(List<GoodsSummaryInfo> data) {
        addDataToFooter(data);
    }

    /**
     * Unlike setData with an empty list, this goes through the base clear, which notifies the view
     * at once.
     */
    public void clearData() {
        clear();
    }

    public int getDataSize() {
        return getCount();
    }

    /**
     * Clicks after this are ignored because the listener is null-checked.
     */
    public void onDestroy() {
        mListener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(mInflater.inflate(R.layout.store_goods_grid_item, parent, false));
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsSummaryInfo info = getItem(position);
        GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
        goodsHolder.nameView.setText(info.getName());
        goodsHolder.priceView.setPrice(info.getSku());
        StoreUtils.loadImage(mContext, info.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_240, goodsHolder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before a listener is set or after onDestroy.
                if (mListener != null) {
                    mListener.onGoodsClick(info.getId());
                }
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final PriceView priceView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_good);
            nameView = (TextView) itemView.findViewById(R.id.tv_goodname);
            priceView = (PriceView) itemView.findViewById(R.id.view_price);
        }
    }
}
