/*
 * Writes one formatted price per currency entry, joined by the store's separator. The two-argument
 * form can show a total for a quantity, using either the normal or the VIP price. A shipping fee
 * is added only to the CHANNEL_CASH entry. A null price list leaves the text empty.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nd.android.store.R;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.common.PriceInfo;

import java.util.List;

/**
 * Shows a goods item's prices, one per currency, joined with the price separator.
 */
public class StorePriceView extends AppCompatTextView {

    public StorePriceView(Context context) {
        super(context);
    }

    public StorePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useOrangePriceColor() {
        setTextColor(getResources().getColor(R.color.store_price_orange));
    }

    public void setPriceNumSize(int dimenId) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenId));
    }

    public void setUnitSize(int dimenId) {
    }

    public void setPrice(List<PriceInfo> prices) {
        // Shows one unit at the normal price, with no shipping fee.
        setPrice(prices, 1, 0, false);
    }

    /** The total of buying num at the (VIP) price; the shipping fee is added to the cash price. */
    public void setPrice(List<PriceInfo> prices, int num, double shipFee, boolean isVip) {
        StringBuilder text = new StringBuilder();
        if (prices != null) {
            String separator = getContext().getString(R.string.store_price_separate);
            for (PriceInfo price : prices) {
                // The unit price is chosen by isVip first, then multiplied by num through
                // PriceCalculator.
                double total = PriceCalculator.multiply(isVip ? price.getVipPrice() : price.getNewPrice(), num);
                // The fee is added once, after the multiplication, so it does not scale with num;
                // other currencies never get it.
                if ("CHANNEL_CASH".equals(price.getCurrency())) {
                    total = PriceCalculator.add(total, shipFee);
                }
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(StoreUtils.formatPrice(getContext(), price.getCurrency(), total));
            }
        }
        setText(text);
    }
}
