package com.nd.android.store.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.util.List;

/**
 * The price text of a goods item: the prices of its first SKU for num items, joined with the
 * price separator; a shipping fee is added to the cash price.
 */
public final class SkuTextBuilder {

    private SkuTextBuilder() {
    }

    /** Null when there is no SKU. */
    public static SpannableStringBuilder build(Context context, List<SkuInfo> skus, boolean isVip, int vipDiscount,
            boolean showRange, int num, double shipFee) {
        if (skus == null || skus.isEmpty() || skus.get(0).getPrice() == null) {
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (PriceInfo price : skus.get(0).getPrice()) {
            double total = PriceCalculator.multiply(isVip ? price.getVipPrice() : price.getNewPrice(), num);
            if ("CHANNEL_CASH".equals(price.getCurrency())) {
                total = PriceCalculator.add(total, shipFee);
            }
            if (text.length() > 0) {
                text.append(context.getString(R.string.store_price_separate));
            }
            text.append(StoreUtils.formatPrice(context, price.getCurrency(), total));
        }
        return text;
    }
}
