/*
 * Reads a friend's numeric user id from a text field. On the button tap it opens the confirm
 * dialog with that id, plus the order id and source component id taken from the launching intent.
 */
package com.nd.sdp.android.ndpayment.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.widget.FriendPayConfirmDialog;

/** Picks the friend (by user id) who is asked to pay the order, then confirms in FriendPayConfirmDialog. */
public class PaymentSelectFriendPayPassageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_select_friend_pay_passage);
        final EditText friendUid = (EditText) findViewById(R.id.payment_ed_friend_uid);
        findViewById(R.id.payment_btn_ask_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = friendUid.getText().toString().trim();
                // Empty or non-digit input is ignored without feedback. isDigitsOnly rejects a
                // minus sign, so negative ids never reach parsing.
                if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
                    return;
                }
                long friendId;
                // Digits alone can still overflow a long, for example any value above
                // 9223372036854775807. That failure is also ignored silently.
                try {
                    friendId = Long.parseLong(uid);
                } catch (NumberFormatException e) {
                    return;
                }
                // The order id and source component id are read from the intent on each tap. They
                // are null if the launcher did not pass them.
                new FriendPayConfirmDialog(PaymentSelectFriendPayPassageActivity.this, friendId,
                        getIntent().getStringExtra("order_id"), getIntent().getStringExtra("src_cmp_id")).show();
            }
        });
    }
}
