/*
 * Shows the order confirmation screen for one SKU of a goods item and turns the buyer's choices
 * into a payment request. The product, SKU, option text, quantity and voucher name arrive as
 * intent extras and are read in initDatas; the panels are then filled, and a default delivery way
 * is chosen from the product's pickup type. Address and last self-take data are requested through
 * postCommand loader/callback pairs, and the balance through BalanceManager, whose callback stores
 * the balances and calls refreshPblViews to build the pay-channel selector and the total. A
 * confirm tap may check vouchers first, then buyNow validates the input and createOrderAndPay
 * hands the order beans and amounts to PayChannelCallback. A pay-result receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.store.R;
import com.nd.android.store.util.AmountFormatter;
import com.nd.android.store.util.ComponentHelper;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class NewStoreOrderConfirmActivity extends NewStoreBaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to the child screens in onClick and matched again in onActivityResult,
     * so each must stay distinct.
     */
    private static final int REQUEST_SELECT_ADDRESS = 1;
    private static final int REQUEST_SELECT_CONTACT = 2;
    private static final int REQUEST_SELECT_SELF_TAKE = 3;
    private static final int REQUEST_EDIT_PERSON = 4;

    View mReceiverMsgPanelView;
    private TextView mReceiverName;
    private TextView mReceiverTel;
    private TextView mReceiverAdd;
    View mReceiverMsgHintView;
    TextView mBuyConfirmTv;
    private ImageView mProductImgIv;
    private TextView mNameTv;
    private StorePriceView mPriceSpv;
    private TextView mSelectedArgsTv;
    private TextView mCanBuyNumTv;
    private BuyNumCounter mBuyNumCounter;
    private View mVipBreakLineView;
    private View mVipContainerView;
    private TextView mVipTv;
    private CheckBox mGiveToCb;
    View mGiveToPersionPanel;
    private TextView mGiveToPersionTv;
    private StorePriceView mTotalPriceSpv;
    private View mGiveToBreakLineView;
    private View mGiveToContainerView;
    View mGiveToRemarkPanel;
    private EditText mGiveToRemarkEt;

    PayChannelCallback mPayUtil;
    PayChannelSelector payWaySelector;
    private LinearLayout payChannelView;

    private String mProductId;
    private String mDentryId;
    String mAddressId;
    private String mName;
    private double mShipFee;
    private double mCanGet;
    private double mVipDiscount;
    private double mPblEMoney;
    private double mPblIntegral;
    private View mShipFeeBreakLineView;
    private View mShipFeeContainerView;
    private TextView mShipFeeTv;
    private View mCanGetBreakLineView;
    private View mCanGetContainerView;
    private TextView mCanGetTv;
    private String mSelectedArgs;
    private String voucherName;

    private String mCurrencyType;

    SkuInfo mSelectedSkuInfo;
    int mToBuyNum;
    private int mCanBuyNum;
    /**
     * -1 means no purchase limit from a sale strategy; getStrategyNum replaces it only when the
     * strategy pattern is non-zero.
     */
    private int mStrategyNum = -1;
    boolean mIsVip;
    /**
     * Becomes true only when the SKU has exactly one price entry and its currency is CHANNEL_CASH.
     */
    private boolean mIsRealMoney;
    private boolean mIsVirtualProduct;
    /**
     * True only for real-money, non-virtual goods; refreshShipFeePanel shows the freight row only
     * when this is set.
     */
    private boolean mToShowShipFee;
    GoodsDetailInfo mProductInfo;

    /**
     * Rebuilt from scratch on every buyNow call and holds a single bean for the one SKU being
     * bought.
     */
    private List<OrderPostBean> mOrderBeanList = new ArrayList<>();

    private String mGiftReceiver;

    /***
     * 订单成功标志位
     */
    boolean isOrderCreated;

    /***
     * 支付结果标志位
     */
    boolean mIsPaySuccess;

    /**
     * Holds this activity; onCreate registers it under the pay-result key and onDestroy
     * unregisters it.
     */
    private EventReceiver mEventReceiver = new PayResultEventReceiver(this);

    private KeyboardWatcher keyboardWatcher;

    //pick up way=========
    /**
     * 收货地址是否已经请求加载
     */
    private boolean mIsDefaultAddGot;
    /**
     * 默认收货地址是否加载完成
     */
    boolean mIsGetDefaultFinished;
    /**
     * 自提点是否已经请求加载
     */
    private boolean mIsLastStGot;


    private ScrollView mScrollView;

    /**
     * 配送方式panel
     */
    private View mShipWayTitleView;
    private View mShipWayTitleBreakView;
    private View mShipWayContainer;
    private View mShipWayFilterView;

    /**
     * 快递 配送
     */
    private View mShipWayExpressContainer;
    private CheckedTextView mExpressCtv;

    /**
     * 门店自提
     */
    private View mShipWaySelfContainer;
    private CheckedTextView mSelfCtv;

    /**
     * 自提点
     */
    private View mPickUpPlaceContainer;
    private TextView mPickUpPlaceTitleTv;
    private TextView mPickUpPlaceAddTv;
    private View mPickUpPlaceBreakLine;

    /**
     * 取货人
     */
    private View mPickUpPersonContainer;
    private TextView mPickUpPersonTv;
    private View mPickUpPersonBreakLine;

    /**
     * 收货地址
     */
    private View mReceiverMsgView;
    private View mReceiverBreakLineView;

    /**
     * 当前状态，0.快递配送 1.门店自提
     */
    private int mPickUpType = 0;

    /**
     * 自提门店的id
     */
    private String mSelfTakeInfoId;
    private String mSelfTakeUserName;
    private String mSelfTakePhoneNo;
    //pick up way=========

    public static void startForResult(Activity activity, int reqCode, GoodsDetailInfo product, SkuInfo sku,
                                      String argStr, int num, String voucherName) {
        // The extra keys here must match the ones initDatas reads. The product and SKU must not be
        // null, because initDatas dereferences both without checks.
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra("goods_detail_info", product);
        intent.putExtra("order_price", sku);
        intent.putExtra("order_selected_args", argStr);
        intent.putExtra("order_to_buy_num", num);
        intent.putExtra("order_voucher_name", voucherName);

        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_confirm);

        // The pay helper and channel selector must exist before initViews, because initListeners
        // attaches listeners to both.
        mPayUtil = new PayChannelCallback(this);

        payWaySelector = PayChannelHelper.createSelector(this, 0);

        keyboardWatcher = new KeyboardWatcher(this);
        // Bound with null here; initListeners binds it again to the buy-number counter once the
        // views exist.
        keyboardWatcher.bind(null);

        // Order matters: initViews must run first because initDatas can call setTotalPrice and
        // touch mBuyConfirmTv, and refreshViews needs the product and SKU fields that initDatas
        // fills.
        initViews();
        initDatas();
        refreshViews();

        // The analytics event is sent after initDatas, so mProductId is already set when
        // sendEventWithGoodsid adds it as a parameter.
        EventBus.registerReceiver(mEventReceiver, "social_shop_eventbus_key_payresult");
        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    private void initDatas() {
        Intent i = getIntent();

        mProductInfo = (GoodsDetailInfo) i.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo) i.getSerializableExtra("order_price");
        mSelectedArgs = i.getStringExtra("order_selected_args");
        // Falls back to 0 when the extra is missing.
        mToBuyNum = i.getIntExtra("order_to_buy_num", 0);
        voucherName = i.getStringExtra("order_voucher_name");
        // A null voucher name becomes an empty string so showVoucherDialog can format it into its
        // message.
        voucherName = voucherName == null ? "" : voucherName;
        mProductId = mProductInfo.getId();
        mDentryId = mProductInfo.getThumbnail();
        mName = mProductInfo.getName();
        mShipFee = mProductInfo.getShipFee();
        mCanGet = mProductInfo.getRebateAmount();
        mVipDiscount = mProductInfo.getVipDiscount();
        mIsVirtualProduct = mProductInfo.isVirtual();

        // The currency is taken only when there is exactly one price entry. With several entries
        // mCurrencyType stays null and mIsRealMoney stays false, so the flow goes through
        // getPblInfo and buyNow skips the gold-balance check.
        if (mSelectedSkuInfo.getPrice().size() == 1) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();
            if (mCurrencyType.equals("CHANNEL_CASH")) {
                mIsRealMoney = true;
            }
        }

        if (mIsRealMoney && !mIsVirtualProduct) {
            mToShowShipFee = true;
        }

        // vip会员价格计算
        if (mIsRealMoney && mVipDiscount <= 0) {
            mBuyConfirmTv.setVisibility(View.VISIBLE);
            setTotalPrice();
        } else {
            getPblInfo();
        }

        // Always requested; its callback runs refreshPblViews, which adds the pay-channel selector
        // and recomputes the total.
        getPayInfo();
    }

    /**
     * Called from WeakBalanceCallback with the e-money balance; the int value is widened to
     * double.
     */
    public void setPblEMoney(double emoney) {
        mPblEMoney = emoney;
    }

    /**
     * Called from WeakBalanceCallback with the gold balance; checkVirtualMoney compares against
     * it.
     */
    public void setPblIntegral(double integral) {
        mPblIntegral = integral;
    }


    private void getPblInfo() {
        // Loader and callback each receive this activity twice and are run together through the
        // base class's postCommand.
        PblUserInfoLoader loader = new PblUserInfoLoader(this, this);
        PblUserInfoCallback callback = new PblUserInfoCallback(this, this);
        postCommand(loader, callback);
    }

    /***
     * 获取余额
     */
    private void getPayInfo() {
        // The callback holds the activity through a weak reference, so a balance reply that
        // arrives after the activity is collected is dropped by its null check.
        WeakBalanceCallback balCallbak = new WeakBalanceCallback(this);
        BalanceManager.getInstance().getBalanceInfo(balCallbak);
    }


    private void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.sv_main);

        mShipWayTitleView = findViewById(R.id.tv_ship_way_title);
        mShipWayTitleBreakView = findViewById(R.id.ship_way_title_break);
        mShipWayContainer = findViewById(R.id.ll_ship_way);
        mShipWayExpressContainer = findViewById(R.id.ll_express_container);
        mExpressCtv = (CheckedTextView) findViewById(R.id.ctv_express);
        mShipWaySelfContainer = findViewById(R.id.ll_self_container);
        mSelfCtv = (CheckedTextView) findViewById(R.id.ctv_self);
        mShipWayFilterView = findViewById(R.id.ship_way_empty_filter);
        mPickUpPlaceContainer = findViewById(R.id.ll_pick_up_place);
        mPickUpPlaceTitleTv = (TextView) findViewById(R.id.tv_pick_up_place_title);
        mPickUpPlaceAddTv = (TextView) findViewById(R.id.tv_pick_up_place_add);
        mPickUpPlaceBreakLine = findViewById(R.id.pick_up_place_break_line);
        mPickUpPersonContainer = findViewById(R.id.ll_pick_up_person);
        mPickUpPersonTv = (TextView) findViewById(R.id.tv_pick_up_person);
        mPickUpPersonBreakLine = findViewById(R.id.pick_up_person_break_line);

        mReceiverMsgView = findViewById(R.id.ll_order_msg);
        mReceiverMsgPanelView = findViewById(R.id.rl_receiver_msg_panel);
        mReceiverName = (TextView) findViewById(R.id.tv_order_receiver_name);
        mReceiverTel = (TextView) findViewById(R.id.tv_order_receiver_tel);
        mReceiverAdd = (TextView) findViewById(R.id.tv_order_receiver_add);
        mReceiverMsgHintView = findViewById(R.id.tv_order_receiver_hint);
        mReceiverBreakLineView = findViewById(R.id.ll_receiver_break_line);
        mProductImgIv = (ImageView) findViewById(R.id.iv_order_product_img);
        mNameTv = (TextView) findViewById(R.id.tv_order_product_name);
        mPriceSpv = (StorePriceView) findViewById(R.id.spv_order_price);
        mPriceSpv.setPriceNumSize(R.dimen.store_price_num_size_in_order);
        mPriceSpv.setUnitSize(R.dimen.store_price_unit_size_in_order);
        mSelectedArgsTv = (TextView) findViewById(R.id.tv_order_selected_args);
        mCanBuyNumTv = (TextView) findViewById(R.id.tv_order_can_buy_num);
        mBuyNumCounter = (BuyNumCounter) findViewById(R.id.bnc_buy_num);
        mShipFeeBreakLineView = findViewById(R.id.order_ship_fee_break_line);
        mShipFeeContainerView = findViewById(R.id.ll_order_ship_fee_container);
        mShipFeeTv = (TextView) findViewById(R.id.tv_order_ship_fee);
        mCanGetBreakLineView = findViewById(R.id.order_can_get_break_line);
        mCanGetContainerView = findViewById(R.id.ll_order_can_get_container);
        mCanGetTv = (TextView) findViewById(R.id.tv_order_can_get);
        mVipBreakLineView = findViewById(R.id.order_vip_break_line);
        mVipContainerView = findViewById(R.id.ll_order_vip_container);
        mVipTv = (TextView) findViewById(R.id.tv_order_vip);
        mTotalPriceSpv = (StorePriceView) findViewById(R.id.spv_order_total_price);
        mBuyConfirmTv = (TextView) findViewById(R.id.tv_order_buy_confirm);
        // Starts disabled; in initDatas it is made visible only on the cash, no-VIP-discount path.
        mBuyConfirmTv.setEnabled(false);
        mGiveToBreakLineView = findViewById(R.id.give_to_break_line);
        mGiveToContainerView = findViewById(R.id.ll_order_give_to_container);
        mGiveToCb = (CheckBox) findViewById(R.id.cb_order_give_to);
        mGiveToPersionPanel = findViewById(R.id.rl_give_to_select);
        mGiveToPersionTv = (TextView) findViewById(R.id.tv_order_give_to_name);
        mGiveToRemarkPanel = findViewById(R.id.rl_give_to_remark);
        mGiveToRemarkEt = (EditText) findViewById(R.id.et_order_give_to_remark);

        payChannelView = (LinearLayout) findViewById(R.id.pay_channel_view);

        // Must run after every findViewById above, since it sets listeners on those views.
        initListeners();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_confirm);
    }

    private void initListeners() {
        mShipWayExpressContainer.setOnClickListener(this);
        mShipWaySelfContainer.setOnClickListener(this);
        mPickUpPlaceContainer.setOnClickListener(this);
        mPickUpPersonContainer.setOnClickListener(this);
        mBuyConfirmTv.setOnClickListener(this);
        mReceiverMsgView.setOnClickListener(this);

        mBuyNumCounter.setOnBuyNumChangeListener(new BuyNumChangeListener(this));

        mPayUtil.setPayListener(new PayCallback(this));

        payWaySelector.setPayChannelChangeListener(new PayChannelListener(this));

        // Rebinds the watcher to the counter in place of the null binding made in onCreate.
        keyboardWatcher.bind(mBuyNumCounter);
    }

    private void refreshViews() {
        StoreUtils.loadImage(this, mDentryId, CsManager.CS_FILE_SIZE.SIZE_160, mProductImgIv);
        mNameTv.setText(mName);
        mPriceSpv.setPrice(mSelectedSkuInfo.getPrice());
        mSelectedArgsTv.setText(mSelectedArgs);

        refreshCanBuyPanel();
        // Choosing the delivery way also calls setTotalPrice and refreshShipFeePanel, and may
        // start the default-address or last-self-take load, so this needs the fields set by
        // initDatas.
        refreshShipWayPanel();
        refreshShipFeePanel();
        refreshCanGetPanel();
        refreshGiveToPanel();
    }

    /**
     * Freight counts only for express delivery. For example, a ship fee of 10 is passed as 10 when
     * mPickUpType is 0 and as 0 for self pickup. The SKU prices, quantity and VIP flag are passed
     * so the view can compute the sum.
     */
    final void setTotalPrice() {
        double price = mShipFee;
        if (mPickUpType == 1) {//自提的价格设为0
            price = 0;
        }
        mTotalPriceSpv.setPrice(mSelectedSkuInfo.getPrice(), mToBuyNum, price, mIsVip);
    }

    /**
     * 检查积分是否充足
     *
     * @return 返回true表示充足，否则不足
     */
    private boolean checkVirtualMoney() {
        // For each price entry, the VIP or normal price is multiplied by the quantity, and only
        // CHANNEL_GOLD entries are compared with the gold balance. For example, 50 × 3 = 150
        // against a balance of 120 returns false. An empty price list returns true.
        for (PriceInfo price : mSelectedSkuInfo.getPrice()) {

            double targetPrice = PriceCalculator.multiply(mIsVip ? price.getVipPrice() : price.getNewPrice(),
                mToBuyNum);
            if (("CHANNEL_GOLD".equals(price.getCurrency()))
                && mPblIntegral < targetPrice) {
                return false;
            }
        }
        return true;
    }


    final void buyNow() {
        // Virtual goods skip all delivery checks. Express delivery needs an address id; self
        // pickup needs a store id plus both a name and a phone.
        if (!mIsVirtualProduct) {
            //验证收货地址
            if (mPickUpType == 0 && TextUtils.isEmpty(mAddressId)) {
                ToastUtil2.show(R.string.store_receive_address_empty_hint);
                return;
            } else if (mPickUpType == 1) {
                //验证去自提点
                if (TextUtils.isEmpty(mSelfTakeInfoId)) {
                    ToastUtil2.show(R.string.store_st_id_empty_hint);
                    return;
                }
                if (TextUtils.isEmpty(mSelfTakeUserName) || TextUtils.isEmpty(mSelfTakePhoneNo)) {
                    ToastUtil2.show(R.string.store_st_edit_empty_hint);
                    return;
                }
            }
        }

        // Cleared before rebuilding so repeated taps never add extra beans. An early return below
        // leaves the list empty.
        mOrderBeanList.clear();
        OrderPostBean post;
        if (mGiveToCb.isChecked()) {
            if (TextUtils.isEmpty(mGiftReceiver)) {
                ToastUtil2.show(R.string.store_give_to_persion_empty_hint);
                return;
            }
            // The quantity for the bean comes from the counter's target number. A gift order also
            // carries the receiver uid and the remark text.
            post = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter.getTargetNum(), mGiftReceiver,
                mGiveToRemarkEt.getText().toString());
        } else {
            post = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter.getTargetNum());
        }
        mOrderBeanList.add(post);

        // The gold check applies only when the single currency is CHANNEL_GOLD. Otherwise, or once
        // it passes, the counter's own checkNum must succeed before the order is created.
        if ("CHANNEL_GOLD".equals(mCurrencyType) && !checkVirtualMoney()) {
            ToastUtil2.show(R.string.store_integral_not_enough);
        } else {
            if (mBuyNumCounter.checkNum()) {
                createOrderAndPay();
            }
        }
    }

    private void createOrderAndPay() {
        // Only the first price entry is used. For example, a price of 19.9 with quantity 2 gives
        // 39.8; adding a freight of 5 gives 44.8, while self pickup keeps it at 39.8.
        // PriceCalculator does the arithmetic instead of plain double operators.
        double price = mSelectedSkuInfo.getPrice().get(0).getNewPrice();
        if (mIsVip) {
            price = mSelectedSkuInfo.getPrice().get(0).getVipPrice();
        }

        double freight = mShipFee;
        if (mPickUpType == 1) {//自提的价格设为0
            freight = 0;
        }

        double totalPrice = PriceCalculator.multiply(price, mToBuyNum);
        double totalAmount = PriceCalculator.add(totalPrice, freight);

        // Totals under 0.01 are refused with a toast. For example, a free item picked up at a
        // store totals 0 and never reaches pay.
        if(isTotalAmountValid(totalAmount)){
            // Passes the chosen channel, the order beans, the address id, goods total, freight and
            // grand total, the pickup details, and the ticket deduction multiplied by the
            // quantity.
            mPayUtil.pay(payWaySelector.getPayChannel(), mOrderBeanList, mAddressId, totalPrice, freight, totalAmount,
                    "", false, mPickUpType, mSelfTakeInfoId, mSelfTakeUserName, mSelfTakePhoneNo, mProductInfo.getTicketDeduction() * mToBuyNum);

        }else{
            ToastUtil2.show(R.string.store_amount_order_err);
        }



    }

    /**
     * The selector's parameters name the source component and use the SKU currency as the payment
     * channel. Each CHANNEL_EMONEY price times the quantity is rounded and given to the selector;
     * for example, 9.6 × 3 = 28.8 becomes 29. The selector's view is then appended to the
     * container.
     */
    private void getPayChannelList(String defaultPayType) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("source_component_id", "com.nd.social.socialshop");
        param.put("payment_channel", defaultPayType);
        payWaySelector.setPayChannelParam(param);


        for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
            double value = PriceCalculator.multiply(mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice(),
                mToBuyNum);
            int nvalue = (int) Math.round(value);
            if (priceInfo.getCurrency().equals("CHANNEL_EMONEY")) {
                payWaySelector.setPriceNdCoin(nvalue);
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = payWaySelector.getView();
        view.setLayoutParams(layoutParams);
        payChannelView.addView(view);

        //默认将滑动到顶部
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void checkEmontyEnough(double totalAmount) {
        payWaySelector.setPriceNdCoin((int) Math.round(totalAmount));
    }

    /**
     * Amounts are doubles, so 0.01 is the smallest accepted total rather than a test against
     * exactly zero.
     */
    private boolean isTotalAmountValid(double totalAmount){
        return totalAmount >= 0.01;
    }

    /**
     * Runs on each balance callback: the pay panel first, then the VIP row, then the total with
     * the current VIP flag.
     */
    public void refreshPblViews() {
        refreshPayTypePanel();
        refreshVipPanel();
        setTotalPrice();
    }

    private void refreshPayTypePanel() {
        // For gold-priced SKUs the container's visibility is left as it is, but the selector view
        // is still built and added.
        if (!"CHANNEL_GOLD".equals(mCurrencyType)) {
            payChannelView.setVisibility(View.VISIBLE);
        }
        getPayChannelList(mCurrencyType);
    }

    @Override
    public void onClick(View v) {
        if (v == mBuyConfirmTv) {
            sendEventWithGoodsid("social_shop_orderConfirm_confirm_click");

            // When the product has a ticket pack, buyNow is not called here; the voucher count is
            // fetched and the result goes to VoucherCheckCallback.
            if (mProductInfo.getTicketPackId() > 0) {
                StoreBusManager.instance().getVoucherCount(
                        mProductInfo.getTicketPackId(), new VoucherCheckCallback(this, this));
            } else {
                buyNow();
            }
        } else if (v == mReceiverMsgView) {
            // Taps are ignored until the default-address load has finished. With no address id the
            // add-address screen opens; otherwise the address list opens with the current id.
            if (mIsGetDefaultFinished) {
                if (mAddressId == null) {
                    EventStatistics.getInstance().recordEvent(this, "social_shop_addressEdit_add");
                    DeliverAddressActivity.startForResult(this, REQUEST_SELECT_ADDRESS, 1, null);
                } else {
                    AddressListActivity.startForResult(this, REQUEST_SELECT_ADDRESS, mAddressId);
                }
            }
        } else if (v == mShipWayExpressContainer) {
            selectShipWayExpress();
        } else if (v == mShipWaySelfContainer) {
            selectShipWaySelf();
        } else if (v == mPickUpPlaceContainer) {
            SelfTakeSelectActivity.startForResult(this, REQUEST_SELECT_SELF_TAKE, mProductId, mSelfTakeInfoId);
        } else if (v == mPickUpPersonContainer) {
            SelfTakePersonEditActivity.startForResult(this, REQUEST_EDIT_PERSON, mSelfTakeUserName, mSelfTakePhoneNo);
        }
    }

    @Override
    protected void onDestroy() {
        // The pay helper is released and nulled, the event receiver is unregistered and the
        // keyboard watcher unbound before the base class tears down.
        if (mPayUtil != null) {
            mPayUtil.release();
            mPayUtil = null;
        }
        EventBus.unregisterReceiver(mEventReceiver);
        keyboardWatcher.unbind();
        super.onDestroy();
    }

    private void refreshCanBuyPanel() {
        mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        // The maximum starts at the inventory and is capped by the strategy quantity. For example,
        // inventory 50 with strategy 3 gives a maximum of 3 and the strategy hint; inventory 2
        // with strategy 3 gives a maximum of 2 and the inventory hint.
        mCanBuyNum = mSelectedSkuInfo.getInventory();
        getStrategyNum();
        if (mStrategyNum > -1) {
            if (mCanBuyNum > mStrategyNum) {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                mCanBuyNum = mStrategyNum;
            } else {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
            }
        }
        mBuyNumCounter.setMax(mCanBuyNum);
        // The target is set after the maximum so it is judged against the final limit.
        mBuyNumCounter.setTargetNum(mToBuyNum);
        if (mStrategyNum > -1) {
            // The can-buy text appears only when a strategy limit exists, and it shows the
            // strategy number, not the capped maximum.
            mCanBuyNumTv.setText(getString(R.string.store_arg_dialog_can_buy, mStrategyNum));
        }

    }

    private void getStrategyNum() {
        // A null strategy or pattern 0 leaves mStrategyNum at -1.
        if (mProductInfo.getSaleStrategy() != null) {
            if (mProductInfo.getSaleStrategy().getPattern() != 0) {
                mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
            }
        }
    }

    private void refreshShipFeePanel() {
        // This method only shows the freight row and never hides it. The text becomes free
        // shipping when the fee is 0 or self pickup is selected; otherwise it is the cash prefix,
        // a space and the formatted fee.
        if (mToShowShipFee) {
            mShipFeeBreakLineView.setVisibility(View.VISIBLE);
            mShipFeeContainerView.setVisibility(View.VISIBLE);
            // 去自提的按钮应该是免邮
            if (mShipFee == 0 || mPickUpType == 1) {
                mShipFeeTv.setText(R.string.store_free_shipping);
            } else {
                StringBuilder builder = new StringBuilder(WalletConfigManager.getInstance()
                    .getPrefix("CHANNEL_CASH")).append(" ")
                    .append(String.format(getString(R.string.store_price_format), mShipFee));
                mShipFeeTv.setText(builder);
            }
        }
    }

    final void refreshCanGetPanel() {
        // Shown only when a rebate type exists and both the per-unit rebate and the quantity are
        // positive. The value is rebate × quantity, for example 5 × 3 = 15. Types other than EXP
        // and GOLD leave the text unset while the row is visible.
        if (!TextUtils.isEmpty(mProductInfo.getRebateType()) && mCanGet > 0 && mToBuyNum > 0) {
            mCanGetBreakLineView.setVisibility(View.VISIBLE);
            mCanGetContainerView.setVisibility(View.VISIBLE);

            ServiceConstants.REBATE_TYPE type = ServiceConstants.getRebateType(mProductInfo.getRebateType());

            if (type == ServiceConstants.REBATE_TYPE.EXP) {
                mCanGetTv.setText(StoreUtils.formatExperiencePrice(this, mCanGet * mToBuyNum));
            } else if (type == ServiceConstants.REBATE_TYPE.GOLD) {
                mCanGetTv.setText(StoreUtils.formatGoldPrice(this, mCanGet * mToBuyNum));
            }
        }
    }

    private void refreshVipPanel() {
        // The VIP row appears only when mIsVip is set and the discount is positive; the discount
        // is formatted into the row's text.
        if (mIsVip && mVipDiscount > 0) {
            mVipBreakLineView.setVisibility(View.VISIBLE);
            mVipContainerView.setVisibility(View.VISIBLE);
            mVipTv.setText(String.format(getString(R.string.store_vip_discount_formater),
                AmountFormatter.formatAmount(mVipDiscount)));
        }
    }

    private void refreshGiveToPanel() {
        // Gifting needs both a giftable product and an available IM component. Both listeners are
        // attached only in that case.
        if (mProductInfo.isGiftable() && ComponentHelper.isComponentAvailable("com.nd.social.im")) {
            mGiveToBreakLineView.setVisibility(View.VISIBLE);
            mGiveToContainerView.setVisibility(View.VISIBLE);

            mGiveToCb.setOnCheckedChangeListener(new DeliveryToggleListener(this));

            mGiveToPersionPanel.setOnClickListener(new ContactChooseClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_ADDRESS && data != null) {
                ReceiptAddressInfo info = (ReceiptAddressInfo) data.getSerializableExtra("KEY_ADDRESS_INFO");
                boolean isEmptyInAddress = data.getBooleanExtra("EDIT_ADDRESS_EMPTY", false);
                // A null address without the empty flag reloads the default address. Otherwise
                // refreshAddressData runs, and a null info there clears the address id and shows
                // the hint.
                if (info == null && !isEmptyInAddress) {
                    getDefaultAddress();
                } else {
                    refreshAddressData(info);//刷新地址数据
                }
            } else if (requestCode == REQUEST_SELECT_CONTACT && data != null) {
                String uid = data.getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {
                    // Compares the picked uid with the current user's uid so a gift cannot be sent
                    // to oneself.
                    String selfUid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
                    if (selfUid.equals(uid)) {
                        ToastUtil2.show(R.string.store_give_to_persion_not_self);
                    } else {
                        mGiftReceiver = uid;

                        User user = null;
                        try {
                            // Uses the cached user if present, or else a user whose nickname is
                            // the uid. A non-numeric uid is only logged: mGiftReceiver is already
                            // set, but the name label is not updated.
                            user = User.getUserInfoFromCache(Long.parseLong(uid));
                            if (user == null) {
                                user = new User(Long.parseLong(uid));
                                user.setNickName(uid);
                            }
                        } catch (NumberFormatException e) {
                            Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                            LogUtils.e(e.getMessage());
                        }

                        if (user != null){
                            mGiveToPersionTv.setText(UserHelper.getUserDisplayName(user));
                        }

                    }
                }
            } else if (requestCode == REQUEST_SELECT_SELF_TAKE && data != null) {
                SelfTakesInfo self = (SelfTakesInfo) data.getSerializableExtra("self_take");
                if (self != null) {
                    mSelfTakeInfoId = self.getId();
                    setSelfTakeLocate(self);
                }
            } else if (requestCode == REQUEST_EDIT_PERSON && data != null) {
                // Both values are stored even if null; setStPersonInfo leaves the label unchanged
                // unless both are non-empty.
                mSelfTakeUserName = data.getStringExtra("self_take_name");
                mSelfTakePhoneNo = data.getStringExtra("self_take_tel");
                setStPersonInfo(mSelfTakeUserName, mSelfTakePhoneNo);
            }
        }
    }

    private void getDefaultAddress() {
        DefaultAddressLoader loader = new DefaultAddressLoader(this, this);
        DefaultAddressCallback callback = new DefaultAddressCallback(this, this);
        postCommand(loader, callback);
    }

    final void refreshAddressData(ReceiptAddressInfo info) {
        if(info == null){
            mAddressId = null;
            mReceiverMsgHintView.setVisibility(View.VISIBLE);
            mReceiverMsgPanelView.setVisibility(View.GONE);
        }else{
            mReceiverMsgHintView.setVisibility(View.GONE);
            mReceiverMsgPanelView.setVisibility(View.VISIBLE);

            mAddressId = info.getId();
            mReceiverName.setText(info.getConsignee());
            mReceiverTel.setText(info.getMobile());
            // Province, city and county are joined without separators, skipping empty parts, and
            // the street address is appended. For example, parts A, empty, C and street D give
            // "ACD".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(info.getProvinceName())) {
                sb.append(info.getProvinceName());
            }
            if (!TextUtils.isEmpty(info.getCityName())) {
                sb.append(info.getCityName());
            }
            if (!TextUtils.isEmpty(info.getCountyName())) {
                sb.append(info.getCountyName());
            }
            sb.append(info.getAddress());
            mReceiverAdd.setText(sb);
        }
    }

    private void getLastSelfTakeInfo() {
        // Calls the base class's lockLoadDataByBlock before posting the loader.
        lockLoadDataByBlock();
        SelfTakeLastInfoLoader loader = new SelfTakeLastInfoLoader(this, this);
        SelfTakeLastInfoCallback callback = new SelfTakeLastInfoCallback(this, this);
        postCommand(loader, callback);
    }

    final void refreshSelfTakeData(SelfTakesLastInfo selfTakesLastInfo) {
        // Nothing is applied when there is no info or the product lists no self-take stores. The
        // saved pickup person is filled in first, even when the store itself is rejected.
        if (selfTakesLastInfo == null || mProductInfo.getSelftakesIdList() == null) {
            return;
        }

        mSelfTakeUserName = selfTakesLastInfo.getUserName();
        mSelfTakePhoneNo = selfTakesLastInfo.getPhoneNo();
        setStPersonInfo(selfTakesLastInfo.getUserName(), selfTakesLastInfo.getPhoneNo());

        if (selfTakesLastInfo.getSelfTake() == null) {
            return;
        }
        SelfTakesInfo selfTakesInfo = selfTakesLastInfo.getSelfTake();

        // A stored store is reused only if it is enabled and its id is in this product's self-take
        // list.
        if (!selfTakesInfo.isEnabled()) {
            return;
        }
        if (!mProductInfo.getSelftakesIdList().contains(selfTakesInfo.getId())) {
            return;
        }

        mSelfTakeInfoId = selfTakesInfo.getId();
        setSelfTakeLocate(selfTakesInfo);
    }

    private void setSelfTakeLocate(SelfTakesInfo info) {
        if (info != null) {
            mPickUpPlaceTitleTv.setText(info.getTitle());
            mPickUpPlaceAddTv.setText(info.getAddress());
            mPickUpPlaceAddTv.setVisibility(View.VISIBLE);
        }
    }

    private void setStPersonInfo(String name, String tel) {
        // Both name and phone are required; they are shown as name, three spaces, then phone.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("   ").append(tel);
        mPickUpPersonTv.setText(sb);
    }

    private void refreshShipWayPanel() {
        if (mIsVirtualProduct) {
            mShipWayTitleView.setVisibility(View.GONE);
            mShipWayTitleBreakView.setVisibility(View.GONE);
            mShipWayContainer.setVisibility(View.GONE);
        } else {
            mShipWayTitleView.setVisibility(View.VISIBLE);
            mShipWayTitleBreakView.setVisibility(View.VISIBLE);
            mShipWayContainer.setVisibility(View.VISIBLE);

            // Pickup type 2 offers both ways with express preselected; type 1 offers self pickup
            // only; any other value offers express only. In the single-way cases the filter view
            // is INVISIBLE rather than GONE, so it still takes space.
            if (mProductInfo.getPickupType() == 2) {
                selectShipWayExpress();
                mShipWayFilterView.setVisibility(View.GONE);
            } else if (mProductInfo.getPickupType() == 1) {//只支持自提，默认选自提
                selectShipWaySelf();
                mShipWayExpressContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            } else {
                selectShipWayExpress();
                mShipWaySelfContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void selectShipWayExpress() {
        // Sets the state before the panels so setTotalPrice and refreshShipFeePanel below see
        // express delivery.
        mPickUpType = 0;
        setExpressChecked(true);
        setSelfChecked(false);

        mPickUpPersonContainer.setVisibility(View.GONE);
        mPickUpPersonBreakLine.setVisibility(View.GONE);
        mPickUpPlaceContainer.setVisibility(View.GONE);
        mPickUpPlaceBreakLine.setVisibility(View.GONE);

        mReceiverMsgView.setVisibility(View.VISIBLE);
        mReceiverBreakLineView.setVisibility(View.VISIBLE);

        // The flag makes the default address load only on the first express selection; switching
        // back and forth does not reload it.
        if (!mIsDefaultAddGot) {
            mIsDefaultAddGot = true;
            getDefaultAddress();//获取默认地址，获取得到会刷新地址数据
        }

        setTotalPrice();
        refreshShipFeePanel();

    }

    private void selectShipWaySelf() {
        mPickUpType = 1;
        setExpressChecked(false);
        setSelfChecked(true);

        mPickUpPersonContainer.setVisibility(View.VISIBLE);
        mPickUpPersonBreakLine.setVisibility(View.VISIBLE);
        mPickUpPlaceContainer.setVisibility(View.VISIBLE);
        mPickUpPlaceBreakLine.setVisibility(View.VISIBLE);

        mReceiverMsgView.setVisibility(View.GONE);//隐藏收货地址模块
        mReceiverBreakLineView.setVisibility(View.GONE);

        // The last self-take info is loaded only on the first self-pickup selection.
        if (!mIsLastStGot) {
            mIsLastStGot = true;
            getLastSelfTakeInfo();//获取上一次的自提门店信息
        }

        setTotalPrice();
        refreshShipFeePanel();
    }

    private void setExpressChecked(boolean checked) {
        // Keeps the container background and the checked state in step.
        mShipWayExpressContainer.setBackgroundResource(checked ? R.drawable.store_shape_ship_way_selector_bg_checked
            : R.drawable.store_shape_ship_way_selector_bg_normal);
        mExpressCtv.setChecked(checked);
    }

    private void setSelfChecked(boolean checked) {
        mShipWaySelfContainer.setBackgroundResource(checked ? R.drawable.store_shape_ship_way_selector_bg_checked
            : R.drawable.store_shape_ship_way_selector_bg_normal);
        mSelfCtv.setChecked(checked);
    }

    final void toPayResultActivity() {
        // Does nothing until an order has been created. After that it opens the success or failure
        // result screen with the order id and finishes this screen.
        if (isOrderCreated) {
            if (mIsPaySuccess) {
                PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId(), mProductInfo.getRebateType() != null,
                    mSelectedSkuInfo.getPrice(), mToBuyNum, mIsVip);
            } else {
                PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
            }
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes the activity before delegating to the base navigation handling.
        finish();
        return super.onSupportNavigateUp();
    }

    final void sendEventWithGoodsid(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", mProductId);
        EventStatistics.getInstance().recordEventWithParams(this, eventId, params);
    }

    private boolean isMoneyPay(String walletType) {
        return "CHANNEL_WECHAT".equals(walletType)
            || "CHANNEL_ALIPAY".equals(walletType);
    }

    public void showVoucherDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // With neither a component nor a web ticket URL, the dialog shows only the no-voucher
        // message. Otherwise it names the voucher and adds a get button. Button clicks go to
        // OrderConfirmNegativeCallback.
        if (TextUtils.isEmpty(mProductInfo.getTicketUrlCmp()) && (TextUtils.isEmpty(mProductInfo.getTicketUrlWeb()))) {
            builder.content(R.string.store_voucher_not);//没有可使用的优惠券
        } else {
            builder.content(R.string.store_voucher_not_have, voucherName);
            builder.negativeText(R.string.store_voucher_get).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
        }

        builder.positiveText(R.string.store_confirm).positiveColor(getResources().getColor(R.color.store_textColorConfirm));

        builder.callback(new OrderConfirmNegativeCallback(this));
        builder.build().show();
    }


    /**
     * A static nested class, so it holds no implicit reference to the activity; only the weak
     * reference below does.
     */
    private static class WeakBalanceCallback implements BalanceManager.BalanceCallBack {
        private WeakReference<NewStoreOrderConfirmActivity> activityRef;

        public WeakBalanceCallback(NewStoreOrderConfirmActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetbalance(int emontybalance, int goldBalance) {
            NewStoreOrderConfirmActivity activity = activityRef.get();
            if (activity != null) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emontybalance + ",goldBalance值为" + goldBalance);
                // Balances arrive as ints and are stored, then refreshPblViews rebuilds the pay
                // panel and total with the new values.
                activity.setPblEMoney(emontybalance);
                activity.setPblIntegral(goldBalance);
                activity.refreshPblViews();
            }
        }
    }
}
