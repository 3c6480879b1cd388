/*
 * Binds each OrderSummary to an order list row through StoreBaseAdapter's real view holder hooks.
 * A row shows only the first goods item of the order, together with the order status and total,
 * and tapping it opens the order detail screen.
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
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.smartcan.content.CsManager;

/**
 * The user's shop orders: goods, status and total; a tap opens the order.
 */
public class OrderSummaryAdapter extends StoreBaseAdapter<OrderSummary, OrderSummaryAdapter.OrderHolder> {

    public OrderSummaryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; mInflater is inherited from
        // StoreBaseAdapter.
        return new OrderHolder(mInflater.inflate(R.layout.store_order_list_item, parent, false));
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderSummary order = getItem(position);
        OrderHolder orderHolder = (OrderHolder) holder;
        // An order with a missing or empty goods list binds as blank: no name, no picture, and no
        // gift receiver for the status text.
        OrderGoodsInfo goods = order.getGoodsList() == null || order.getGoodsList().isEmpty() ? null
                : order.getGoodsList().get(0);
        orderHolder.nameView.setText(goods == null ? "" : goods.getGoodsName());
        if (goods != null) {
            StoreUtils.loadImage(mContext, goods.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, orderHolder.imageView);
        } else {
            // The picture is cleared because rows are recycled; without this, a row could keep an
            // earlier order's thumbnail.
            orderHolder.imageView.setImageDrawable(null);
        }
        // The status text depends on the order type, the first item's gift receiver, the status
        // and the pickup type. The fourth argument is always null here.
        orderHolder.statusView.setText(StoreUtils.getOrderStatusText(mContext, order.getType(),
                goods == null ? null : goods.getGiftReceiver(), null, order.getStatus(), order.getPickupType()));
        // A null total shows nothing; otherwise the amounts are joined with the
        // store_price_separate string.
        orderHolder.totalView.setText(order.getTotal() == null ? ""
                : StoreUtils.formatAmountList(mContext, order.getTotal(), mContext.getString(R.string.store_price_separate)));
        // The click listener is replaced on each bind, so a tapped row opens the order currently
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(mContext, order.getOrderId());
            }
        });
    }

    /**
     * Holds the row's four views, looked up once when the row is created.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView statusView;
        final TextView totalView;

        OrderHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_order_item_goods);
            nameView = (TextView) itemView.findViewById(R.id.tv_order_item_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_order_item_status);
            totalView = (TextView) itemView.findViewById(R.id.tv_order_item_total);
        }
    }
}
