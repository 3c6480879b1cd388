/*
 * Builds one order-form row from an OrderFormField, with the field's type deciding how it is
 * edited. Phone fields get a phone keyboard. Address and date fields become non-focusable boxes
 * that open a chooser when tapped. Dates come straight back through setDateData. The address
 * chooser is started for a result with the row's position, so the host activity has to pass the
 * result back through setAddressData and setObject. getText and getAddressJson read the row's
 * value.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.activity.AddressListActivity;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Calendar;

/**
 * One field of a temple-service order form: a label and the value. Text fields are typed in,
 * date fields picked from a calendar, address fields chosen from the user's addresses.
 */
public class FoShiFormListItem extends LinearLayout {

    /**
     * Request code the host activity sees for the address chooser; the position extra tells it
     * which row asked.
     */
    private static final int REQUEST_ADDRESS = 17;

    private final OrderFormField mField;
    private final EditText mValueView;
    /**
     * Set only through setObject; null until an address is chosen.
     */
    private ReceiptAddressInfo mAddress;

    public FoShiFormListItem(final Activity activity, OrderFormField field, final int position) {
        super(activity);
        mField = field;
        LayoutInflater.from(activity).inflate(R.layout.foshi_form_list_item, this, true);
        ((TextView) findViewById(R.id.tv_foshi_form_name)).setText(field.getName());
        mValueView = (EditText) findViewById(R.id.et_foshi_form_value);
        // Preset values are shown for every type except address, whose text comes only from
        // setAddressData.
        if (field.getValue() != null && !isAddress()) {
            mValueView.setText(field.getValue());
        }
        if ("phone".equals(field.getType())) {
            mValueView.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // Made non-focusable so a tap opens the chooser instead of the keyboard.
        if (isAddress() || "date".equals(field.getType())) {
            mValueView.setFocusable(false);
            mValueView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAddress()) {
                        Intent intent = new Intent(activity, AddressListActivity.class);
                        intent.putExtra("order_form_field_position", position);
                        // The field's key is sent as the address type.
                        intent.putExtra("address_type", mField.getField());
                        activity.startActivityForResult(intent, REQUEST_ADDRESS);
                    } else {
                        pickDate(activity);
                    }
                }
            });
        }
    }

    private void pickDate(Activity activity) {
        // The dialog opens on today's date.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day come from the pick, and the time of day stays the
                // current one. The month is zero-based in both the dialog and Calendar.set, so it
                // passes through unchanged.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                setDateData(picked.getTimeInMillis());
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public boolean isAddress() {
        // An exact, case-sensitive match on the type string.
        return "address".equals(mField.getType());
    }

    public String getText() {
        // Leading and trailing spaces are trimmed.
        return mValueView.getText().toString().trim();
    }

    public void setDateData(long timeMillis) {
        mValueView.setText(TimeUtil.formatTime(timeMillis, "yyyy-MM-dd"));
    }

    public void setAddressData(String text) {
        mValueView.setText(text);
    }

    public void setObject(ReceiptAddressInfo address) {
        mAddress = address;
    }

    /** The chosen address as JSON; "" when none is chosen. */
    public String getAddressJson() {
        try {
            // No address and a serialization error both give "", so callers cannot tell the two
            // apart.
            return mAddress == null ? "" : JsonUtils.obj2json(mAddress);
        } catch (IOException e) {
            return "";
        }
    }
}
