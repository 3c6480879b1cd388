package com.nd.pbl.vipcomponent;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.pbl.vipcomponent.command.VipCacheCmd;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The VIP providers the VIP component offers from the start: grade and grade icon from the
 * server, then memory, then the ORMLite table (seed/vip.json: 2001 has grade 3, 1001 (me) and
 * 2002 grade 0).
 */
@RunWith(RobolectricTestRunner.class)
public class VipProvidersTest {

    private JsonStoreServer server;

    @Before
    public void setUp() {
        server = VipTestSupport.startServer();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gradeComesFromServerThenMemoryThenTable() throws Exception {
        IKvDataProvider icon = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.pbl.vip-component:vip-icon-provider");
        IKvDataProvider grade = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.pbl.vip-component:vip-provider");
        final Map<String, String> seen = Collections.synchronizedMap(new HashMap<String, String>());
        icon.addObserver("2001", (p, key, value) -> seen.put("icon" + key, value));
        grade.addObserver("2001", (p, key, value) -> seen.put("grade" + key, value));
        icon.addObserver("2002", (p, key, value) -> seen.put("icon" + key, value));
        icon.addObserver("1001", (p, key, value) -> seen.put("icon" + key, value));

        // Nothing cached: no answer now, the server's grade arrives by notification.
        assertNull(icon.getString("2001"));
        assertNull(icon.getString("2002"));
        assertNull(icon.getString("1001"));
        waitFor(() -> seen.containsKey("icon2001") && seen.containsKey("icon1001"));
        assertEquals("[drawable/mine_vip_pic_level_3]", seen.get("icon2001"));
        // Grade 0 has an icon only for the signed-in user.
        assertEquals("[drawable/mine_vip_pic_level_0]", seen.get("icon1001"));
        // Another user's grade 0 is told as no icon.
        waitFor(() -> seen.containsKey("icon2002"));
        assertNull(seen.get("icon2002"));

        // Now from memory, with no further request.
        int asked = server.getRequests("GET", "/vipmain/grade/2001").size();
        assertEquals("3", grade.getString("2001"));
        assertEquals("[drawable/mine_vip_pic_level_3]", icon.getString("2001"));

        // Out of memory: the table answers, still with no further request.
        VipCacheCmd.clearVipCache(2001L);
        assertNull(grade.getString("2001"));
        waitFor(() -> "3".equals(seen.get("grade2001")));
        AppHarness.idle();
        assertEquals(asked, server.getRequests("GET", "/vipmain/grade/2001").size());
        assertEquals("3", grade.getString("2001"));
    }
}
