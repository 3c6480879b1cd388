/*
 * Collects the extra form fields a buyer must fill for one goods item and SKU, then either pays
 * for the order here or hands it to another screen. onCreate reads goods, SKU, attribute text and
 * tag from the intent, posts commands for the form definition and the user's balances, and shows
 * the product header. On commit the form children are validated and copied into the form info;
 * form type 0 opens a confirmation dialog, other types forward everything to
 * TabletPositveActivity. The buy path builds one order bean whose addition JSON carries the form
 * values, shipping address and tag, checks balances when needed and lets PayChannelCallback create
 * the order.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.util.AmountFormatter;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.dialog.FoShiOrderConfirmDialog;
import com.nd.android.store.view.itemview.FoShiFormListItem;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单填写界面
 */

public class FoshiOrderConfirmActivity extends NewStoreBaseActivity implements View.OnClickListener {



    /**
     * Form id copied from the selected SKU in initDatas.
     */
    String mFormId;

    /**
     * Id of the address chosen for the address1 field; set to null when that pick returns no
     * address, and passed to createOrder.
     */
    private String mAddressId;
    private String mSelectedArgs;
    /**
     * True only when the SKU has exactly one price and its currency is CHANNEL_CASH; it lets
     * buyNow skip the balance check.
     */
    private boolean mIsRealMoney;


    private FoShiDetailInfo mProductInfo;
    private SkuInfo mSelectedSkuInfo;
    private String mCurrencyType;
    private String mDentryId;

    /**
     * Selects the VIP price instead of the new price in checkVirtualMoney and createOrderAndPay.
     */
    boolean mIsVip;

    /**
     * Address picked for the address1 field; buyNow puts it into the order form under address1 in
     * place of that field's own value.
     */
    private ReceiptAddressInfo packedAddress;
    private String tagId;

    PayChannelCallback mPayUtil;

    /**
     * Set through setPblIntegral, for example by the balance callback, and compared with totals in
     * checkVirtualMoney.
     */
    private double mPblIntegral;  //订单中的用户积分值

    private double mPblEMoney;  //订单中的用户EMoney值

    private List<OrderPostBean> mOrderBeanList;

    /**
     * Quantity used for totals and the order bean; nothing in this class changes it from 1.
     */
    private int mTargetNum = 1;

    private FoShiOrderConfirmDialog mOrderConfirmDialog;


    private ImageView mProductImgIV;
    private StorePriceView mPriceSpv;
    private TextView mSelectedSkuDescription;
    private TextView mSelectedArgsTv;
    LinearLayout llOrderFormContainer;
    private TextView mCommitOrderInfo;


    /**
     * Keys are child positions in llOrderFormContainer, so updateFields looks up a field's name,
     * type and length by the same index as the view.
     */
    Map<Integer, OrderFormField> mFormItemNameMap = new HashMap<>(); // 记录动态表单字段信息
    OrderFormInfo mOrderFormInfo;

    /**
     * Position of the form child that a picker result belongs to, read from the result extras.
     */
    private int mCurrFormFieldPos;
    PayChannelAdapter mPayChannelListAdapter;


    /**
     * Unregistered in onDestroy only when the form type is 0, the case isNeedRegisterEvent
     * reports.
     */
    EventReceiver mEventReceiver = new PayEventReceiver(this);

    public FoshiOrderConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_order_commit_info) {
            // Validation also copies each value into mOrderFormInfo, which both branches below
            // rely on.
            if(updateFields()) {
                return; // 表单里面有输入不正确
            }
            // Type 0 confirms and pays inside this activity through the dialog; other types
            // delegate ordering to TabletPositveActivity, and an OK result for request 19 closes
            // this screen.
            if (mOrderFormInfo.getType() == 0) {
                // The dialog is created on the first tap and reused on later taps.
                if (mOrderConfirmDialog == null) {
                    mOrderConfirmDialog = new FoShiOrderConfirmDialog(this);
                }
                mOrderConfirmDialog.showDetail(mProductInfo, mSelectedSkuInfo, mIsVip, mCurrencyType, mPblIntegral, mPblEMoney);

            } else {

                Intent intent = new Intent(this, TabletPositveActivity.class);

                intent.putExtra("goods_detail_info", mProductInfo);
                intent.putExtra("order_price", mSelectedSkuInfo);

                // 将表单项的内容传入下单界面
                intent.putExtra("order_form_info", mOrderFormInfo);

                intent.putExtra("order_confirm_packed_address", packedAddress);
                intent.putExtra("KEY_CUR_CHOOSE_ADDRESS_ID", mAddressId);
                intent.putExtra("order_confirm_is_vip", mIsVip);

                intent.putExtra("current_selected_tag", tagId);

                startActivityForResult(intent, 19);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_confirm);
        // initDatas replaces this PayChannelCallback with a new instance before initPayListener
        // runs, so the listener is set on that replacement.
        mPayUtil = new PayChannelCallback(this);

        // initDatas must fill the product and SKU before refreshViews and the statistics event
        // read them, and the views must be bound first.
        initViews();
        initDatas();
        initPayListener();
        refreshViews();
        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    private void initPayListener() {
        mPayUtil.setPayListener(new PayResultCallback(this));
    }


    public void setPblEMoney(double PblEMoney) {
        mPblEMoney = PblEMoney;
    }

    public void setPblIntegral(double PblIntegral) {
        mPblIntegral = PblIntegral;
    }

    /**
     * On success the created order id and the goods go to the success screen; in both cases this
     * activity finishes, so going back does not return to the filled form.
     */
    final void toPayResultActivity(boolean paySuccessed) {
        if (paySuccessed) {
            Intent intent = new Intent(FoshiOrderConfirmActivity.this, FoShiOrderPaySuccessActivity.class);
            intent.putExtra("order_id", mPayUtil.getOrderId());
            intent.putExtra("goods_detail_info", mProductInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, FoshiOrderPayFailActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Launches this screen for a result with goods, SKU, attribute text and quantity extras.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo productInfo, SkuInfo skuInfo, String attr,
                                      int count) {
        Intent intent = new Intent(activity, FoshiOrderConfirmActivity.class);
        intent.putExtra("goods_detail_info", productInfo);
        intent.putExtra("order_price", skuInfo);
        intent.putExtra("order_selected_args", attr);
        intent.putExtra("order_to_buy_num", count);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above but also passes a tag id, which onClick forwards and buyNow adds
     * to the order addition as tag_id.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo productInfo, SkuInfo skuInfo, String attr,
                                      int count, String tagId) {
        Intent intent = new Intent(activity, FoshiOrderConfirmActivity.class);
        intent.putExtra("goods_detail_info", productInfo);
        intent.putExtra("order_price", skuInfo);
        intent.putExtra("order_selected_args", attr);
        intent.putExtra("order_to_buy_num", count);
        intent.putExtra("current_selected_tag", tagId);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The SKU extra must be present, since its image ids, form id and prices are read directly.
     */
    private void initDatas() {
        Intent intent = getIntent();
        mProductInfo = (FoShiDetailInfo) intent.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo) intent.getSerializableExtra("order_price");
        mCurrencyType = intent.getStringExtra("order_confirm_currencytype");
        mSelectedArgs = intent.getStringExtra("order_selected_args");
        String imgIds = mSelectedSkuInfo.getImgIds();
        // Only the first comma-separated image id is displayed, e.g. "a,b" gives "a"; with no ids
        // mDentryId stays null.
        String[] idStr = StoreUtils.splitString(imgIds, ",");
        if (idStr != null && idStr.length > 0) {
            mDentryId = idStr[0];
        }

        mFormId = mSelectedSkuInfo.getFormId();

        tagId = intent.getStringExtra("current_selected_tag");

        mPayUtil = new PayChannelCallback(this);

        // The currency is taken from the SKU only when it has a single price; with several prices
        // mCurrencyType keeps the intent value and mIsRealMoney stays false.
        if (mSelectedSkuInfo.getPrice().size() == 1) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();
            if (mCurrencyType.equals("CHANNEL_CASH")) {
                mIsRealMoney = true;
            }
        }
        // Both are posted as commands with result callbacks, so the form definition and balances
        // may arrive after onCreate returns.
        getFormInfo();  //获取表单信息
        getPblInfo();  //获取用户积分和EMoney
    }

    private void getPblInfo() {
        postCommand(new LoadUserInfoTask(this, this), new UserInfoResultCallback(this, this));
    }



    /**
     * Fetches the EMoney and gold balances; FoshiOrderBalanceCallback stores them and then calls
     * buyNow, so ordering always runs against fresh balances when started from here.
     */
    final void getPayInfo() {
        BalanceManager.getInstance().getBalanceInfo(new FoshiOrderBalanceCallback(this));
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mProductImgIV = (ImageView) findViewById(R.id.iv_order_product_img);
        mPriceSpv = (StorePriceView) findViewById(R.id.spv_order_price);
        mPriceSpv.useOrangePriceColor();
        mPriceSpv.setPriceNumSize(R.dimen.store_price_num_size_in_order);
        mPriceSpv.setUnitSize(R.dimen.store_price_unit_size_in_order);
        mSelectedSkuDescription = (TextView) findViewById(R.id.tv_order_detail_sku_description);
        mSelectedArgsTv = (TextView) findViewById(R.id.tv_order_detail_sku_attribute_name);
        llOrderFormContainer = (LinearLayout) findViewById(R.id.ll_order_form_container);
        mCommitOrderInfo = (TextView) findViewById(R.id.tv_order_commit_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_foshi_confirm_info);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        initListeners();
    }

    private void refreshViews() {
        StoreUtils.loadRoundedImage(this, mDentryId, CsManager.CS_FILE_SIZE.SIZE_160, mProductImgIV, 5);
        mSelectedSkuDescription.setText(mProductInfo.getName());
        mPriceSpv.setPrice(mSelectedSkuInfo.getPrice());
        mSelectedArgsTv.setText(mSelectedArgs);
    }

    private void initListeners() {
        mCommitOrderInfo.setOnClickListener(this);
    }

    /**
     * Only form type 0 uses the pay event receiver, so onDestroy unregisters it only then; this is
     * false while the form info has not loaded.
     */
    final boolean isNeedRegisterEvent() {
        return mOrderFormInfo != null && mOrderFormInfo.getType() == 0;
    }

    private void getFormInfo() {
        postCommand(new FormInfoTask(this, this), new FormInfoResultCallback(this, this));
    }

    /**
     * 校验表单输入，并将各表单项的值写入order_form
     *
     * @return 有输入不正确时返回true
     */
    private boolean updateFields() {
        // Each container child is a FoShiFormListItem whose index matches both mFormItemNameMap
        // and the form info's field list. Checks run in order and stop at the first failure, so
        // fields before it keep their newly written values while later ones are not touched.
        for (int i = 0; i < llOrderFormContainer.getChildCount(); i++) {
            FoShiFormListItem item = (FoShiFormListItem) llOrderFormContainer.getChildAt(i);
            String value = item.getText();
            // Every field is treated as required; empty input fails whatever the field type.
            if (TextUtils.isEmpty(value)) {
                ToastUtil2.show(mFormItemNameMap.get(i).getName() + getString(R.string.store_foshi_confirm_input_empty_hint));
                return true; //不能为空的内容没有填写
            } else if (mFormItemNameMap.get(i).getField().contains("phone") && !AmountFormatter.isValidPhone(value)) {
                ToastUtil2.show(getString(R.string.store_foshi_confirm_input_tel_hint));
                return true; //电话号码格式不正确
            } else {
                // A length of 0 means no limit; with a limit of 11, a 12-character value is
                // rejected and the toast ends with 11.
                int maxLength = mFormItemNameMap.get(i).getLength();
                if (maxLength != 0 && value.length() > maxLength) {
                    ToastUtil2.show(mFormItemNameMap.get(i).getName() + getString(R.string.store_foshi_confirm_input_length_exceed_hint) + maxLength);
                    return true;
                }
            }
            // Address items store their JSON form, which buyNow parses back into a
            // ReceiptAddressInfo.
            if (item.isAddress()) {
                mOrderFormInfo.getFields().get(i).setValue(item.getAddressJson());
            } else {
                mOrderFormInfo.getFields().get(i).setValue(value);
            }
        }
        return false;
    }

    private void sendEventWithGoodsid(String eventId) {
        Map<String, String> bundle = new HashMap<String, String>();
        bundle.put("goodsId", mProductInfo.getId());
        EventStatistics.getInstance().recordEventWithParams(this, eventId, bundle);
    }

    /**
     * Rebuilds the single-bean order list on each call, so repeated attempts never accumulate
     * beans.
     */
    public void buyNow() {
        if (mOrderBeanList == null) {
            mOrderBeanList = new ArrayList<OrderPostBean>();
        }

        mOrderBeanList.clear();
        OrderPostBean bean = new OrderPostBean(mProductInfo.getId(), mSelectedSkuInfo.getId(),
                mTargetNum);

        List<OrderFormField> fList = mOrderFormInfo.getFields();
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, Object> requireMap = new HashMap<String, Object>();
        // 只过滤address1
        for (OrderFormField field : fList) {
            // The field named address1 is skipped here and filled below from packedAddress.
            if (!field.getField().equals("address1")) {
                // Address-typed values are parsed from JSON into ReceiptAddressInfo; an empty
                // value or a parse failure leaves that key out of the map, and the failure is only
                // logged.
                if ("address".equals(field.getType())) {
                    String addressValue = field.getValue();
                    if (!TextUtils.isEmpty(addressValue)) {
                        try {
                            JSONObject jsonObject = new JSONObject(addressValue);

                            ReceiptAddressInfo gsonObject = JsonUtils
                                    .json2pojo(jsonObject.toString(), ReceiptAddressInfo.class);
                            requireMap.put(field.getField(), gsonObject);
                        } catch (Exception e) {
                            Logger.e("FoShiOrderConfirmActivity", e.getMessage());
                        }

                    }
                } else {
                    requireMap.put(field.getField(), field.getValue());
                }
            }
        }

        // 添加一个发货地址信息字段
        requireMap.put("address1", packedAddress);

        // The addition ends up shaped like {"order_form": {field: value, ..., "address1": {...}},
        // "tag_id": ...}, with tag_id present only when a tag was passed.
        data.put("order_form", requireMap);

        if (!TextUtils.isEmpty(tagId)) {
            data.put("tag_id", tagId);
        }

        // If serialization fails the error is logged and the bean is still added, without
        // setAddition being called.
        try {
            String jsonString = JsonUtils.map2jsonStr(data);
            bean.setAddition(jsonString);
        } catch (IOException e) {
            Logger.e(FoshiOrderConfirmActivity.class, e.getMessage());
        }
        mOrderBeanList.add(bean);

        // Balances are checked only when the order is not cash and the channel adapter does not
        // report having only virtual channels; in every other case the order is created at once.
        if (!mIsRealMoney && !mPayChannelListAdapter.hasOnlyVirtualChannel()) {
            if (checkVirtualMoney()) {
                createOrderAndPay();
            }
        } else {
            createOrderAndPay();
        }
    }

    /**
     * Every price entry must be covered: CHANNEL_EMONEY against mPblEMoney, any other currency
     * against mPblIntegral. If calculateTotal gives 30 and mPblIntegral is 29, the integral toast
     * is shown and false is returned.
     */
    private boolean checkVirtualMoney() {
        for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
            double price = mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice();
            double totalPrice = PriceCalculator.calculateTotal(price, mTargetNum);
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

    private void createOrderAndPay() {
        // Only the first price entry is charged, and the discount passed on is 0.0, so the actual
        // price is the total minus zero.
        double originPrice = mSelectedSkuInfo.getPrice().get(0).getNewPrice();
        double totalPrice = PriceCalculator.calculateTotal(mIsVip ? mSelectedSkuInfo.getPrice().get(0).getVipPrice() : originPrice, mTargetNum);
        double actualPrice = PriceCalculator.subtract(totalPrice, 0.0);
        // Totals outside 0.01 to 50000.0 inclusive are refused, e.g. 0.0 for a free SKU or
        // 60000.0.
        if (!isTotalAmountValid(actualPrice)) {
            ToastUtil2.show(R.string.store_amount_overflow_err);
            return;
        }
        // Charges through whichever channel mPayChannelListAdapter currently has selected.
        mPayUtil.createOrder(mPayChannelListAdapter.getSelectedChannel(), mOrderBeanList, mAddressId, totalPrice, 0.0, actualPrice,
                "", false, 0, "", "", "", -1);
    }

    private boolean isTotalAmountValid(double actualPrice) {
        return actualPrice >= 0.01 && actualPrice <= 50000.0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 returns an address pick and 18 a date pick, each tagged with the form field
        // position it belongs to; 19 is the TabletPositveActivity flow, after which this screen
        // closes. Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 17 && data != null) {
                ReceiptAddressInfo addressInfo = (ReceiptAddressInfo) data
                        .getSerializableExtra("KEY_ADDRESS_INFO");
                mCurrFormFieldPos = data.getExtras().getInt("order_form_field_position");
                String type = data.getExtras().getString("address_type");
                refreshAddressData(addressInfo, type);
            } else if (requestCode == 18 && data != null) {
                mCurrFormFieldPos = data.getExtras().getInt("order_form_field_position");
                // A missing date extra gives 0L, which is still passed to the item.
                long timeMillis = data.getExtras().getLong("order_form_field_date", 0L);
                FoShiFormListItem item = (FoShiFormListItem) llOrderFormContainer.getChildAt(mCurrFormFieldPos);
                if (item != null) {
                    item.setDateData(timeMillis);
                }
            } else if (requestCode == 19) {
                finish();
            }
        }
    }

    /**
     * 刷新当前表单项的地址信息
     *
     * @param addressInfo
     */
    private void refreshAddressData(ReceiptAddressInfo addressInfo, String type) {
        // Only an address1 pick updates mAddressId and packedAddress; other address fields only
        // update their item. A null address clears mAddressId but leaves packedAddress and the
        // item unchanged.
        if (addressInfo == null) {
            if ("address1".equals(type)) {
                mAddressId = null;
            }
        } else {
            if ("address1".equals(type)) {
                mAddressId = addressInfo.getId();
                packedAddress = addressInfo;
            }
            StringBuilder detailInfo = new StringBuilder();

            if (!TextUtils.isEmpty(addressInfo.getProvinceName())) {
                detailInfo.append(addressInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCityName())) {
                detailInfo.append(addressInfo.getCityName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCountyName())) {
                detailInfo.append(addressInfo.getCountyName());
            }
            // Province, city and county are joined without separators and the street address
            // follows on a new line, e.g. "A", "B", "C", "D" give "ABC" then "D".
            detailInfo.append("\n").append(addressInfo.getAddress());
            FoShiFormListItem item = (FoShiFormListItem) llOrderFormContainer.getChildAt(mCurrFormFieldPos);
            if (item != null) {
                item.setAddressData(detailInfo.toString());
                // The item keeps the address object itself alongside the display text.
                item.setObject(addressInfo);
            }
        }

    }

    /**
     * Holds the activity weakly so a late balance reply does not keep a finished activity alive;
     * once it has been collected the reply is dropped.
     */
    private static class FoshiOrderBalanceCallback implements BalanceManager.BalanceCallBack {

        private WeakReference<FoshiOrderConfirmActivity> activityRef;

        public FoshiOrderBalanceCallback(FoshiOrderConfirmActivity activity) {
            activityRef = new WeakReference<FoshiOrderConfirmActivity>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onGetbalance(int emoneybalance, int goldbalance) {

            FoshiOrderConfirmActivity activity = activityRef.get();

            if (activity != null) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emoneybalance + ",goldBalance值为" + goldbalance);

                // The integer balances are widened to double before buyNow compares them with
                // totals.
                activity.setPblEMoney(emoneybalance);
                activity.setPblIntegral(goldbalance);

                activity.buyNow();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isNeedRegisterEvent()) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
    }
}
