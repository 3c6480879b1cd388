/*
 * Shows a bottom popup where the buyer picks one SKU by its attribute labels and a quantity, then
 * starts order confirmation. setData rebuilds one radio button per SKU and selects the first. Each
 * selection change refreshes the price and the counter's maximum from that SKU. Confirm checks the
 * SKU and the quantity, sends guests to login, and otherwise dismisses and opens the confirm
 * screen for a result. The selected SKU is always derived from the checked button's id, so ids and
 * SKU indexes must stay in step.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.ComponentHelper;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

/**
 * Lets the buyer choose a SKU (by its attributes) and a quantity, then goes on to confirm the
 * order.
 */
public class ArgumentsDialog implements View.OnClickListener {

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mContentView;
    private final RadioGroup mSkuGroup;
    private final StorePriceView mPriceView;
    private final TextView mRemainView;
    private final BuyNumCounter mBuyNumCounter;
    private GoodsDetailInfo mProduct;
    /**
     * Kept only to pass on to the order confirm screen.
     */
    private String mVoucherName;

    public ArgumentsDialog(Activity activity) {
        mActivity = activity;
        mContentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.store_layout_arguments_dialog, null);
        mSkuGroup = (RadioGroup) mContentView.findViewById(R.id.rg_arguments_sku);
        mPriceView = (StorePriceView) mContentView.findViewById(R.id.spv_arguments_price);
        mRemainView = (TextView) mContentView.findViewById(R.id.tv_arguments_remain);
        mBuyNumCounter = (BuyNumCounter) mContentView.findViewById(R.id.bnc_arguments_num);
        mContentView.findViewById(R.id.tv_arguments_confirm).setOnClickListener(this);
        // Every selection change, including the one made by setData, refreshes the price and the
        // counter limit.
        mSkuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showSku();
            }
        });
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take key input, such as typing into the quantity counter.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The quantity counter, which wants to hear about the keyboard. */
    public View getContentView() {
        return mBuyNumCounter;
    }

    public void setData(GoodsDetailInfo product, int remainNum, String voucherName) {
        mProduct = product;
        mVoucherName = voucherName;
        // Clearing first resets the checked id, so check(1) below fires the listener even if
        // button 1 was checked before.
        mSkuGroup.clearCheck();
        mSkuGroup.removeAllViews();
        List<SkuInfo> skus = product.getSku();
        for (int i = 0; i < skus.size(); i++) {
            RadioButton button = new RadioButton(mActivity);
            // Ids start at 1, which is never the group's "none" value of -1; selectedSku subtracts
            // 1 to get the SKU index.
            button.setId(i + 1);
            List<String> attributes = skus.get(i).getAttributes();
            // The label is the attributes joined by spaces, and it is passed on later as the
            // chosen spec text.
            button.setText(attributes == null ? "" : android.text.TextUtils.join(" ", attributes));
            mSkuGroup.addView(button);
        }
        mRemainView.setText(mActivity.getString(R.string.store_remain_num, remainNum));
        // Selects the first SKU; when the product has no SKUs nothing is checked and confirm does
        // nothing.
        mSkuGroup.check(1);
        show();
    }

    private SkuInfo selectedSku() {
        int index = mSkuGroup.getCheckedRadioButtonId() - 1;
        // With nothing checked, the id -1 gives index -2, so null is returned.
        return index >= 0 && index < mProduct.getSku().size() ? mProduct.getSku().get(index) : null;
    }

    private void showSku() {
        SkuInfo sku = selectedSku();
        if (sku != null) {
            mPriceView.setPrice(sku.getPrice());
            // Caps the quantity at the chosen SKU's inventory.
            mBuyNumCounter.setMax(sku.getInventory());
        }
    }

    public void show() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        SkuInfo sku = selectedSku();
        // Returns silently when no SKU is chosen or the counter rejects its number.
        if (sku == null || !mBuyNumCounter.checkNum()) {
            return;
        }
        // Guests go to login and the popup stays open, so the choice is kept when they return.
        if (UCManager.getInstance().isGuest()) {
            ComponentHelper.openLoginPage(mActivity);
            return;
        }
        mPopupWindow.dismiss();
        // The checked button's text is the same attribute label built in setData.
        RadioButton checked = (RadioButton) mSkuGroup.findViewById(mSkuGroup.getCheckedRadioButtonId());
        NewStoreOrderConfirmActivity.startForResult(mActivity, NewStoreGoodsDetailActivity.REQUEST_PAY_RESULT, mProduct,
                sku, checked.getText().toString(), mBuyNumCounter.getTargetNum(), mVoucherName);
    }
}
