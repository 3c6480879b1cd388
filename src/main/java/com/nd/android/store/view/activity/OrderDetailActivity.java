/*
 * Shows the details of one order and lets the user act on it. start() passes the order id as an
 * intent extra. onCreate checks that id, wires the views, the pay callback and the event
 * receivers, then posts the order-detail request. The order, contact, comment and logistics data
 * are requested through command objects, and each request and callback object is built with this
 * activity, so it can reach the package-visible fields and methods. mOrderDetail, mCommentMap,
 * mUserMap and mContactInfo are filled over time and read by the view-building methods, and
 * onDestroy releases them along with the receivers and the pay helper.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.UserLoader;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.dialog.PayChannelDialog;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.itemview.DetailSelfTakeView;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.ReceiverView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import utils.AfWebViewUtils;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Acts as the click listener for the call and contact rows, as the callback that delivers loaded
 * users, and as the login listener whose onLogin reloads the order.
 */
public class OrderDetailActivity extends NewStoreBaseActivity implements View.OnClickListener, UserLoader.UserCallback, ISocialLoginListener {
    private TextView mTxtStatusDescribe;
    private View mFooterView;
    private MaterialDialog mPhoneDlg;
    /**
     * Checked in onActivityResult; a RESULT_OK reply with this code hides the after-sale status in
     * the control view.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 1;
    /**
     * Registered in onCreate before the order id is checked, so onDestroy unregisters it without a
     * null check even when the activity finishes early.
     */
    private EventReceiver mEventReceiver = new OrderDetailEventReceiver(this);

    UserLoader mUserUtil;
    PayChannelCallback mPayUtil;
    PayChannelDialog payChannelSelectDialog;
    String mOrderId;
    OrderDetail mOrderDetail;
    ContactInfo mContactInfo;
    /**
     * Read by getCommentStatus with mOrderId as the key; it may stay null, which counts as "no
     * comment info".
     */
    Map<String, CmtIrtCommentedInfo> mCommentMap;
    /**
     * Stays null until getUser runs, and is passed as-is to the status text builder, so that
     * builder can see null.
     */
    private Map<Long, User> mUserMap;

    TextView mTvLogisticInfo;
    TextView mTvLogisticTime;
    RelativeLayout mLogisticItem;
    OrderControlView mControlView;
    MaterialDialog mCancelDlg;

    /**
     * Created once in initReceiver and reused on later calls; onDestroy unregisters it and sets it
     * to null.
     */
    protected EventReceiver mReceiver;

    public OrderDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The "ORDER_ID" key must match the one onCreate reads back, or the activity shows the
     * invalid-id toast and closes.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recorded before the id check, so an open with an invalid id is still counted as a view.
        EventStatistics.getInstance().recordEvent(this, "social_shop_orderDetail_view");//点击进入订单详情页

        EventBus.registerReceiver(mEventReceiver);
        setContentView(R.layout.store_activity_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing or empty id toasts, logs and finishes before init runs, so mPayUtil, mReceiver
        // and the views stay null; onDestroy guards each of these.
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtil2.show(R.string.store_invalid_order_id);
            Logger.e(OrderDetailActivity.class.getSimpleName(), "order id is empty");
            finish();
            return;
        }

        // Must run before the dialog below, because init creates the mPayUtil that the dialog is
        // given.
        init();

        payChannelSelectDialog = new PayChannelDialog(this, mPayUtil);

        getOrderDetailInfo();
    }

    private void initReceiver() {

        // The lazy creation keeps one receiver instance for the whole lifetime, and onDestroy
        // unregisters that same instance.
        if (mReceiver == null) {
            mReceiver = new OrderDetailUpdateReceiver(this);
        }
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    private void init() {
        initPay();
        initReceiver();
        // Uses the same key that onDestroy unregisters with; onLogin then triggers a fresh detail
        // request.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);

        mUserUtil = new UserLoader();
        mTxtStatusDescribe = (TextView) findViewById(R.id.txt_status_describe);
        mFooterView = findViewById(R.id.footer_layout);
        // The call and contact rows start disabled, with grey icons and the disabled text colour,
        // because onClick reads mContactInfo, which is not loaded yet.
        findViewById(R.id.call_layout).setEnabled(false);
        findViewById(R.id.contact_layout).setEnabled(false);
        ((TextView) findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message_grey), null, null, null);
        ((TextView) findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));
        ((TextView) findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call_grey), null, null, null);
        ((TextView) findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));

        mTvLogisticInfo = (TextView) findViewById(R.id.tv_logistics_info);
        mTvLogisticTime = (TextView) findViewById(R.id.tv_logistics_time);
        mLogisticItem = (RelativeLayout) findViewById(R.id.rl_logistics_item);
        // Both listeners hold this activity; the logistics row calls previewFlow, which returns
        // early while mOrderDetail is null.
        mLogisticItem.setOnClickListener(new LogisticItemClickListener(this));
        mControlView = (OrderControlView) findViewById(R.id.order_control_view);
        mControlView.setOrderListener(new ControlViewListener(this));
    }

    private void initPay() {
        mPayUtil = new PayChannelCallback(this);
        // The result callback is attached here, and toPayResultActivity later reads the pay info
        // back from the same mPayUtil.
        mPayUtil.setPayCallback(new OrderDetailPayResultCallback(OrderDetailActivity.this));
    }

    private void getOrderDetailInfo() {
        // Calls lockLoadData, then posts the request; OrderDetailResponseCallback handles the
        // reply and is given this activity.
        lockLoadData();
        postCommand(new OrderDetailRequest(this, this), new OrderDetailResponseCallback(this, this));
    }

    void getLogisticInfo() {
        postCommand(new LogisticInfoRequest(this, this), new LogisticInfoResponseCallback(this, this));
    }

    /**
     * Maps a logistics status code to display text: for example 2 gives the on-the-way string and
     * 201 the arrived-in-city string. Any code outside 0 to 4 and 201, such as 5, returns an empty
     * string.
     */
    String getLogisticStatusString(int status) {
        String logisticStatus = "";
        switch (status) {
            case 0:
                logisticStatus = getString(R.string.store_logistics_no_info);
                break;
            case 1:
                logisticStatus = getString(R.string.store_logistics_has_send);
                break;
            case 2:
                logisticStatus = getString(R.string.store_logistics_on_the_way);
                break;
            case 3:
                logisticStatus = getString(R.string.store_logistics_has_complete);
                break;
            case 4:
                logisticStatus = getString(R.string.store_logistics_problem);
                break;
            case 201:
                logisticStatus = getString(R.string.store_logistics_arive_city);
                break;
            default:
                break;
        }

        return logisticStatus;
    }

    /**
     * Opens the tracking view that fits the pickup type. Type 0 with delivery info opens the
     * logistics URL in a web view. Type 1 opens PreviewFlowActivity. Type 0 without delivery, or
     * any other type, does nothing.
     */
    void previewFlow() {

        if (null == mOrderDetail) {
            Logger.i("OrdersDetailActivity", "\u8ba2\u5355\u5185\u5bb9\u4e3anull");
            return;
        }
        if (mOrderDetail.getPickupType() == 0 && null != mOrderDetail.getDelivery()) {
            //跳转物流页面时候，打点
            EventStatistics.getInstance().recordEvent(this, "social_shop_expressLogistics_view");//点击打开物流详情页
            AfWebViewUtils.startAfWebView(this, StoreUtils.getLogisticsUrl(mOrderDetail));
        } else if (mOrderDetail.getPickupType() == 1) {
            EventStatistics.getInstance().recordEvent(this, "social_shop_selfTakeLogistics_view");//点击打开自提订单页面
            // Passes the first goods item, or null when the list is null or empty.
            OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList() == null || mOrderDetail.getGoodsList().isEmpty() ? null : mOrderDetail.getGoodsList().get(0);

            PreviewFlowActivity.start(this, mOrderDetail.getOrderId(), mOrderDetail.getStatus(), getCommentStatus(), orderGoodsInfo);
        }
    }

    /**
     * Builds a one-entry comment query from the first goods item's id and the order id. It
     * requires a loaded mOrderDetail with a non-empty goods list, because get(0) is not guarded
     * here.
     */
    void getCommentInfo() {
        List<CmtIrtCommentedInfo> commentInfos = new ArrayList<CmtIrtCommentedInfo>();
        CmtIrtCommentedInfo commentInfo = new CmtIrtCommentedInfo();
        OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
        commentInfo.setObjectId(orderGoodsInfo.getGoodsId());
        commentInfo.setObjRefId(mOrderId);
        commentInfos.add(commentInfo);
        getCommentInfo(commentInfos);
    }

    private void getCommentInfo(List<CmtIrtCommentedInfo> commentedInfoList) {
        postCommand(new CommentInfoRequest(this, this, commentedInfoList), new CommentInfoResponseCallback(this, this));
    }

    void getContactInfo() {
        postCommand(new ContactInfoRequest(this, this), new ContactInfoResponseCallback(this, this));
    }

    /**
     * Fills the static part of the page from mOrderDetail and does nothing while it is null.
     */
    void initOrderInfo() {
        if (mOrderDetail != null) {
            TextView txtOrderid = (TextView) findViewById(R.id.txt_order_id);
            // For an Arabic locale and a non-empty id, an id with any Latin letter is aligned to
            // END, while a digits-only id such as "12345" keeps the layout's own gravity. A
            // non-Arabic locale or an empty id is aligned to START.
            Pattern p = Pattern.compile("[a-zA-Z]");
            if (StoreUtils.isArabicLocale() && !TextUtils.isEmpty(mOrderDetail.getOrderId())) {

                if (p.matcher(mOrderDetail.getOrderId()).find()) {
                    txtOrderid.setGravity(Gravity.END);
                }
            } else {
                txtOrderid.setGravity(Gravity.START);
            }
            txtOrderid.setText(mOrderDetail.getOrderId());//订单号

            ((TextView) findViewById(R.id.txt_create_time)).setText(TimeUtil.formatTime(mOrderDetail.getCreateTime()));//下单时间

            ((TextView) findViewById(R.id.txt_total_amount)).setText(StoreUtils.formatAmountList(this, mOrderDetail.getTotal(), getString(R.string.store_price_separate)));//实付（人民币／其他货币）

            int pickupType = mOrderDetail.getPickupType();
            FrameLayout layout = (FrameLayout) findViewById(R.id.receiver_layout);
            // Pickup type 0 adds the delivery address view, and type 1 adds the self-take view.
            // Any other type leaves the frame empty.
            if (pickupType == 0) {
                ReceiverView receiverView = new ReceiverView(this);
                receiverView.setData(mOrderDetail.getDelivery());
                layout.addView(receiverView);
            } else if (pickupType == 1) {
                DetailSelfTakeView receiverView = new DetailSelfTakeView(this);
                receiverView.setData(mOrderDetail.getSelfTake());
                layout.addView(receiverView);
            }
            ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(mOrderDetail.getStatus());
            // The status line is written for self-take orders and for any status other than
            // FINISH_RECEIVE; a delivered order that is already received keeps the layout's text.
            if (mOrderDetail.getPickupType() == 1 || status != ServiceConstants.ORDER_STATUS.FINISH_RECEIVE) {
                updateStatusDescribe();
            }
            if (null != mOrderDetail.getGoodsList() && !mOrderDetail.getGoodsList().isEmpty()) {
                OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
                StoreUtils.loadImage(this, orderGoodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, (ImageView) findViewById(R.id.iv_goods));
                ((TextView) findViewById(R.id.tv_title)).setText(orderGoodsInfo.getGoodsName());
                ((TextView) findViewById(R.id.tv_price)).setText(StoreUtils.formatPriceList(this, orderGoodsInfo.getPrice(), getString(R.string.store_price_separate)));
                TextView goodsAttributes = (TextView) findViewById(R.id.tv_describe);
                if (TextUtils.isEmpty(orderGoodsInfo.getGoodsAttribute())) {
                    goodsAttributes.setVisibility(View.GONE);
                } else {
                    goodsAttributes.setVisibility(View.VISIBLE);
                    goodsAttributes.setText(orderGoodsInfo.getGoodsAttribute());
                }

                // Picks the plural string for quantities above 1 and the singular one for 1 or
                // less. The VIP discount on the next lines is cast to int, so 8.5 shows as 8.
                if (orderGoodsInfo.getQuantity() > 1) {
                    ((TextView) findViewById(R.id.txt_goods_count)).setText(getString(R.string.store_goods_prices, orderGoodsInfo.getQuantity()));
                } else {
                    ((TextView) findViewById(R.id.txt_goods_count)).setText(getString(R.string.store_goods_price, orderGoodsInfo.getQuantity()));
                }
                ((TextView) findViewById(R.id.txt_discount)).setText(getString(R.string.store_price_discount, (int) orderGoodsInfo.getVipDiscount()));
            }

            ((TextView) findViewById(R.id.tv_pay_type)).setText(getPayType(mOrderDetail.getTotal()));
            Double shipFee = mOrderDetail.getShipFee();
            findViewById(R.id.free_layout).setVisibility(View.VISIBLE);
            // Self-take orders and a zero fee show the free-shipping text; any other fee is
            // formatted as a cash price.
            if (mOrderDetail.getPickupType() == 1 || shipFee.equals(0.0)) {
                ((TextView) findViewById(R.id.txt_free)).setText(R.string.store_free_shipping);
            } else {
                ((TextView) findViewById(R.id.txt_free)).setText(StoreUtils.formatPrice(this, "CHANNEL_CASH", mOrderDetail.getShipFee()));
            }

            // The discount row stays visible only if at least one amount entry has a positive
            // saved amount; a null list hides it. The discount and old-price texts are set either
            // way.
            boolean isShow = false;
            List<OrderAmountInfo> amountInfos = mOrderDetail.getTotal();
            if (amountInfos != null) {
                for (OrderAmountInfo amout : amountInfos) {
                    if (amout.getSaveAmount() > 0d) {
                        isShow = true;
                        break;
                    }
                }
            }
            if (!isShow) {
                findViewById(R.id.discount_layout).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.txt_discount_amount)).setText("-" + StoreUtils.formatSaveAmountList(this, mOrderDetail.getTotal(), "/"));
            ((TextView) findViewById(R.id.txt_old_total_price)).setText(getString(R.string.store_price_separate) + StoreUtils.formatNewGoodsAmountList(this, mOrderDetail.getTotal(), "/"));

            // Hidden by default, and shown only when the first item's gift receiver parses to a
            // uid different from the current user's, so a gift bought for oneself shows no donate
            // row.
            View donateContainer = findViewById(R.id.donate_layout);
            donateContainer.setVisibility(View.GONE);
            //赠送
            if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
                final String recUser = orderGoodsInfo.getGiftReceiver();
                if (!TextUtils.isEmpty(recUser)) {
                    long recUid = StoreUtils.parseUid(recUser);
                    long senderUid = StoreUtils.getCurrentUid();
                    if (recUid != senderUid) {
                        donateContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 通过订单总额获取支付方式
     *
     * @return 支付方式
     */
    private String getPayType(List<OrderAmountInfo> totalPrice) {
        // Joins the wallet name of each currency with "/" and then deletes the trailing slash, so
        // two currencies give "A/B". An empty list gives an empty string inside the format.
        StringBuffer types = new StringBuffer();
        for (OrderAmountInfo payInfo : totalPrice) {
            types.append(WalletConfigManager.getInstance().getName(payInfo.getCurrency())).append("/");
        }
        if (types.length() > 0) {
            types.delete(types.length() - 1, types.length());
        }

        return getString(R.string.store_format_paytype, types.toString());
    }

    private void updateStatusDescribe() {
        // Only acts when there is at least one goods item, and uses the first one's gift receiver
        // together with mUserMap to build the status text.
        if (null != mOrderDetail.getGoodsList() && !mOrderDetail.getGoodsList().isEmpty()) {
            OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
            mTxtStatusDescribe.setText(StoreUtils.getOrderStatusText(this, mOrderDetail.getType(), orderGoodsInfo.getGiftReceiver(), mUserMap, mOrderDetail.getStatus(), mOrderDetail.getPickupType()));
        }
    }

    /**
     * Writes the new status back into mOrderDetail first, so the status text and control view
     * below both read the updated value.
     */
    void updateStatus(ServiceConstants.ORDER_STATUS status) {
        mOrderDetail.setStatus(ServiceConstants.getOrderStatusValue(status));

        //更新界面订单状态信息
        updateStatusDescribe();
        // With no delivery info, an empty trace URL is passed.
        String url = mOrderDetail.getDelivery() != null ? mOrderDetail.getDelivery().getDeliveryTrace() : "";
        mControlView.setData(mOrderDetail.getOrderId(), mOrderDetail.getType(),
                ServiceConstants.getOrderStatusValue(status), url,
                getCommentStatus(),
                mOrderDetail.getPickupType(), mOrderDetail.getSelfTake(), true);

        mControlView.setAfterSaleStatus(mOrderDetail.getAftersaleFlag());
        // The footer follows the control view's visibility, so it collapses when the control view
        // has nothing to show.
        if (mControlView.isVisibility()) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the comment info stored under mOrderId and returns its oper value. A null or empty
     * map, or a missing entry, returns 1 as the default.
     */
    int getCommentStatus() {
        if (mCommentMap != null && !mCommentMap.isEmpty()) {
            CmtIrtCommentedInfo info = mCommentMap.get(mOrderId);
            if (info != null) {
                return info.getOper();
            }
        }
        return 1;
    }

    /**
     * On success, the rebate flag is true as soon as any goods item has a non-empty rebate type.
     * Both branches read the pay info from mPayUtil.
     */
    void toPayResultActivity(boolean isSuccess) {
        if (isSuccess) {
            boolean wantCashRebate = false;
            if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                for (OrderGoodsInfo goodsInfo : mOrderDetail.getGoodsList()) {
                    if (!TextUtils.isEmpty(goodsInfo.getRebateType())) {
                        //有一个非空返利方式就为true
                        wantCashRebate = true;
                        break;
                    }
                }
            }
            PayResultActivity.startWhenSuc(this, mPayUtil.getPayInfo(), wantCashRebate, (ArrayList) mOrderDetail.getTotal());
        } else {
            PayResultActivity.startWhenFail(this, mPayUtil.getPayInfo());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes first, then lets the support library handle the up navigation.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Each release below is null-checked, because an early finish in onCreate leaves mPayUtil
        // and mReceiver unset.
        super.onDestroy();

        mOrderId = null;
        mOrderDetail = null;
        mContactInfo = null;
        if (mCommentMap != null) {
            mCommentMap.clear();
            mCommentMap = null;
        }
        if (mUserMap != null) {
            mUserMap.clear();
            mUserMap = null;
        }
        mUserUtil = null;
        if (mPayUtil != null) {
            // Releases the pay helper before dropping the reference to it.
            mPayUtil.release();
            mPayUtil = null;
        }
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // Unregistered without a check, since mEventReceiver is created with the field and
        // registered at the start of onCreate.
        EventBus.unregisterReceiver(mEventReceiver);
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the cancel-order request changes the view; any other code or
        // result is ignored.
        if (REQUEST_CODE_CANCEL_ORDER == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mControlView.dismissAfterSaleStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches read mContactInfo without a null check, so the rows must not take clicks
        // before it is loaded; init starts them disabled for this reason.
        int id = v.getId();
        if (id == R.id.call_layout) {
            //点击进行电话联系
            EventStatistics.getInstance().recordEvent(this, "social_shop_orderDetail_phoneContact_click");//订单详情-电话联系按钮点击
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(mContactInfo.getContactPhone());
            builder.positiveText(R.string.store_call).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
            builder.negativeText(R.string.store_cancel).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
            // PhoneDialogCallback handles the call and cancel buttons of this dialog, and the
            // dialog is kept in mPhoneDlg.
            builder.callback(new PhoneDialogCallback(this));
            mPhoneDlg = builder.build();
            mPhoneDlg.show();
        } else if (id == R.id.contact_layout) {
            //点击在线联系
            EventStatistics.getInstance().recordEvent(this, "social_shop_orderDetail_IMContact_click");//订单详情-IM联系按钮点击
            StoreUtils.openChat(this, mContactInfo.getContactIm());
        }
    }

    @Override
    public void getUser(Map<Long, User> userMap) {
        if (mOrderDetail != null && userMap != null && !isFinishing()) {
            if (mUserMap == null) {
                // The first map received becomes mUserMap itself, so the putAll right after it
                // adds nothing new. Later maps are merged into it.
                mUserMap = userMap;
            }
            mUserMap.putAll(userMap);
            updateStatusDescribe();
            if (null != mOrderDetail.getGoodsList() && !mOrderDetail.getGoodsList().isEmpty()) {
                OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
                TextView txtRecvDonator = (TextView) findViewById(R.id.tv_recv_donate_name);
                // Looks up the gift receiver in the incoming map, not the merged one, so a
                // receiver loaded in an earlier batch does not update the name here.
                User recvUser = userMap.get(StoreUtils.parseUid(orderGoodsInfo.getGiftReceiver()));
                if (recvUser != null) {
                    txtRecvDonator.setText(StoreUtils.getUserName(recvUser));
                }
            }
        }
    }

    @Override
    public void onLogin() {
        // Any login reloads the whole order detail, through the same locked request path used by
        // onCreate.
        getOrderDetailInfo();
    }

    @Override
    public void onLoginCancel() {
    }
}
