/*
 * Shows search results as rows with a thumbnail, the name and the first SKU's prices, on top of
 * StoreBaseAdapter's item list and footer row. Results are appended page by page through addItems.
 * A tap on a row reports that goods item's id to the listener given at construction.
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
 * Goods found by a search: picture, name and price; a tap opens the goods.
 */
public class SearchGoodsAdapter extends StoreBaseAdapter<GoodsSummaryInfo, SearchGoodsAdapter.GoodsHolder> {

    public interface OnCommoditySelectedListener {
        void onCommoditySelected(String commodityId);
    }

    private final OnCommoditySelectedListener mListener;

    public SearchGoodsAdapter(Context context, OnCommoditySelectedListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Appends after the rows already shown; a null page adds nothing but still refreshes the list.
     */
    public void addItems(List<GoodsSummaryInfo> items) {
        addDataToFooter(items);
    }

    /**
     * Counts only the results, never the footer row, so it gives how many items have been loaded.
     */
    public int getDataCount() {
        return getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(mInflater.inflate(R.layout.store_item_commonsearch, parent, false));
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter sends only non-footer positions here, so position is below the data
        // size.
        final GoodsSummaryInfo info = getItem(position);
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        goodsHolder.nameView.setText(info.getName());
        // PriceView shows only the first SKU's prices and leaves the text empty when there are no
        // SKUs.
        goodsHolder.priceView.setPrice(info.getSku());
        StoreUtils.loadImage(mContext, info.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_240, goodsHolder.imageView);
        // The listener is set again on every bind and captures this position's info, so a recycled
        // row opens the goods it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommoditySelected(info.getId());
            }
        });
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final PriceView priceView;

        GoodsHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_good);
            nameView = (TextView) itemView.findViewById(R.id.tv_goodname);
            priceView = (PriceView) itemView.findViewById(R.id.view_price);
        }
    }
}
