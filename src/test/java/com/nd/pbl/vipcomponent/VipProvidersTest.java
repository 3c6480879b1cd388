package com.nd.pbl.vipcomponent;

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
import static org.junit.Assert.assertNull;

/**
 * The VIP providers from the started program against the server stand-in (seed/pay.json): user
 * 2002 has grade 3, 2004 grade 2, user 2003 none (0); 1001 is signed in. Each test asks for other
 * users, as the grades stay in memory.
 */
@RunWith(RobolectricTestRunner.class)
public class VipProvidersTest {

    private static final String VIP = "com.nd.pbl.vip-component:vip-provider";
    private static final String ICON = "com.nd.pbl.vip-component:vip-icon-provider";

    private JsonStoreServer server;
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

    private IKvDataProvider observed(String name) {
        IKvDataProvider kv = AppFactory.instance().getDataCenter().getKvProvider(name);
        kv.addObserver(null, new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase p, String k, String value) {
                answers.put(p.getProviderName() + "/" + k, value);
            }
        });
        return kv;
    }

    @Test
    public void gradeComesFromTheServerOnceThenFromMemory() {
        IKvDataProvider vip = observed(VIP);
        assertNull(vip.getString("2002"));
        AppHarness.idle();
        assertEquals("3", answers.get(VIP + "/2002"));
        assertEquals("3", vip.getString("2002"));
        AppHarness.idle();
        assertEquals(1, server.getRequests("GET", "/vipmain/grade/2002").size());
    }

    @Test
    public void iconShowsTheGradeAndNoneForAnotherUserWithoutVip() {
        IKvDataProvider icon = observed(ICON);
        icon.getString("2004");
        icon.getString("2003");
        AppHarness.idle();
        assertEquals("[drawable/mine_vip_pic_level_2]", answers.get(ICON + "/2004"));
        assertEquals("[drawable/mine_vip_pic_level_2]", icon.getString("2004"));
        assertNull(icon.getString("2003"));
    }
}
