/*
 * Queries the payment component's key-value providers from the started program against a JSON
 * store server seeded from seed/pay.json. Answers arrive through an observer callback rather than
 * a return value. ask registers an observer for the key, requests it, and runs the main thread. It
 * then requires that some answer was recorded, even a null one. The offline test switches off the
 * network and expects the provider to answer null without reaching the exchange address.
 */
package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.stub.StandInSettings;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment providers from the started program against the server stand-in (seed/pay.json):
 * 100 cash is 12.5 gold.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentProvidersTest {

    private JsonStoreServer server;
    /**
     * Answers are keyed by the asked key, so one test can ask several keys in turn.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/pay.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String ask(String provider, String key) {
        IKvDataProvider kv = AppFactory.instance().getDataCenter().getKvProvider(provider);
        // Each call adds a new observer for the key, and every observer writes into the same
        // answers map.
        kv.addObserver(key, new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase p, String k, String value) {
                answers.put(k, value);
            }
        });
        // The return value of getString is ignored; the answer is read only from the observer.
        kv.getString(key);
        AppHarness.idle();
        // containsKey separates "answered null" from "never answered", so the offline case's null
        // answer still passes.
        assertTrue("no answer for " + key, answers.containsKey(key));
        return answers.get(key);
    }

    @Test
    public void exchangeComesFromTheWalletServer() {
        String exchange = ask("com.nd.sdp.component.payment:exchange",
                "{\"price\":\"100\",\"from_currency\":\"CHANNEL_CASH\",\"target_currency\":\"CHANNEL_GOLD\"}");
        // The answer is checked as text: the target currency, and the price written with two
        // decimals, "12.50".
        assertTrue(exchange, exchange.contains("\"currency\":\"CHANNEL_GOLD\"") && exchange.contains("\"real_price\":\"12.50\""));
        assertEquals(1, server.getRequests("GET", "/zhifu.corp.example/v0.1/appname/wallet/priceReal/100").size());
    }

    @Test
    public void withNoNetworkTheExchangeProviderStillAnswers() {
        ConnectivityManager cm = (ConnectivityManager) AppFactory.instance().getComponent("com.nd.sdp.component.payment")
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the device look offline to the component.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(null, ask("com.nd.sdp.component.payment:exchange", "{\"price\":\"100\"}"));
        // The offline provider must answer without asking the server for an exchange rate.
        assertTrue(server.getRequests("GET", "/wallet/priceReal/").isEmpty());
    }
}
