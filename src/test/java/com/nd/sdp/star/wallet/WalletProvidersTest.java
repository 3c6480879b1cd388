/*
 * Reads two key-value data providers that the wallet registers with the app's data center, after
 * the program has started against a seeded JSON store server with a user signed in. provider()
 * looks a provider up by name and attaches an observer that records every changed key and value
 * into answers. Reads that depend on the server return at once and deliver their value later
 * through the observer, so each test idles before reading answers.
 */
package com.nd.sdp.star.wallet;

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

/** The wallet's providers from the started program against the server stand-in (seed/wallet.json). */
@RunWith(RobolectricTestRunner.class)
public class WalletProvidersTest {

    private JsonStoreServer server;
    /**
     * Keyed by the key each change reports. A later change to the same key replaces the earlier
     * value.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();

    @Before
    public void setUp() {
        server = AppHarness.startServer("seed/wallet.json");
        StandInSettings.signIn(1001L, "Ann", 1L, "Example Org");
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IKvDataProvider provider(String name) {
        IKvDataProvider kv = AppFactory.instance().getDataCenter().getKvProvider(name);
        // The first argument is null. The observer stays attached for the rest of the test.
        kv.addObserver(null, new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase p, String k, String value) {
                answers.put(k, value);
            }
        });
        return kv;
    }

    @Test
    public void coinNameAndBalance() {
        IKvDataProvider coin = provider("com.nd.sdp.component.wallet:coin");
        // The empty key returns the coin name synchronously, with no idle needed.
        assertEquals("coins", coin.getString(""));
        // The return value is ignored here. The balance arrives through the observer once the
        // e-money request has been answered: "42" after idling, from exactly one GET.
        coin.getInt("balance");
        AppHarness.idle();
        assertEquals("42", answers.get("balance"));
        assertEquals(1, server.getRequests("GET", "/zhifu.corp.example/v0.1/appname/wallet/1001/emoney").size());
    }

    @Test
    public void currencyBalanceOfOneChannel() {
        // The key itself is a JSON object that names the channel.
        String key = "{\"payment_channel\":\"CHANNEL_GOLD\"}";
        provider("com.nd.sdp.component.payment:CurrencyBalance").getString(key);
        AppHarness.idle();
        assertTrue(answers.get(key), answers.get(key).contains("\"balance\":\"7.9\""));
        // The same answer is also published under the bare channel name, so both keys hold
        // identical text.
        assertEquals(answers.get(key), answers.get("CHANNEL_GOLD"));
    }
}
