/*
 * Covers the crush rules at the edges: a cancel with no countdown, every result code DoCrush can
 * return, a cancel that fails, and a member wall whose department has no name. Each test gets a
 * freshly seeded server with user 1001 signed in. Some tests stop that server partway through to
 * make later requests fail, and the tearDown stop also runs on a server that is already stopped.
 * doCrush opens the DoCrush page for a result and reads the code the page hands back.
 */
package com.nd.social.crush;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.module.org.entity.MemberPageRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crush rules the jobs rest on: a cancel whose slot comes back at once takes the row away, a
 * crush on oneself or a failed request comes back to the caller as its code, and a cancel of a
 * crush never made reports its code.
 */
@RunWith(RobolectricTestRunner.class)
public class CrushRulesTest {

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = CrushTestSupport.startServer();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCancelWithNoCountdownRemovesTheRow() throws Exception {
        Activity page = AppHarness.open("cmp://com.nd.social.component.crush/CrushManage");
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.crush_listView)).getRefreshableView();
        waitFor(() -> texts(list).contains("Dora Ma"));
        // Every row that shows the recovering crush has its cancel pressed, and the latest dialog
        // then confirms it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Dora Ma")) {
                list.getChildAt(i).findViewById(R.id.cancel_crush_btn).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn).performClick();
        // This crush's slot comes back at once, so its row is expected to leave the list instead
        // of showing a countdown.
        waitFor(() -> !texts(list).contains("Dora Ma"));
        assertTrue(texts(list).contains("Ben"));
    }

    @Test
    public void doCrushReturnsTheCodeOfAnyOutcome() throws Exception {
        // The signed-in user is 1001, so crushing 1001 is a crush on oneself: the page returns
        // code 3 and shows a toast.
        assertEquals(3, doCrush(1001));
        assertEquals(page().getString(R.string.crush_can_not_crush_itself), ShadowToast.getTextOfLatestToast());
        // A code the page has no branch for is handed back as it is.
        server.put("/crush-server.svc.example/v0.1/crushes/2006", "{\"code\": 4}");
        assertEquals(4, doCrush(2006));
        // With the server gone the request fails and the caller gets -1.
        server.stop();
        // Once the server is stopped the request fails, and the page reports -1.
        assertEquals(-1, doCrush(2003));
    }

    @Test
    public void cancellingACrushNeverMadeReportsItsCode() {
        MapScriptable cancel = new MapScriptable();
        // Uid 2005 has no crush, so the cancel reports success false with extra_code 1.
        cancel.put("uid", 2005L);
        MapScriptable result = AppFactory.instance().triggerEventSync(AppHarness.app(),
                "crush_cancle_crush_event_request_asyn", cancel)[0];
        assertEquals(Boolean.FALSE, result.get("success"));
        assertEquals(1, result.get("extra_code"));
        // A failed request is reported with its error.
        server.stop();
        // The same map is reused, so only the uid changes for the failing request.
        cancel.put("uid", 2001L);
        result = AppFactory.instance().triggerEventSync(AppHarness.app(), "crush_cancle_crush_event_request_asyn", cancel)[0];
        assertEquals(Boolean.FALSE, result.get("success"));
        assertTrue(result.get("error") instanceof Exception);
    }

    @Test
    public void aWallOfADepartmentWithNoNameIsTitledByItsWholeId() throws Exception {
        MemberPageRequest request = new MemberPageRequest();
        request.setUid(CrushTestSupport.ME);
        request.setType(1);
        // This id is above Integer.MAX_VALUE (2147483647), so the title shows all ten digits only
        // if the id is kept as a long.
        request.setNodeId(5000000001L);
        request.setNodeParentId(10L);
        CrushPageHelper.goMemberListPage(page(), request);
        Activity wall = AppHarness.showStarted();
        assertEquals("[Current: 5000000001]", texts(wall.findViewById(R.id.org_name_tv)).toString());
    }

    /**
     * Builds a new bare activity on each call, used as a context or as the caller for a result.
     */
    private static Activity page() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int doCrush(long uid) throws Exception {
        final Activity caller = page();
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=" + uid),
                new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 7;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return caller;
                    }
                });
        final Activity doCrush = AppHarness.showStarted();
        // Waiting for the page to finish, not for a dialog, lets the same helper serve every
        // outcome.
        waitFor(doCrush::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doCrush).getResultCode());
        // The code is cast to Integer, so a result map that holds any other type would throw here.
        return (Integer) ((HashMap<?, ?>) shadowOf(doCrush).getResultIntent().getSerializableExtra("result")).get("code");
    }
}
