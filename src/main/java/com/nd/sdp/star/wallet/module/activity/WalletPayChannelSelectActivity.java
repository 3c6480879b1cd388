/*
 * Builds a JSON key from the order extras and watches the payment component's channel provider
 * under that key, then asks it once. The first change fills the screen with one tappable row per
 * channel. A tap sends the pay event and closes the screen. The provider and observer are kept in
 * fields so onDestroy can drop the observer if no answer came.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the payment channels the payment component offers for the order (its
 * "support_payment_channel" provider, asked with the order's channel) and pays the order by the one
 * picked ("payment_event_consume_pay_order"); the payment component answers the notify component,
 * else the source component.
 */
public class WalletPayChannelSelectActivity extends BaseActivity {

    /**
     * When no provider is registered under this key, the screen shows only its heading.
     */
    private static final String CHANNEL_PROVIDER = "com.nd.sdp.component.payment:support_payment_channel";

    private ViewGroup channelList;

    private IKvDataProvider channelProvider;

    private IKvDataObserver channelObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_message);
        TextView message = (TextView) findView(R.id.module_wallet_message_tv);
        message.setText(R.string.module_wallet_pay_channel_select);
        // Channel rows are added to the heading's parent, below the heading, so the shared message
        // layout serves as the list.
        channelList = (ViewGroup) message.getParent();
        final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(CHANNEL_PROVIDER);
        if (provider == null) {
            return;
        }
        MapScriptable<String, Object> key = new MapScriptable<>();
        key.put("source_component_id", getIntent().getStringExtra("source_component_id"));
        key.put("payment_channel", getIntent().getStringExtra("payment_channel"));
        key.put("order_id", getIntent().getStringExtra("order_id"));
        // The same string goes to addObserver and getString, tying the watch to this request.
        String keyJson = new JSONObject(key).toString();
        channelObserver = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kvDataProviderBase, String changedKey, String value) {
                // Removes itself on the first change, so the rows are built once and not appended
                // again on later updates.
                provider.removeObserver(this);
                showChannels(value);
            }
        };
        channelProvider = provider;
        // Added before getString, so an answer that arrives during the request is already watched
        // for.
        provider.addObserver(keyJson, channelObserver);
        provider.getString(keyJson);
    }

    @Override
    protected void onDestroy() {
        if (channelProvider != null && channelObserver != null) {
            channelProvider.removeObserver(channelObserver);
        }
        super.onDestroy();
    }

    private void showChannels(String value) {
        try {
            // Expects an object with a "data" array, for example
            // {"data":[{"channel_name":"Cash","payment_channel":"CHANNEL_CASH"}]}. Any other shape
            // lands in the catch.
            JSONArray channels = new JSONObject(value).getJSONArray("data");
            for (int i = 0; i < channels.length(); i++) {
                final JSONObject channel = channels.getJSONObject(i);
                TextView row = new TextView(this);
                // Padding is in raw pixels, not dp.
                row.setPadding(48, 24, 48, 24);
                row.setText(channel.optString("channel_name"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(channel.optString("payment_channel"));
                    }
                });
                channelList.addView(row);
            }
        } catch (JSONException e) {
            handleHttpError(e);
        }
    }

    private void pay(String channel) {
        String notify = getIntent().getStringExtra("notify_component_id");
        MapScriptable<String, Object> payParams = new MapScriptable<>();
        payParams.put("order_id", getIntent().getStringExtra("order_id"));
        payParams.put("payment_channel", channel);
        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("source_component_id", TextUtils.isEmpty(notify) ? getIntent().getStringExtra("source_component_id") : notify);
        // pay_params is sent as a JSON string, not as a nested map.
        data.put("pay_params", new JSONObject(payParams).toString());
        AppFactory.instance().triggerEvent(this, "payment_event_consume_pay_order", data);
        // Closes at once after triggering, without waiting for the payment's outcome.
        finish();
    }
}
