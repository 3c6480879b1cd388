/*
 * Formats the prices of a goods item's first SKU, in list order, and joins them with the store's
 * separator string. Each price is formatted with its currency through StoreUtils.formatPrice. A
 * null or empty SKU list, or a first SKU with no prices, leaves the view empty.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.util.List;

/**
 * Shows the price of a goods item in a list: the prices of its first SKU.
 */
public class PriceView extends AppCompatTextView {

    /**
     * When true the separator resource is used as is; when false its leading and trailing spaces
     * are trimmed.
     */
    private boolean mPriceSpace = true;

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the prices without spaces around the separator. */
    public void disablePriceSpace() {
        mPriceSpace = false;
    }

    /**
     * Only the new price of each entry is shown, never the VIP price.
     */
    public void setPrice(List<SkuInfo> skus) {
        StringBuilder text = new StringBuilder();
        if (skus != null && !skus.isEmpty() && skus.get(0).getPrice() != null) {
            String separator = getContext().getString(R.string.store_price_separate);
            if (!mPriceSpace) {
                // trim only strips whitespace at the ends, so a separator with inner spaces keeps
                // them.
                separator = separator.trim();
            }
            for (PriceInfo price : skus.get(0).getPrice()) {
                // The separator goes only between entries: two prices A and B give A, separator,
                // B.
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(StoreUtils.formatPrice(getContext(), price.getCurrency(), price.getNewPrice()));
            }
        }
        setText(text);
    }
}
