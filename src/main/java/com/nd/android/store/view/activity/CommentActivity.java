/*
 * Posts a comment with a like or dislike on one goods item of an order. start packs the goods and
 * order ids and the display data (name, thumbnail, attrs, prices) into the intent. onClick reads
 * the form and sends everything to the interaction service in a blocking background command. On
 * success it posts an OrderListUpdateEvent and closes the screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;

import java.util.ArrayList;

/**
 * Rates (like or dislike) and comments on the goods of a received order, optionally anonymously.
 */
public class CommentActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private String mGoodsId;
    private String mOrderId;
    private RadioGroup mLevelGroup;
    private EditText mContentEt;
    private CheckBox mAnonymCb;

    /**
     * prices travels as a Serializable extra and is read back with a cast in onClick.
     */
    public static void start(Context context, String goodsId, String orderId, String goodsName, String thumbnail,
            String attrs, ArrayList<OrderPriceInfo> prices) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("attrs", attrs);
        intent.putExtra("prices", prices);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_comment_title);
        // These keys must match the ones start writes: "goods_id" and "ORDER_ID".
        mGoodsId = getIntent().getStringExtra("goods_id");
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        mLevelGroup = (RadioGroup) findViewById(R.id.rg_comment_level);
        mContentEt = (EditText) findViewById(R.id.et_comment_content);
        mAnonymCb = (CheckBox) findViewById(R.id.cb_comment_anonym);
        findViewById(R.id.btn_comment_commit).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Trimming means text made only of spaces counts as empty and is rejected.
        final String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.show(R.string.store_comment_empty);
            return;
        }
        // Anything other than the dislike button counts as like, including no choice at all, where
        // the id is -1.
        final boolean like = mLevelGroup.getCheckedRadioButtonId() != R.id.rb_comment_dislike;
        final boolean anonym = mAnonymCb.isChecked();
        // The intent is captured so the background task can read the display extras when it runs.
        final Intent intent = getIntent();
        // Blocks the screen until a callback unlocks it; each of the two callbacks does so.
        lockLoadDataByBlock();
        postCommand(new AsyncTaskBase<CmtIrtInterAction>(this) {
            @Override
            public Object doInBackground() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().commentOrder(mGoodsId, mOrderId,
                        intent.getStringExtra("goods_name"), intent.getStringExtra("thumbnail"),
                        intent.getStringExtra("attrs"), (ArrayList<OrderPriceInfo>) intent.getSerializableExtra("prices"),
                        like, content, anonym);
            }
        }, new AsyncCallback<CmtIrtInterAction>(this) {
            @Override
            public void onSuccess(CmtIrtInterAction result) {
                unLockLoadDataByBlock();
                // Tells listeners registered under the event class's simple name that this order
                // changed, with the type value 6 and no third value.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(6, mOrderId, null));
                finish();
            }

            @Override
            public void onError(Exception e) {
                unLockLoadDataByBlock();
                // On failure the screen stays open with the form filled, so the user can send
                // again.
                ToastUtil2.show(e, R.string.store_network_unavailable);
            }
        });
    }
}
