/*
 * Drives the crush pages and events of the started program against a server seeded from
 * seed/crush.json, with user 1001 signed in. Pages open through cmp URIs. The tests wait on list,
 * grid, dialog or WebView contents, since loading is asynchronous, and then check both what is
 * shown and the requests the server recorded. A new server is started and signed in before each
 * test and stopped after it, so recorded requests never carry over from one test to the next.
 */
package com.nd.social.crush;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.social.crush.module.crush.view.CrushManageActivity;
import com.nd.social.crush.module.crush.view.DoCrushActivity;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.view.MemberListActivity;
import com.nd.social.crush.module.org.view.OrgListActivity;
import com.nd.social.crush.module.rule.CrushRuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import static com.nd.app.factory.appjxtst.harness.AppHarness.texts;
import static com.nd.app.factory.appjxtst.harness.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crush jobs from the started program against the server stand-in (seed/crush.json): user
 * 1001 (Ann, Sales) crushed 2001 (Ben) and 2002 (Dora, recovering); Sales, Marketing and Research
 * sit under Head Office.
 */
@RunWith(RobolectricTestRunner.class)
public class CrushJobsTest {

    private JsonStoreServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the seeded server and signs in user 1001 before any page loads, so every request
        // below runs as that user.
        server = CrushTestSupport.startServer();
        AppHarness.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void manageShowsRecordsCancelsOneAndOpensTheRules() throws Exception {
        final Activity page = AppHarness.open("cmp://com.nd.social.component.crush/CrushManage");
        assertTrue(page instanceof CrushManageActivity);
        // The pull-to-refresh wrapper holds the real ListView, whose children are the rows.
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                page.findViewById(R.id.crush_listView)).getRefreshableView();
        // Rows arrive asynchronously; waiting for the recovering row's text means the whole list
        // has been bound.
        waitFor(() -> texts(list).contains("Dora Ma"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Ben"));
        // The recovering crush shows a days countdown instead of a cancel state.
        assertTrue(shown.toString(), shown.contains("Back in 1 days"));
        assertTrue(shown.toString(), shown.toString().contains("2 people crushed you"));

        // Cancel Ben: the confirmation's right button sends DELETE crushes/2001, whose 2 hour
        // countdown turns the row into a recovering one.
        View benRow = rowWithText(list, "Ben");
        benRow.findViewById(R.id.cancel_crush_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn).performClick();
        // The row is looked up again after the change, because the adapter may rebind it as a
        // different child view.
        waitFor(() -> texts(rowWithText(list, "Ben")).contains("Back in 2 hours"));
        // Exactly one DELETE shows that the confirmation sent the cancel once.
        assertEquals(1, server.getRequests("DELETE", "/crushes/2001").size());

        // The menu item opens the rules.
        shadowOf(page).clickMenuItem(1);
        Activity rules = AppHarness.showStarted();
        assertTrue(rules instanceof CrushRuleActivity);
    }

    @Test
    public void rulePageLoadsTheRulesWithImagesFromTheContentService() throws Exception {
        Activity manage = AppHarness.open("cmp://com.nd.social.component.crush/CrushManage");
        CrushPageHelper.goExplainPage(manage);
        final Activity rules = AppHarness.showStarted();
        // The rules arrive asynchronously, so the test waits until the WebView has been given data
        // before it reads the HTML.
        waitFor(() -> shadowOf(((android.webkit.WebView) rules.findViewById(R.id.crush_webView)))
                .getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(((android.webkit.WebView) rules.findViewById(R.id.crush_webView)))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Crush up to five people."));
        // The image reference must be an absolute http URL that carries the content id, not the
        // bare id alone.
        assertTrue(html, html.contains("src=\"http") && html.contains("rule-dentry-1"));
    }

    @Test
    public void orgPageListsTheSiblingDepartmentsAndOpensTheWallOfOne() throws Exception {
        // checkType=2 opens the department list for user 1001.
        final Activity page = AppHarness.open("cmp://com.nd.social.component.crush/CrushOrg?checkType=2&userId=1001");
        assertTrue(page instanceof OrgListActivity);
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                page.findViewById(R.id.org_listView)).getRefreshableView();
        waitFor(() -> texts(list).contains("Research"));
        List<String> shown = texts(list);
        // A missing name gives index -1, which could still pass the ordering checks, so Sales is
        // also required to be present.
        assertTrue(shown.toString(), shown.indexOf("Sales") < shown.indexOf("Marketing")
                && shown.indexOf("Marketing") < shown.indexOf("Research") && shown.indexOf("Sales") >= 0);
        assertTrue(texts(page.findViewById(R.id.org_name_tv)).get(0).contains("Head Office"));

        // A tap opens that department's member wall; its request names the department's parent.
        int research = list.getHeaderViewsCount() + 2;
        // getChildAt uses the same index, which assumes the list is scrolled to the top with every
        // row attached.
        list.performItemClick(list.getChildAt(research), research, research);
        // Peeking reads the intent without launching the member wall.
        Intent next = shadowOf(AppHarness.app()).peekNextStartedActivity();
        assertEquals(MemberListActivity.class.getName(), next.getComponent().getClassName());
        MemberPageRequest request = MemberPageRequest.getRequest(next.getExtras());
        // Research is node 13 under the head office node 10; the org SDK test reads the same ids
        // as the children of 10.
        assertEquals(Long.valueOf(13), request.getNodeId());
        assertEquals(Long.valueOf(10), request.getNodeParentId());
    }

    @Test
    public void memberWallChecksTheMembersAndCrushesOne() throws Exception {
        // checkType=3 opens the member grid instead of the department list.
        final Activity page = AppHarness.open("cmp://com.nd.social.component.crush/CrushOrg?checkType=3&userId=1001");
        assertTrue(page instanceof MemberListActivity);
        final GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                page.findViewById(R.id.member_gridView)).getRefreshableView();
        // The grid is ready once its adapter holds all three members and the last one is drawn.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && texts(grid).contains("Cid"));
        waitFor(() -> texts(page.findViewById(R.id.org_name_tv)).toString().contains("Head Office"));
        // The first check request carries the signed-in uid and the member ids, so its body must
        // name both.
        JsonStoreServer.Request check = server.getRequests("POST", "/crushes/check").get(0);
        assertTrue(check.body, check.body.contains("1001") && check.body.contains("2001") && check.body.contains("2003"));

        // The store answers the check with the ids it was sent, so every member shows crushed;
        // Cid's button is pressed as it is once the server no longer counts him.
        Button cid = (Button) rowWithText(grid, "Cid").findViewById(R.id.member_item_crush_btn);
        assertEquals(page.getString(R.string.crush_already_crushed), cid.getText().toString());
        cid.setEnabled(true);
        cid.performClick();
        waitFor(() -> server.getRequests("POST", "/crushes/2003").size() == 1);
    }

    @Test
    public void doCrushForAnotherComponentReturnsTheResult() throws Exception {
        // The screen of another component that asks for the result.
        final Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // The callback supplies request code 7 and the activity that receives the result.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=2004"),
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
        assertTrue(doCrush instanceof DoCrushActivity);
        // 2004 is over the limit: the one-button dialog tells the limit, and its button returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).toString().contains("5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        // The dialog's button finishes the page with RESULT_OK, and the outcome travels as a
        // HashMap under the result extra, with 2 as its code here.
        assertTrue(doCrush.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(doCrush).getResultCode());
        HashMap<?, ?> result = (HashMap<?, ?>) shadowOf(doCrush).getResultIntent().getSerializableExtra("result");
        assertEquals(2, result.get("code"));
    }

    @Test
    public void crushEventsCheckAndCancel() throws Exception {
        MapScriptable ask = new MapScriptable();
        ask.put("uid", 2001L);
        // The synchronous trigger returns one answer per handler, and the first one answers the
        // check.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(AppHarness.app(), "crush_check_crush_event", ask);
        assertNotNull(answers);
        assertEquals(Boolean.TRUE, answers[0].get("crushed"));

        // The async form answers null at once and checks in the background.
        MapScriptable askLater = new MapScriptable();
        // The uid is an Integer here and a Long above, so the handler is expected to accept either
        // numeric type.
        askLater.put("uid", 2003);
        assertEquals(null, AppFactory.instance().triggerEventSync(AppHarness.app(),
                "crush_check_crush_event_request_asyn", askLater)[0]);
        // Earlier checks may already be recorded, so the test looks for any check request naming
        // 2003 instead of the first one.
        waitFor(() -> server.getRequests("POST", "/crushes/check").stream().anyMatch(r -> r.body.contains("2003")));

        MapScriptable cancel = new MapScriptable();
        cancel.put("uid", 2001);
        MapScriptable cancelled = AppFactory.instance().triggerEventSync(AppHarness.app(),
                "crush_cancle_crush_event_request_asyn", cancel)[0];
        assertEquals(Boolean.TRUE, cancelled.get("success"));
        // A count_down of 7200 seconds is the same 2 hours the manage page shows after a cancel.
        assertEquals(7200L, cancelled.get("count_down"));
        assertFalse(server.getRequests("DELETE", "/crushes/2001").isEmpty());
    }

    /**
     * Searches only the attached children, so rows scrolled out of view are not found. When
     * nothing matches it fails with every text the list shows.
     */
    private static View rowWithText(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }
}
