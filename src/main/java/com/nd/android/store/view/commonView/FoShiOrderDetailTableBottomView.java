/*
 * Builds a vertical list of text rows, one per form field in the given order, each formatted from
 * the field's name and its filled-in value.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.order.OrderFormField;

import java.util.List;
import java.util.Map;

/**
 * A plain temple-service order form as filled in: one row per field, its name and value.
 */
public class FoShiOrderDetailTableBottomView extends LinearLayout {

    public FoShiOrderDetailTableBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(List<OrderFormField> fields, Map values) {
        // Clearing first makes setData replace the earlier rows rather than add to them.
        removeAllViews();
        for (OrderFormField field : fields) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.foshi_order_detail_table_row, this, false);
            // Values are looked up by the field's key; a null map or missing key yields null.
            Object value = values == null ? null : values.get(field.getField());
            // A null value is shown as an empty string so the row still appears with its label.
            row.setText(getContext().getString(R.string.store_foshi_form_row, field.getName(), value == null ? "" : value));
            addView(row);
        }
    }
}
