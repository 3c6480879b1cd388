/*
 * Shows a preview of a memorial tablet background built from the order form passed in the
 * launching intent, then runs the order and payment flow for it. onCreate finds the views, reads
 * the intent extras, writes the death dates as Chinese numerals and picks either a remote image or
 * a local drawable, then registers for bus events. Tapping confirm requests balances
 * asynchronously; BalanceCallback stores them and shows the confirmation dialog. A
 * "social_shop_eventbus_key_gotopay" bus event carrying the chosen pay channel adapter triggers
 * buyNow, which builds the order bean and either checks virtual balances or goes straight to
 * createOrderAndPay. Pay results arrive through the bus or through PayChannelCallback's listener,
 * and both end in toPayResultActivity. The receiver is registered in initEvent and unregistered in
 * onDestroy.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.util.DensityUtil;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.android.store.view.dialog.FoShiOrderConfirmDialog;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 灵位，往生背景板
 * 其中用户选择的型号是有外部传入
 */
public class TabletBackActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private TextView mTvDeadYear1;
    private TextView mTvDeadMonth1;
    private TextView mTvDeadDay1;
    private TextView mTvDeadYear2;
    private TextView mTvDeadMonth2;
    private TextView mTvDeadDay2;
    private Button mBtnConfirmPay;
    /**
     * Address id from the intent, passed unchanged to mPayUtil.createOrderAndPay.
     */
    private String mAddressId;
    private ImageView mTabletBackIv;
    private OrderFormInfo mOrderFormInfo;
    private FoShiDetailInfo mProductInfo;
    /**
     * Starts as the intent value; initData replaces it with the currency of the SKU's only price
     * when there is exactly one, and the dialog displays it.
     */
    private String mCurrencyType;
    /**
     * Balances stay 0 until BalanceCallback calls the setters; checkVirtualMoney compares totals
     * against these values.
     */
    private double mPblIntegral;
    private double mPblEMoney;
    private FoShiOrderConfirmDialog mOrderConfirmDialog;
    private SkuInfo mSelectedSkuInfo;
    private boolean mIsVip;
    /**
     * Set true only when the SKU has exactly one price whose currency is "CHANNEL_CASH"; buyNow
     * then skips the balance check.
     */
    private boolean mIsRealMoney; // 是否真实货币
    /**
     * Reused across purchases; buyNow clears it first, so it holds exactly one bean when an order
     * is created.
     */
    private List<OrderPostBean> mOrderBeanList;
    /**
     * Quantity; never changed here, so every order bean and price total uses 1.
     */
    private int mTargetNum = 1;
    /**
     * Written into the order form as "address1", replacing whatever the form's own address1 field
     * held.
     */
    private ReceiptAddressInfo packedAddress;
    private String tagId;
    /**
     * Form type: 1 and 2 select both the background drawable and the toolbar title; any other
     * value leaves the layout defaults.
     */
    private int tabletType;
    PayChannelCallback mPayUtil;
    /**
     * Assigned only from the gotopay bus event; buyNow reads it to decide the payment path and
     * createOrderAndPay reads the selected channel from it.
     */
    PayChannelAdapter mPayChannelListAdapter;


    /**
     * The order matters: initView must find the views before initData writes text into them, and
     * initEvent needs mPayUtil and mProductInfo, both set in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_tablet_back);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mTvDeadYear1 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_year);
        mTvDeadMonth1 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_month1);
        mTvDeadDay1 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_day1);
        mTvDeadYear2 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_year2);
        mTvDeadMonth2 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_month2);
        mTvDeadDay2 = (TextView) findViewById(R.id.tv_foshi_tablet_dead_day2);
        mBtnConfirmPay = (Button) findViewById(R.id.tv_foshi_tablet_confirm_pay);
        mTabletBackIv = (ImageView) findViewById(R.id.iv_foshi_tablet_back);
        Toolbar toolbar  =  (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Back navigation finishes without setting a result, unlike toPayResultActivity, which
        // sets RESULT_OK.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 仅在屏幕密度为 3.5 时调整日期布局
        if (Math.abs((3.5 - getResources().getDisplayMetrics().density)) <= 0) {
            // The absolute value can't drop below zero, so this branch runs only when density
            // equals 3.5 exactly; year, month and day blocks are each centered and stacked BELOW
            // the previous one, with fresh params that replace any rules from the layout XML.
            RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 95));
            yearParams.topMargin = DensityUtil.dip2px(this, 110);
            yearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            LinearLayout yearLayout = (LinearLayout) findViewById(R.id.ll_foshi_tablet_dear_year);
            yearLayout.setLayoutParams(yearParams);


            RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 70));
            monthParams.topMargin = DensityUtil.dip2px(this, 50);
            monthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            monthParams.addRule(RelativeLayout.BELOW, R.id.ll_foshi_tablet_dear_year);

            LinearLayout monthLayout = (LinearLayout) findViewById(R.id.ll_foshi_tablet_dear_month);
            monthLayout.setLayoutParams(monthParams);

            RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 70));
            dayParams.topMargin = DensityUtil.dip2px(this, 45);
            dayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dayParams.addRule(RelativeLayout.BELOW, R.id.ll_foshi_tablet_dear_month);
            LinearLayout dayLayout = (LinearLayout) findViewById(R.id.ll_foshi_tablet_dear_day);
            dayLayout.setLayoutParams(dayParams);
        }
    }

    /**
     * Dereferences the "order_form_info" and "order_price" extras without null checks, so the
     * launching intent must supply both.
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        mProductInfo = (FoShiDetailInfo) intent.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo) intent.getSerializableExtra("order_price");
        mOrderFormInfo = (OrderFormInfo) intent.getSerializableExtra("order_form_info");
        mAddressId = intent.getStringExtra("KEY_CUR_CHOOSE_ADDRESS_ID");
        mIsVip = intent.getBooleanExtra("order_confirm_is_vip", false);
        mCurrencyType = intent.getStringExtra("order_confirm_currencytype");
        packedAddress = (ReceiptAddressInfo) intent.getSerializableExtra("order_confirm_packed_address");
        tagId  = intent.getStringExtra("current_selected_tag");

        tabletType = mOrderFormInfo.getType();
        mPayUtil = new PayChannelCallback(this);

        // With two or more prices the intent currency is kept and mIsRealMoney stays false, so
        // buyNow falls back to the balance check unless the channel is online.
        if (mSelectedSkuInfo.getPrice().size() == 1) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();

            if (mCurrencyType.equals("CHANNEL_CASH")) {
                mIsRealMoney = true;
            }
        }

        //date 如：1940-03-06格式
        List<OrderFormField> fields = mOrderFormInfo.getFields();
        // Flattens form fields to name→value; a duplicated field name keeps its last value.
        HashMap<String, String> map = new HashMap<>();

        for (OrderFormField field:fields) {
            map.put(field.getField(), field.getValue());
        }
        // Expects "yyyy-MM-dd": "1940-03-06" splits into 1940, 3, 6 ("03" parses to 3), and each
        // part goes through TimeUtil.toChineseNumber with its own mode argument. All three parts
        // are parsed before any setText, so a non-numeric part only logs and leaves the texts as
        // laid out; fewer than three parts skip the block.
        String dear1 = map.get("death1");
        String[] deadYear1 = StoreUtils.splitString(dear1,"-");
        if(deadYear1 != null && deadYear1.length >= 3){
            try{
                int dearY1 = Integer.parseInt(deadYear1[0]);
                int dearM1 = Integer.parseInt(deadYear1[1]);
                int dearD1 = Integer.parseInt(deadYear1[2]);
                mTvDeadYear1.setText(TimeUtil.toChineseNumber(dearY1, 0));
                mTvDeadMonth1.setText(TimeUtil.toChineseNumber(dearM1, 1));
                mTvDeadDay1.setText(TimeUtil.toChineseNumber(dearD1, 2));
            }catch (NumberFormatException e){
                Logger.e("TabletBackActivity", "death1 value is:" + dear1);
            }
        }

        // hasDeath2 is set and the views shown before parsing, so a malformed second date still
        // counts as present and picks the two-date background.
        boolean hasDeath2=false;
        String dear2 = map.get("death2");
        String[] deadYear2 = StoreUtils.splitString(dear2,"-");
        if(deadYear2 != null && deadYear2.length >= 3){

            try{
                hasDeath2 = true;
                mTvDeadYear2.setVisibility(View.VISIBLE);
                mTvDeadDay2.setVisibility(View.VISIBLE);
                mTvDeadMonth2.setVisibility(View.VISIBLE);
                int dearY2 = Integer.parseInt(deadYear2[0]);
                int dearM2 = Integer.parseInt(deadYear2[1]);
                int dearD2 = Integer.parseInt(deadYear2[2]);

                mTvDeadYear2.setText(TimeUtil.toChineseNumber(dearY2, 0));
                mTvDeadMonth2.setText(TimeUtil.toChineseNumber(dearM2, 1));
                mTvDeadDay2.setText(TimeUtil.toChineseNumber(dearD2, 2));
            }catch (NumberFormatException e){
                Logger.e("TabletBackActivity", "death2 value is:" + dear2);
            }

        }
        // img_ids is comma-separated and the second entry is the tablet image, e.g. "a,b" gives
        // "b"; one id or none leaves tabletImgId empty and falls back to a local drawable.
        String[] imgIds = StoreUtils.splitString(mOrderFormInfo.getImg_ids(), ",");
        String tabletImgId = "";
        if (imgIds != null && imgIds.length > 1) {
            tabletImgId = imgIds[1];
        }
        if(TextUtils.isEmpty(tabletImgId)){
            // Local fallback: the view is stretched to fill its parent, and the "_two" drawables
            // are used when a second death date exists.
            mTabletBackIv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTabletBackIv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(!hasDeath2){
                switch(tabletType){
                    case 1:
                        mTabletBackIv.setBackgroundResource(R.drawable.fszx_lwp_back_one);
                        break;
                    case 2:
                        mTabletBackIv.setBackgroundResource(R.drawable.fszx_wsp_back_one);
                        break;

                }
            }else{
                switch (tabletType){
                    case 1:
                        mTabletBackIv.setBackgroundResource(R.drawable.fszx_lwp_back_two);
                        break;
                    case 2:
                        mTabletBackIv.setBackgroundResource(R.drawable.fszx_wsp_back_two);
                        break;
                }

            }


        }else{
            // Remote load at SIZE_960; mImageLoadingListener hides the view while loading and
            // restores it on completion or failure.
            StoreUtils.loadImageWithListener(this, tabletImgId, CsManager.CS_FILE_SIZE.SIZE_960, mTabletBackIv, mImageLoadingListener);
        }
        switch (tabletType){
            case 1:
                getSupportActionBar().setTitle(getString(R.string.store_foshi_tablet_luwei_back_title));
                break;
            case 2:
                getSupportActionBar().setTitle(getString(R.string.store_foshi_tablet_wangsheng_back_title));
                break;

        }

    }

    /**
     * Wires the confirm button, registers the bus receiver, logs the view event with the goods id,
     * and routes PayChannelCallback's state changes to toPayResultActivity.
     */
    private void initEvent() {
        mBtnConfirmPay.setOnClickListener(this);
        EventBus.registerReceiver(mEventReceiver);
        sendEventWithGoodsid("social_shop_orderConfirm_view");
        mPayUtil.setOnChangeStateListener(new PayChannelCallback.ChangeStateListener() {
            @Override
            public void onChangeState(boolean paySuccess) {
                toPayResultActivity(paySuccess);
            }
        });


    }

    /**
     * Called from BalanceCallback with an int balance, widened to double here.
     */
    public void setPblEMoney(double pblEMoney) {
        mPblEMoney = pblEMoney;
    }

    public void setPblIntegral(double pblIntegral) {
        mPblIntegral = pblIntegral;
    }




    /**
     * Both outcomes set RESULT_OK and finish, so the caller sees OK even after a failed payment;
     * only the success screen receives the order id from mPayUtil and the product.
     */
    final void toPayResultActivity(boolean paySuccess) {
        if (paySuccess) {
            Intent intent = new Intent(this, FoShiOrderPaySuccessActivity.class);
            intent.putExtra("order_id", mPayUtil.getOrderId());
            intent.putExtra("goods_detail_info", mProductInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, FoshiOrderPayFailActivity.class);
            startActivity(intent);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Asynchronous; the result comes back through BalanceCallback, which ends in
     * showAndRereshOrderConfirmDialog.
     */
    private void getPayInfo() {
        BalanceManager.getInstance().getBalanceInfo(new BalanceCallback(this));

    }

    /**
     * 显示并刷新订单确认Dialog
     */
    public void showAndRereshOrderConfirmDialog() {
        // Created once and reused; each call refreshes it with the current balances and SKU.
        if (mOrderConfirmDialog == null) {
            mOrderConfirmDialog = new FoShiOrderConfirmDialog(this);
        }
        mOrderConfirmDialog.showDetail(mProductInfo, mSelectedSkuInfo, mIsVip, mCurrencyType, mPblIntegral, mPblEMoney);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_foshi_tablet_confirm_pay) {
            getPayInfo();
        }
    }


    /**
     * Keeps the view hidden during loading. On failure it shows the single-date drawable for the
     * type whatever hasDeath2 is, and leaves the layout size as it was, without the match-parent
     * stretch.
     */
    private ImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mTabletBackIv.setVisibility(View.VISIBLE);
            switch(tabletType){
                case 1:
                    mTabletBackIv.setBackgroundResource(R.drawable.fszx_lwp_back_one);
                    break;
                case 2:
                    mTabletBackIv.setBackgroundResource(R.drawable.fszx_wsp_back_one);
                    break;

            }
        }


        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mTabletBackIv.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mTabletBackIv.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Records a statistics event whose only parameter is the product id under "goodsId".
     */
    private void sendEventWithGoodsid(String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", mProductInfo.getId());
        EventStatistics.getInstance().recordEventWithParams(this, eventName, params);
    }

    /**
     * 普通商品购买逻辑
     */
    final void buyNow() {
        if (mOrderBeanList == null) {
            mOrderBeanList = new ArrayList<OrderPostBean>();
        }

        mOrderBeanList.clear();
        OrderPostBean bean = new OrderPostBean(mProductInfo.getId(), mSelectedSkuInfo.getId(), mTargetNum);

        //填写普通布局型
        List<OrderFormField> fields = mOrderFormInfo.getFields();
        HashMap<String, Object> orderMap = new HashMap<>();
        HashMap<String, Object> propertiesMap = new HashMap<>();

        // Skips the form's own address1 because packedAddress replaces it; address-typed values
        // are parsed from JSON into ReceiptAddressInfo, and an empty or unparsable one is dropped
        // (logged), while other fields are copied as strings.
        for (OrderFormField field : fields) {
            if (!field.getField().equals("address1")) {
                if ("address".equals(field.getType())) {
                    String value = field.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            ReceiptAddressInfo receiptAddressInfo = JsonUtils.json2pojo(jsonObject.toString(), ReceiptAddressInfo.class);
                            propertiesMap.put(field.getField(), receiptAddressInfo);
                        } catch (Exception e) {
                            Logger.e("TabletBackActivity", e.getMessage());
                        }

                    }
                } else {
                    propertiesMap.put(field.getField(), field.getValue());
                }
            }
        }

        propertiesMap.put("address1", packedAddress);
        // The addition JSON has the shape {"order_form": {...}, "tag_id": ...}, where tag_id
        // appears only when non-empty.
        orderMap.put("order_form", propertiesMap);
        if(!TextUtils.isEmpty(tagId)){
            orderMap.put("tag_id", tagId);
        }
        try {
            // If serialization throws, the error is logged and the bean is still added and
            // submitted, without this call having set its addition.
            bean.setAddition(JsonUtils.map2jsonStr(orderMap));
        } catch (IOException e) {
            Logger.e(TabletBackActivity.class, e.getMessage());
        }

        mOrderBeanList.add(bean);
        // Cash SKUs and online channels go straight to payment; otherwise the balances fetched
        // earlier must cover every price entry first.
        if (mIsRealMoney || mPayChannelListAdapter.isOnlinePayChannel()) {
            // 如果是真实货币购买，则直接跳转到在线支付界面
            createOrderAndPay();
        } else {
            // 如果是虚拟币支付，首先确认虚拟币的数量是否充足，再提交订单
            if (checkVirtualMoney()) {
                createOrderAndPay();
            }
        }
    }

    /**
     * 检查虚拟币的数量是否足够
     */
    private boolean checkVirtualMoney() {
        SkuInfo skuInfo = mSelectedSkuInfo;
        for (PriceInfo priceInfo : skuInfo.getPrice()) {
            double price = mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice();
            double totalPrice = PriceCalculator.multiply(price, mTargetNum);
            switch (priceInfo.getCurrency()) {
                case "CHANNEL_EMONEY":
                    if (mPblEMoney < totalPrice) {
                        ToastUtil2.show(R.string.store_emoney_not_enough);
                        return false;
                    }

                    break;

                default:
                    if (mPblIntegral < totalPrice) {
                        ToastUtil2.show(R.string.store_integral_not_enough);
                        return false;
                    }

                    break;
            }
        }

        return true;
    }

    /**
     * 创建订单，并且拉起支付
     */
    private void createOrderAndPay() {
        SkuInfo skuInfo = mSelectedSkuInfo;
        PriceInfo priceInfo = skuInfo.getPrice().get(0);
        double originPrice = priceInfo.getNewPrice();
        double price = mIsVip ? priceInfo.getVipPrice() : originPrice;
        double totalPrice = PriceCalculator.multiply(price, mTargetNum);
        // 手续费
        double fee = 0.0;
        double onlinTotalPrice = PriceCalculator.add(totalPrice, fee);
        // 总金额不在有效范围内时不允许支付
        if (!isTotalAmountValid(onlinTotalPrice)) {
            ToastUtil2.show(R.string.store_amount_overflow_err);
            return;
        }

        // The selected channel comes from mPayChannelListAdapter, and the remaining literal
        // arguments are passed as fixed values on every call.
        mPayUtil.createOrderAndPay(mPayChannelListAdapter.getSelectedPayChannel(),
                mOrderBeanList,
                mAddressId,
                totalPrice,
                fee,
                onlinTotalPrice,
                "",
                false,
                0,
                "",
                "",
                "",
                -1);
    }

    /**
     * 总金额是否有效
     */
    private boolean isTotalAmountValid(double totalAmount) {
        // Both bounds are inclusive: 0.01 and 50000.0 pass, while 0 and 50000.01 are rejected.
        return totalAmount >= 0.01 && totalAmount <= 50000.0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent, so this activity stops receiving pay events
        // once destroyed.
        EventBus.unregisterReceiver(mEventReceiver);
    }

    /**
     * Handles three events: a WeChat pay result carrying a boolean, the gotopay event that
     * supplies the pay channel adapter and starts buyNow, and a raw pay result passed to
     * mPayUtil.handlePayResult.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String event, Object data) {
            // Data that isn't a Map leaves eventInfo null, so the two branches that read it need
            // Map data.
            Map<String, Object> eventInfo = data instanceof Map ? (Map<String, Object>) data : null;
            switch (event) {
                case StoreEventNames.EVENT_WX_PAY_RESULT:
                    boolean payResult = (boolean) eventInfo.get(StoreConstants.INTENT_PAY_RESULT);
                    toPayResultActivity(payResult);
                    break;
                case "social_shop_eventbus_key_gotopay":
                    mPayChannelListAdapter = (PayChannelAdapter) eventInfo.get("selected_payChannel");
                    buyNow();
                    break;
                case "social_shop_eventbus_key_payresult":
                    mPayUtil.handlePayResult((MapScriptable) data);
                    break;
            }
        }
    };

    /**
     * Holds the activity weakly so a pending balance request doesn't keep a finished activity in
     * memory; if it has been collected, the balances are dropped.
     */
    private static class BalanceCallback implements BalanceManager.BalanceCallBack {
        private WeakReference<TabletBackActivity> activityRef;

        public BalanceCallback(TabletBackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetbalance(int emontybalance, int goldBalance) {
            TabletBackActivity activity = this.activityRef.get();

            if (activity != null) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emontybalance + ",goldBalance值为" + goldBalance);
                // Balances are stored before the dialog is shown so that it displays the values
                // just received.
                activity.setPblEMoney(emontybalance);
                activity.setPblIntegral(goldBalance);
                activity.showAndRereshOrderConfirmDialog();
            }
        }
    }
}
