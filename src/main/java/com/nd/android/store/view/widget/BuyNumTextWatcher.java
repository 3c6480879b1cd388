/*
 * Keeps BuyNumCounter's count in step with the typed text. afterTextChanged parses the field,
 * clamps it to the counter's mMin..mMax with a toast, stores it, refreshes the buttons and
 * notifies the listener. Writing the clamped value back with setText runs afterTextChanged again
 * with an in-range string, so an out-of-range entry is handled in two nested passes.
 */
package com.nd.android.store.view.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class BuyNumTextWatcher implements TextWatcher{

    final BuyNumCounter counter;

    BuyNumTextWatcher(BuyNumCounter buyNumCounter){
        counter = buyNumCounter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            // Text that does not parse falls back to min; a number too large for int is treated as above max.
            int num = counter.mMin;
            try {
                num = Integer.valueOf(s.toString());
            }catch (NumberFormatException e){
                Logger.e(BuyNumCounter.class,e.getMessage());
                if (TextUtils.isDigitsOnly(s)) {
                    // For example, with max 5 the input 99999999999 ends up as 5 with a toast.
                    num = Integer.MAX_VALUE;
                }
            }

            if (num > counter.mMax) {
                num = counter.mMax;
                ToastUtil2.show(R.string.store_order_count_beyond);
                counter.mNumTv.setText("" + num);
            } else if (num < counter.mMin) {
                num = counter.mMin;
                ToastUtil2.show(R.string.store_order_count_beyond);
                counter.mNumTv.setText("" + num);
            }
            counter.mCurrentNum = num;
            counter.updateAddAndReduce();
        } else {
            // Empty text stores 0 without toasting or touching the buttons; onKeyboardClosed, or
            // setMax with a nonzero max, later turns 0 back into 1.
            counter.mCurrentNum = 0;
        }

        if (counter.mListener != null) {
            counter.mListener.onBuyNumChange(counter.mCurrentNum);
        }
    }
}
