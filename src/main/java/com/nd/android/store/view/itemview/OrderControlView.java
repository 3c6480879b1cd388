/*
 * Shows or hides five order action buttons from an order's status, goods type, pickup type and
 * comment state, and reports taps to one OrderListener. setData decides four buttons and stores
 * the order id and trace URL that onClick later hands out. setAfterSaleStatus and
 * dismissAfterSaleStatus manage the fifth button on their own. Each of these three calls ends by
 * matching the whole view's visibility to isVisibility, so the view can be hidden when no button
 * shows.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;

/**
 * The action buttons of a shop order, by its state: pay (unpaid), follow the parcel and confirm
 * receipt (sent), comment (received, not yet commented) and after-sale (when enabled).
 */
public class OrderControlView extends LinearLayout implements View.OnClickListener {

    /** Told which action the user chose. */
    public interface OrderListener {
        void onPay(String orderId);

        void onConfirmReceive(String orderId);

        void onComment(String orderId);

        void onLogistics(String traceUrl);

        void onAfterSale(String orderId);
    }

    /**
     * The five buttons come from the inflated layout and stay the same for the view's life;
     * onClick tells them apart by identity.
     */
    private final View mPayBtn;
    private final View mLogisticsBtn;
    private final View mReceiveBtn;
    private final View mCommentBtn;
    private final View mAfterSaleBtn;
    private OrderListener mListener;
    private String mOrderId;
    private String mTraceUrl;

    public OrderControlView(Context context) {
        this(context, null);
    }

    public OrderControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);
        mPayBtn = findViewById(R.id.btn_order_pay);
        mLogisticsBtn = findViewById(R.id.btn_order_logistics);
        mReceiveBtn = findViewById(R.id.btn_order_receive);
        mCommentBtn = findViewById(R.id.btn_order_comment);
        mAfterSaleBtn = findViewById(R.id.btn_order_after_sale);
        for (View v : new View[]{mPayBtn, mLogisticsBtn, mReceiveBtn, mCommentBtn, mAfterSaleBtn}) {
            v.setOnClickListener(this);
        }
        // After-sale starts hidden, and only setAfterSaleStatus can show it because setData never
        // touches it.
        mAfterSaleBtn.setVisibility(GONE);
    }

    public void setOrderListener(OrderListener listener) {
        mListener = listener;
    }

    /**
     * commentStatus 1: commented already (or not known). Self-pickup orders have no parcel to follow; showSelf
     * keeps the view itself shown when any button is.
     */
    public void setData(String orderId, int orderType, int status, String traceUrl, int commentStatus, int pickupType,
            SelfTakesLastInfo selfTake, boolean showSelf) {
        mOrderId = orderId;
        mTraceUrl = traceUrl;
        // Unknown status codes map to CLOSE, which shows none of the four buttons. Example: status
        // 2 is WAIT_RECEIVE. With orderType 0 (real goods) and pickupType 0, both logistics and
        // confirm-receipt show, while pickupType 1 leaves only confirm-receipt.
        ServiceConstants.ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(status);
        boolean real = ServiceConstants.getGoodsType(orderType) == ServiceConstants.GOODS_TYPE.REAL;
        mPayBtn.setVisibility(orderStatus == ServiceConstants.ORDER_STATUS.WAIT_PAY ? VISIBLE : GONE);
        mLogisticsBtn.setVisibility(orderStatus == ServiceConstants.ORDER_STATUS.WAIT_RECEIVE && real && pickupType == 0
                ? VISIBLE : GONE);
        mReceiveBtn.setVisibility(orderStatus == ServiceConstants.ORDER_STATUS.WAIT_RECEIVE ? VISIBLE : GONE);
        mCommentBtn.setVisibility(orderStatus == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE && commentStatus != 1
                ? VISIBLE : GONE);
        // Must run after the button updates because isVisibility reads them; an after-sale button
        // shown earlier also counts here.
        setVisibility(showSelf && isVisibility() ? VISIBLE : GONE);
    }

    /** After-sale shows for a flagged order when the component enables it. */
    public void setAfterSaleStatus(int flag) {
        mAfterSaleBtn.setVisibility(StoreComponent.ENABLE_AFTERSALE && flag == 1 ? VISIBLE : GONE);
        // Only ever shows the view and never hides it, so a hidden after-sale button leaves the
        // view as it was.
        if (isVisibility()) {
            setVisibility(VISIBLE);
        }
    }

    public void dismissAfterSaleStatus() {
        mAfterSaleBtn.setVisibility(GONE);
        // Hides the view only when no button is left, without looking at the showSelf flag given
        // to setData.
        if (!isVisibility()) {
            setVisibility(GONE);
        }
    }

    /** Whether any action button shows. */
    public boolean isVisibility() {
        // Checks VISIBLE only, so an INVISIBLE button counts as not shown.
        for (View v : new View[]{mPayBtn, mLogisticsBtn, mReceiveBtn, mCommentBtn, mAfterSaleBtn}) {
            if (v.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener is set.
        if (mListener == null) {
            return;
        }
        if (v == mPayBtn) {
            mListener.onPay(mOrderId);
        } else if (v == mLogisticsBtn) {
            // Logistics is the one action that passes the trace URL instead of the order id.
            mListener.onLogistics(mTraceUrl);
        } else if (v == mReceiveBtn) {
            mListener.onConfirmReceive(mOrderId);
        } else if (v == mCommentBtn) {
            mListener.onComment(mOrderId);
        } else if (v == mAfterSaleBtn) {
            mListener.onAfterSale(mOrderId);
        }
    }
}
