package com.nd.android.store;

import android.app.Activity;

import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsListJobTest {

    private JsonStoreServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StoreTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void goodsListShowsTagTabsAndGoods() throws Exception {
        AppHarness.launch();
        Activity shown = AppHarness.open("cmp://com.nd.social.socialshop/goodsList");

        assertTrue(shown instanceof NewStoreGoodsListActivity);
        List<String> texts = StoreTestSupport.waitForText(shown, "Green tea tin");
        assertTrue(texts.toString(), texts.contains("Books") && texts.contains("Tea"));
    }
}
