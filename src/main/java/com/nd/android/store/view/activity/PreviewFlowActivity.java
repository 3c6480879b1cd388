/*
 * Shows the status of a self-pickup order. The order id, status, comment status and goods info all
 * arrive as intent extras. onCreate sets the status text and then decides through
 * updateControlView whether the comment button shows: only for a status that maps to
 * FINISH_RECEIVE and a comment status other than 1. An OrderListUpdateReceiver is registered on
 * the event bus under the OrderListUpdateEvent name in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;

/**
 * Where a self-pickup order stands (paid, ready, picked up); once picked up and not yet
 * commented, the goods can be commented on.
 */
public class PreviewFlowActivity extends NewStoreBaseActivity {

    /**
     * These fields are filled from intent extras in onCreate and are package-visible for the
     * helper classes of this package.
     */
    String mOrderId;
    int mStatus;
    int mCommentStatus;
    OrderGoodsInfo mOrderGoodsInfo;
    private View mCommentBtn;
    /**
     * One receiver per screen, so unregistering in onDestroy removes only this screen's receiver.
     */
    private final EventReceiver mReceiver = new OrderListUpdateReceiver(this);

    /**
     * The keys here must match those read in onCreate; goodsInfo goes in as a Serializable and is
     * read back with getSerializableExtra.
     */
    public static void start(Context context, String orderId, int status, int commentStatus, OrderGoodsInfo goodsInfo) {
        Intent intent = new Intent(context, PreviewFlowActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("order_status", status);
        intent.putExtra("comment_status", commentStatus);
        intent.putExtra("order_goods_info", goodsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_preview_flow);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_self_take_flow);
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // A missing status or comment status reads as 0.
        mStatus = getIntent().getIntExtra("order_status", 0);
        mCommentStatus = getIntent().getIntExtra("comment_status", 0);
        mOrderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra("order_goods_info");
        ((TextView) findViewById(R.id.tv_flow_status)).setText(StoreUtils.getOrderStatusText(this, 0, null, null, mStatus, 1));
        mCommentBtn = findViewById(R.id.btn_flow_comment);
        mCommentBtn.setOnClickListener(new CommentClickListener(this));
        // Subscribes with the event class's simple name as the event key.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
        // Runs after mCommentBtn is found, because updateControlView sets its visibility.
        updateControlView();
    }

    /** The comment button shows for a received, not yet commented order. */
    final void updateControlView() {
        boolean received = ServiceConstants.getOrderStatus(mStatus) == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE;
        // For example, a received order with mCommentStatus 1 keeps the button GONE; any status
        // other than FINISH_RECEIVE hides it too.
        mCommentBtn.setVisibility(received && mCommentStatus != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering to a destroyed
        // screen.
        EventBus.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
