/*
 * Shows one order's details. onCreate reads the order id and privacy extras and hands them to a
 * FoShiOrderDetailPresenter, which loads the order and calls back through FoShiOrderDetailView,
 * mainly initOrderInfo. initOrderInfo fills the order number, price, status and privacy entry,
 * then builds ViewPager pages from delivery image ids and the goods form. A toolbar confirm action
 * is visible only while the status is 2 and runs ReceiveGoodsTask through
 * StoreUtils.executeWithCallback. A successful return from the privacy setting screen hides the
 * set-secret entry.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.view.activity.presenter.FoShiOrderDetailPresenter;
import com.nd.android.store.view.activity.view.FoShiOrderDetailView;
import com.nd.android.store.view.bean.FoshiDetailAdditionInfo;
import com.nd.android.store.view.commonView.FoShiOrderDetailTableBottomView;
import com.nd.android.store.view.commonView.FoshiOrderDetailBottomView;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佛事订单详情界面
 *
 */
public class FoShiOrderDetailActivity extends NewStoreBaseActivity implements FoShiOrderDetailView {

    /**
     * onActivityResult matches against this request code; only when it arrives with RESULT_OK is
     * the set-secret entry hidden.
     */
    private final int RequestCodePrivacySetting = 10;
    FoShiOrderDetailPresenter mFoShiOrderDetailPresenter;
    /**
     * Stays null until initOrderInfo gets a non-null detail; onCreateOptionsMenu reads it to
     * decide whether the confirm action starts visible.
     */
    FoShiOrderDetail mOrderDetail;
    private TextView mTvOrderNumber;
    private TextView mTvSetSecret;
    PagerIndicatorCircleDotView mIndicatorCircleDotView;
    private TextView mTvName;
    private StorePriceView mPriceView;
    private TextView mTvStatus;
    private ViewPager mVpBottomView;
    String mOrderId;
    String orderName;
    /**
     * Null until onCreateOptionsMenu runs, so updateView checks it before each use.
     */
    private MenuItem mConfirmMenu;
    /**
     * Both privacy values come from optional intent extras and go to the presenter unchanged; they
     * stay null when the extras are absent, which happens when the screen is opened through start.
     */
    private String privacyQues;
    private String privacyAnswer;

    public FoShiOrderDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面跳转，使用start方式
     *
     * @param from    上下文
     * @param orderId 订单id
     */
    public static void start(Context from, String orderId) {
        // The "ORDER_ID" key must match the one onCreate checks; this method sets no privacy
        // extras.
        Intent intent = new Intent(from, FoShiOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foshi_activity_order_detail);
        initView();
        // The presenter is attached to this view before any order id is set or any load starts, so
        // its callbacks have a view to reach.
        mFoShiOrderDetailPresenter = new FoShiOrderDetailPresenter();
        mFoShiOrderDetailPresenter.onViewAttach(this);
        // Without the extra, mOrderId stays null and falls through to the empty check below.
        if (getIntent().hasExtra("ORDER_ID")) {
            mOrderId = getIntent().getStringExtra("ORDER_ID");
            privacyQues = getIntent().getStringExtra("privacy_ques");
            privacyAnswer = getIntent().getStringExtra("privacy_answer");
            mFoShiOrderDetailPresenter.setOrderId(mOrderId);
            mFoShiOrderDetailPresenter.setPrivacyQues(privacyQues);
            mFoShiOrderDetailPresenter.setPrivacyAnswer(privacyAnswer);
        }
        // 检查订单id
        if (TextUtils.isEmpty(mOrderId)) {
            // An empty or missing id shows a toast and closes the screen without loading;
            // otherwise the load result comes back through initOrderInfo.
            ToastUtil2.show(R.string.store_invalid_order_id);
            Logger.e(OrderDetailActivity.class.getSimpleName(), "order id is empty");
            finish();
        } else {
            mFoShiOrderDetailPresenter.getOrderDetailInfo();
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(R.string.store_foshi_detail);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTvOrderNumber = (TextView) this.findViewById(R.id.tv_foshi_detail_order);
        mTvSetSecret = (TextView) this.findViewById(R.id.tv_foshi_detail_set_secret);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) this.findViewById(R.id.iv_foshi_detail_pager_indicator);
        // Both listeners get this activity; the privacy screen's result comes back through
        // onActivityResult with RequestCodePrivacySetting.
        mTvSetSecret.setOnClickListener(new OrderDetailPrivacyClickListener(this));
        this.findViewById(R.id.rl_foshi_detail_progress).setOnClickListener(new OrderDetailProgressClickListener(this));

        mTvName = (TextView) this.findViewById(R.id.tv_foshi_detail_name);
        mPriceView = (StorePriceView) this.findViewById(R.id.tv_foshi_detail_price);
        mTvStatus = (TextView) this.findViewById(R.id.tv_foshi_detail_status);

        mVpBottomView = (ViewPager) this.findViewById(R.id.vp_foshi_detail_bottom_pic);
        // Selected and unselected dot drawables for the indicator that sits under the bottom
        // pager.
        int selectedColorRes = R.drawable.general_turns_picture_orange_dot_selected;
        int unSelectColorRes = R.drawable.general_turns_picture_dot_unselected;
        mIndicatorCircleDotView.setDotColor(selectedColorRes, unSelectColorRes);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the superclass handles up navigation.
        this.finish();
        return super.onSupportNavigateUp();
    }


    @Override
    public void initOrderInfo(FoShiOrderDetail orderDetail) {
        // A null detail leaves every view as it is and keeps mOrderDetail unchanged.
        if (orderDetail != null) {
            mOrderDetail = orderDetail;

            // 设置订单id
            String orderNumber = String.format(getString(R.string.store_foshi_order_number), orderDetail.getOrderId());
            mTvOrderNumber.setText(orderNumber);
            // Only non-secret orders show the privacy entry. Otherwise its visibility is left as
            // the layout sets it. updateView comes after, so a finished or unknown status hides it.
            if (mOrderDetail.getIsSecret() == 0) { //非隐私订单
                mTvSetSecret.setVisibility(View.VISIBLE);
            }
            updateView(mOrderDetail.getStatus());
            // 设置商品金额
            List<OrderAmountInfo> totals = mOrderDetail.getTotal();
            if (totals != null && !totals.isEmpty()) {
                OrderAmountInfo amountInfo = totals.get(0);
                String price = getPrice(amountInfo.getCurrency(), amountInfo.getAmount());
                SpannableStringBuilder builder = new SpannableStringBuilder(price);
                // Only the first total is shown. The whole text gets one color, the first
                // character the small size and the rest the large size, so for a price "$5" the
                // "$" is small and "5" is large.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_foshi_detail_black_text_color)),
                        0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.store_foshi_detail_small_black_text_size)),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.store_foshi_detail_black_text_size)),
                        1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceView.setText(builder);
            }
            DeliveryDetail deliveryDetail = mOrderDetail.getDelivery();
            String imgUrls[] = null;
            // 配送类型为2时，地址为逗号分隔的图片id
            if (deliveryDetail != null && deliveryDetail.getDeliveryType() == 2
                    && !TextUtils.isEmpty(deliveryDetail.getAddress())) {
                if (deliveryDetail.getAddress().contains(",")) {
                    imgUrls = StoreUtils.splitString(deliveryDetail.getAddress(), ",");
                } else {
                    imgUrls = new String[1];
                    imgUrls[0] = deliveryDetail.getAddress();
                }
            }
            List<FoShiOrderGoodsInfo> foShiOrderGoodsInfoList = mOrderDetail.getFoShiGoodList();
            // Only the first goods entry is used; its name goes into orderName and its form type
            // picks both the label and the pages.
            if (foShiOrderGoodsInfoList != null && foShiOrderGoodsInfoList.size() > 0) {
                // 只显示第一个商品
                FoShiOrderGoodsInfo foShiOrderGoodsInfo = foShiOrderGoodsInfoList.get(0);
                orderName = foShiOrderGoodsInfo.getGoodsName();
                String detail = foShiOrderGoodsInfo.getAddition();
                // 设置牌位类型和明细
                int foshiType = foShiOrderGoodsInfo.getForm().getType();

                String typeName = getDetailName(foshiType);
                // getDetailName returns "" for types other than 0 to 2, and then the name view
                // keeps its layout text.
                if (!TextUtils.isEmpty(typeName)) {
                    mTvName.setText(typeName);
                }
                // With no addition text, showDetail is skipped and the pager stays without an
                // adapter.
                if (!TextUtils.isEmpty(detail)) {
                    showDetail(imgUrls, foShiOrderGoodsInfo.getForm(), detail);
                }
            }
        }
    }

    private String getPrice(String currency, double amount) {
        // "CHANNEL_CASH" is formatted by formatPrice and every other currency by
        // formatPriceWithUnit.
        String price = currency.equals("CHANNEL_CASH") ?
                StoreUtils.formatPrice(this, currency, amount) :
                StoreUtils.formatPriceWithUnit(this, currency, amount);
        return price;
    }

    /**
     * 根据当前类型显示相关联的界面
     *
     * @param imgUrls
     * @param info
     * @param detail
     */
    private void showDetail(String[] imgUrls, OrderFormInfo info, String detail) {
        // Pages are built in order: one per delivery image id, then either a table page for type 0
        // or a front and back pair for other types. The list goes to the pager only at the end.
        int type = info.getType();
        ArrayList<OrderFormField> fields = info.getFields();
        FoshiDetailAdditionInfo detailInfo = getAdditionInfo(detail);
        List<View> views = new ArrayList<>();
        if (imgUrls != null) {
            for (String imgUrl : imgUrls) {
                // Each image id gets its own page with both info panels hidden; an empty id still
                // adds a page, but no image is loaded into it.
                FoshiOrderDetailBottomView bottomView = new FoshiOrderDetailBottomView(this);
                if (!TextUtils.isEmpty(imgUrl)) {
                    StoreUtils.loadImageWithListener(this,
                            imgUrl, CsManager.CS_FILE_SIZE.SIZE_960,
                            bottomView.getBottomImage(),
                            mImageLoadingListener);
                }
                bottomView.setPositiveDetailInfoShow(View.GONE);
                bottomView.setBackDetailInfoShow(View.GONE);
                views.add(bottomView);
            }
        }
        if (type == 0) {
            // This early return, like the one for a null detailInfo, skips setVpBottomView, so
            // even the image pages built above are not shown.
            if (fields == null || fields.isEmpty()) {
                return;
            }
            try {
                // The addition text must be JSON whose "order_form" member is itself a JSON
                // string; it becomes a map for the table. A parse error is logged and only the
                // table page is dropped.
                JSONObject object = new JSONObject(detail);
                String orderDetail = object.getString("order_form");
                Map map = JsonUtils.json2map(orderDetail);
                FoShiOrderDetailTableBottomView tableBottomView = new FoShiOrderDetailTableBottomView(this);
                tableBottomView.setData(fields, map);
                views.add(tableBottomView);
            } catch (IOException | JSONException e) {
                Logger.e(FoShiOrderDetailActivity.class.getSimpleName(), e.getMessage());
            }
        } else {
            if (detailInfo == null) {
                return;
            }
            boolean isTwoDeath = false;
            String xianshangImg = "";
            String xianxiaImg = "";
            // img_ids holds the front image id and then the back image id. For example "x,y" loads
            // x on the front and y on the back; "x" loads x and leaves the back to the drawable
            // chosen by type.
            String[] imgUrl = StoreUtils.splitString(info.getImg_ids(), ",");
            if (imgUrl != null && imgUrl.length > 0) {
                xianshangImg = imgUrl[0];
            }
            if (imgUrl != null && imgUrl.length > 1) {
                xianxiaImg = imgUrl[1];
            }
            FoshiOrderDetailBottomView bottomView = new FoshiOrderDetailBottomView(this);
            // Without a front image, types 1 and 2 get their own front drawable; any other type
            // keeps the view's default background.
            if (TextUtils.isEmpty(xianshangImg)) {
                switch (type) {
                    case 1:
                        bottomView.setBackgroundResource(R.drawable.fszx_lwp_front);
                        break;
                    case 2:
                        bottomView.setBackgroundResource(R.drawable.fszx_wsp_front);
                        break;
                    default:
                        break;
                }
            } else {
                StoreUtils.loadImageWithListener(this,
                        xianshangImg, CsManager.CS_FILE_SIZE.SIZE_960,
                        bottomView.getBottomImage(),
                        mImageLoadingListener);
            }
            bottomView.setPositiveDetailInfoShow(View.VISIBLE);
            bottomView.setBackDetailInfoShow(View.GONE);
            bottomView.setName1(detailInfo.getOrderForm().getName1());
            bottomView.setName2(detailInfo.getOrderForm().getName2());
            bottomView.setCustomer1(detailInfo.getOrderForm().getYangshang1());
            bottomView.setCustomer2(detailInfo.getOrderForm().getYangshang2());
            ReceiptAddressInfo addressInfo = detailInfo.getOrderForm().getAddressInfo();
            // Province, city and county are joined with no separator, and empty parts are skipped;
            // the street address goes on its own line.
            StringBuilder location = new StringBuilder();
            if (!TextUtils.isEmpty(addressInfo.getProvinceName())) {
                location.append(addressInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCityName())) {
                location.append(addressInfo.getCityName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCountyName())) {
                location.append(addressInfo.getCountyName());
            }
            bottomView.setAddress1(location.toString());
            bottomView.setAddress2(addressInfo.getAddress());


            // A non-empty second death date switches the back drawable of types 1 and 2 to the
            // "two" variant.
            if (!TextUtils.isEmpty(detailInfo.getOrderForm().getDeathDate2())) {
                isTwoDeath = true;
            }

            FoshiOrderDetailBottomView backBottomView = new FoshiOrderDetailBottomView(this);
            if (TextUtils.isEmpty(xianxiaImg)) {
                switch (type) {
                    case 1:
                        if (isTwoDeath) {
                            backBottomView.setBackgroundResource(R.drawable.fszx_lwp_back_two);
                        } else {
                            backBottomView.setBackgroundResource(R.drawable.fszx_lwp_back_one);
                        }
                        break;
                    case 2:
                        if (isTwoDeath) {
                            backBottomView.setBackgroundResource(R.drawable.fszx_wsp_back_two);
                        } else {
                            backBottomView.setBackgroundResource(R.drawable.fszx_wsp_back_one);
                        }
                        break;
                }
            } else {
                StoreUtils.loadImageWithListener(this,
                        xianxiaImg, CsManager.CS_FILE_SIZE.SIZE_960,
                        backBottomView.getBottomImage(),
                        mImageLoadingListener);
            }
            // Missing or bad dates turn into zeros, so the back view always gets three values for
            // each date.
            int[] death1 = string2IntArray(detailInfo.getOrderForm().getDeathDate1());
            int[] death2 = string2IntArray(detailInfo.getOrderForm().getDeathDate2());
            backBottomView.setPositiveDetailInfoShow(View.GONE);
            backBottomView.setBackDetailInfoShow(View.VISIBLE);
            backBottomView.setDeathYear1(death1[0]);
            backBottomView.setDeathYear2(death2[0]);
            backBottomView.setDeathMonth1(death1[1]);
            backBottomView.setDeathMonth2(death2[1]);
            backBottomView.setDeathDay1(death1[2]);
            backBottomView.setDeathDay2(death2[2]);

            // The front page is added before the back page, which sets their order in the pager.
            views.add(bottomView);
            views.add(backBottomView);
        }
        setVpBottomView(views);
    }

    /**
     * Any parse failure is logged and gives null, which makes showDetail stop before setting the
     * pager for non-zero types.
     */
    private FoshiDetailAdditionInfo getAdditionInfo(String detail) {
        FoshiDetailAdditionInfo detailInfo = null;
        try {
            detailInfo = JsonUtils.json2pojo(detail, FoshiDetailAdditionInfo.class);
        } catch (Exception e) {
            Logger.e(FoShiOrderDetailActivity.class, e.getMessage());
        }
        return detailInfo;
    }

    /**
     * Always returns three ints (year, month, day). Fewer than three parts gives {0,0,0}. A parse
     * failure keeps the fields already parsed, so "12-ab-3" gives {12,0,0}.
     */
    private int[] string2IntArray(String value) {
        int[] ret = new int[3];
        // yyyy-MM-dd
        final String YEAR_OFFSET = "-";
        String[] split = StoreUtils.splitString(value, YEAR_OFFSET);
        if (split != null && split.length >= 3) {
            try {
                ret[0] = Integer.parseInt(split[0]);
                ret[1] = Integer.parseInt(split[1]);
                ret[2] = Integer.parseInt(split[2]);
            } catch (NumberFormatException e) {
                Logger.e(FoShiOrderDetailActivity.class.getSimpleName(), "death value is:" + value);
            }
        }
        return ret;
    }

    /**
     * The adapter gets the page count as well as the views. The dot indicator is hidden for zero
     * or one page and shown with one dot per page otherwise.
     */
    private void setVpBottomView(List<View> views) {
        final int size = views.size();
        OrderImagePagerAdapter orderImagePagerAdapter = new OrderImagePagerAdapter(this, views, size);
        mVpBottomView.setAdapter(orderImagePagerAdapter);
        mIndicatorCircleDotView.setLength(size);
        if (size <= 1) {
            mIndicatorCircleDotView.setVisibility(View.GONE);
        } else {
            mIndicatorCircleDotView.setVisibility(View.VISIBLE);
        }
        // Each call installs a new listener, replacing the one set before.
        mVpBottomView.setOnPageChangeListener(new OrderImagePageChangeListener(this));
    }

    /**
     * Set as a field initializer, so it already exists when initOrderInfo and showDetail load
     * images.
     */
    private ImageLoadingListener mImageLoadingListener = new OrderImageLoadingListener(this);

    private String getDetailName(int foshiType) {
        String detailName = "";
        // Maps form type 0, 1 and 2 to their labels; any other value returns an empty string.
        switch (foshiType) {
            case 0:
                detailName = getString(R.string.store_foshi_detail_order_table_style);
                break;
            case 1:
                detailName = getString(R.string.store_foshi_detail_order_luwei_style);
                break;
            case 2:
                detailName = getString(R.string.store_foshi_detail_order_wangsheng_style);
                break;
            default:
                break;
        }
        return detailName;
    }

    /**
     * 刷新订单状态
     *
     * @param status
     */
    @Override
    public void updateView(int status) {
        // The menu may come after the order (then onCreateOptionsMenu shows the item for status
        // 2). Hiding the item first means only status 2 ends with the confirm action visible.
        if (mConfirmMenu != null) mConfirmMenu.setVisible(false);
        // Status 3 changes the text color and hides the privacy entry. Status 4 only sets the
        // cancelled text, while unknown codes set the same text and also hide the privacy entry.
        switch (status) {
            case 0:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_not_pay));
                break;
            case 1:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_doing_foshi));
                break;
            case 2:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_feedback));
                if (mConfirmMenu != null) mConfirmMenu.setVisible(true);
                break;
            case 3:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_has_finished));
                mTvStatus.setTextColor(ContextCompat.getColor(this,R.color.store_foshi_detail_state_text_complete_color));
                mTvSetSecret.setVisibility(View.GONE);
                break;
            case 4:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_has_cancel));
                break;
            default:
                mTvStatus.setText(getString(R.string.store_foshi_detail_order_has_cancel));
                mTvSetSecret.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Item id for the confirm action, added in code rather than from a menu resource and matched
     * in onOptionsItemSelected.
     */
    private static final int MENU_ITEM_ID_CONFIRM_FINISH = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Order 100 in the NONE group, always shown as an action. Its visibility follows the
        // loaded status, covering a menu created after the order has already arrived.
        mConfirmMenu = menu.add(Menu.NONE, MENU_ITEM_ID_CONFIRM_FINISH, 100, null);
        mConfirmMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mConfirmMenu.setTitle(R.string.store_foshi_detail_order_confirm_finish);
        mConfirmMenu.setVisible(mOrderDetail != null && mOrderDetail.getStatus() == 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item is consumed here; every other item, including home, goes to the
        // superclass and its result is returned.
        boolean consume = true;
        switch (item.getItemId()) {
            case MENU_ITEM_ID_CONFIRM_FINISH:
                confirmFinish();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }


    private void confirmFinish() {
        // The activity is passed twice to both the task and its callback, once as the context and
        // once as the view.
        StoreUtils.executeWithCallback(this, new ReceiveGoodsTask(this, this), new ConfirmReceiveCallback(this, this));
    }

    @Override
    public void loading() {
        // The loading calls map onto the base activity's lockLoadData and unLockLoadData.
        lockLoadData();
    }

    @Override
    public void loading(String hint) {
        lockLoadData(hint);
    }

    @Override
    public void hideLoading() {
        unLockLoadData();
    }

    @Override
    public void toast(@StringRes int res) {
        ToastUtil2.show(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the entry's visibility
        // as it was.
        if (requestCode == RequestCodePrivacySetting && resultCode == RESULT_OK) {
            mTvSetSecret.setVisibility(View.GONE);
        }
    }


}
