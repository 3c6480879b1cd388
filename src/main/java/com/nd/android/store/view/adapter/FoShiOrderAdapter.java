/*
 * Backs a RecyclerView of order summaries. Each row shows the first goods item's title, image,
 * start date and address, with unread and private markers, and shows cancel and pay buttons when
 * the status is 0. Each view holder wires three click listeners that find the current item through
 * getAdapterPosition and report to the shared actionListener. removeOrder, onOrderUpdated and
 * addOrderToHead change the inherited data list in place and call notifyDataSetChanged when they
 * change it, while setUnreadMap replaces the whole unread map.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.FoShiOrderGoodsInfo;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.List;

public class FoShiOrderAdapter extends StoreBaseAdapter<FoShiOrderSummary, FoShiOrderAdapter.OrderViewHolder> {

	public FoShiOrderAdapter(Context context) {
		super(context);
	}

	/**
	 * Maps an order ID to an unread value. Null means no order counts as unread.
	 */
	private HashMap<String, String> unreadMap;

	public void setUnreadMap(HashMap<String, String> data) {
		unreadMap = data;
		notifyDataSetChanged();
	}

	/**
	 * Returns true only when the map holds the key with a value other than "0". For example, "3"
	 * counts as unread, while "0" or a missing key does not.
	 */
	private boolean isUnread(String key) {
		if (unreadMap == null) {  return false;  }
		if (!unreadMap.containsKey(key)) {
			return false;
		} else {
			if (unreadMap.containsKey(key) && "0".equals(unreadMap.get(key))) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.foshi_mine_item_view, parent, false);
		return new OrderViewHolder(view);
	}

	@Override
	public void onBindRealViewHolder(RecyclerView.ViewHolder holder, final int position) {
		OrderViewHolder orderHolder = (OrderViewHolder) holder;
		final FoShiOrderSummary entity = getItem(position);

		// A null item leaves the recycled holder exactly as it was last bound.
		if (entity != null) {
			if (isUnread(entity.getOrderId())) {
				orderHolder.unreadView.setVisibility(View.VISIBLE);
			} else {
				orderHolder.unreadView.setVisibility(View.GONE);
			}

			// Every view's visibility is set in both branches because holders are recycled; a
			// state left over from another order would show otherwise.
			if (entity.getIsSecret() == 0) {
				orderHolder.privateView.setVisibility(View.GONE);
			} else {
				orderHolder.privateView.setVisibility(View.VISIBLE);
			}

			// Status 0 shows the cancel button, the pay button and the divider, and any other
			// status hides all three.
			if (entity.getStatus() == 0) {
				orderHolder.cancelView.setVisibility(View.VISIBLE);
				orderHolder.payView.setVisibility(View.VISIBLE);
				orderHolder.lineView.setVisibility(View.VISIBLE);
			} else {
				orderHolder.cancelView.setVisibility(View.GONE);
				orderHolder.payView.setVisibility(View.GONE);
				orderHolder.lineView.setVisibility(View.GONE);
			}

			List<FoShiOrderGoodsInfo> orderGoodList = entity.getFoShiGoodList();

			// Only the first goods item is displayed. With no goods, only the thumbnail is reset
			// and the text views are left as they are.
			if (orderGoodList != null && orderGoodList.size() != 0) {
				FoShiOrderGoodsInfo goodsInfo = orderGoodList.get(0);
				if (goodsInfo != null) {
					orderHolder.titleView.setText(goodsInfo.getGoodsName());
					StoreUtils.loadRoundedImage(mContext, goodsInfo.getThumbnail(),
							CsManager.CS_FILE_SIZE.SIZE_160, orderHolder.thumbnailView, 5);
					// The format string receives the goods start time, formatted as yyyy-MM-dd.
					String holdTimeValue = String.format(mContext.getString(R.string.store_foshi_hold_time)
							, TimeUtil.formatTime(goodsInfo.getStartTime(), "yyyy-MM-dd"));
					orderHolder.timeView.setText(holdTimeValue);

					String addressValue = String.format(
							mContext.getString(R.string.store_foshi_address), goodsInfo.getAddress());
					orderHolder.addressView.setText(addressValue);
				}
			} else {
				orderHolder.thumbnailView.setImageDrawable(null);
			}
		}
	}

    @Override
    public void addDataToFooter(List<FoShiOrderSummary> list) {
        if (list != null) {
            getData().addAll(list);
        }
    }

    /**
     * Receives row actions. A cancel is reported only after the server call succeeds, while a pay
     * is reported as soon as the button is clicked.
     */
    public static interface OrderActionListener {
        void onOrderCancelled(FoShiOrderSummary orderSummary, int pos);
        void onOrderPay(FoShiOrderSummary orderSummary, int pos);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private ImageView unreadView;
		private ImageView privateView;
        private TextView titleView;
        private TextView timeView;
        private TextView addressView;
        private TextView cancelView;
        private TextView payView;
		private View lineView;
		/**
		 * Confirm dialog for the cancel button. DeleteClickListener sets it and
		 * DeleteDialogCallback dismisses it.
		 */
		MaterialDialog dialog;


        OrderViewHolder(View itemView) {
            super(itemView);
	        thumbnailView = (ImageView) itemView.findViewById(R.id.iv_mine_item_image);
	        unreadView = (ImageView) itemView.findViewById(R.id.iv_mine_item_unread);
	        privateView = (ImageView) itemView.findViewById(R.id.iv_mine_item_private);
	        titleView = (TextView) itemView.findViewById(R.id.tv_mine_item_title);
	        timeView = (TextView) itemView.findViewById(R.id.tv_mine_item_time);
	        addressView = (TextView) itemView.findViewById(R.id.tv_mine_item_address);
	        cancelView = (TextView) itemView.findViewById(R.id.tv_foshi_mine_order_cancel);
	        payView = (TextView) itemView.findViewById(R.id.tv_foshi_mine_order_pay);
	        lineView = itemView.findViewById(R.id.foshi_mine_item_line);
	        // The listeners are created once per holder, not on each bind. They resolve the row at
	        // click time, so a recycled holder acts on the order it currently shows.
	        itemView.setOnClickListener(new OrderItemClickListener(this, FoShiOrderAdapter.this));
	        payView.setOnClickListener(new OrderPayClickListener(this, FoShiOrderAdapter.this));
	        cancelView.setOnClickListener(new DeleteClickListener(this, FoShiOrderAdapter.this));
        }
    }

    /**
     * While this is null, confirming a cancel sends no request and clicking pay does nothing.
     */
    OrderActionListener actionListener;

    public void setActionListener(OrderActionListener l) {
        actionListener = l;
    }

    /**
     * Removes the first order with this ID and returns it. It returns null, and does not notify,
     * when the ID is empty or not found.
     */
    public FoShiOrderSummary removeOrder(String orderId) {
        int pos = findOrderIndex(orderId);
        FoShiOrderSummary entity = null;
        if (pos != -1) {
            entity = getData().remove(pos);
            notifyDataSetChanged();
        }
        return entity;
    }

    /**
     * Linear scan that returns the first matching index, or -1 for a null or empty ID or no match.
     * Each stored summary needs a non-null order ID, because equals is called on it.
     */
    private int findOrderIndex(String orderId) {
        int pos = -1;
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < getData().size(); i++) {
                FoShiOrderSummary summary = getData().get(i);
                if (summary.getOrderId().equals(orderId)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Applies an update event to the matching order. Type 2 removes the order, and types 1, 3, 4
     * and 5 set a status; for example, type 3 sets WAIT_RECEIVE and then refreshes the list. An
     * unknown type, or an order that is not in the list, returns without a refresh.
     */
    public void onOrderUpdated(OrderListUpdateEvent event) {
        if (event != null) {
            final int pos = findOrderIndex(event.getOrderId());
            if (pos != -1) {
                switch (event.getEventType()) {
                    case 2:
                        getData().remove(pos);
                        break;
                    case 5:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                        break;
                    case 1:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                        break;
                    case 3:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                        break;
                    case 4:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                        break;
                    default:
                        return;
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts the order at the top only if its ID is not already listed, so a repeated event adds
     * no duplicate row.
     */
    public void addOrderToHead(FoShiOrderSummary entity) {
        if (entity != null && findOrderIndex(entity.getOrderId()) == -1) {
            getData().add(0, entity);
            notifyDataSetChanged();
        }
    }
}
