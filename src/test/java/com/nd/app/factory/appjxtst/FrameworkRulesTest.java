/*
 * Checks framework rules that the app's jobs rest on, one test per rule. The rules are reading
 * component configuration, parsing and comparing cmp addresses, starting a page for a result,
 * letting a component open its own page, knowing which components are built, and the guest sign-in
 * check. Each test starts signed out. Only the last test signs in, to show that the check then
 * stops applying.
 */
package com.nd.app.factory.appjxtst;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeDetailsActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfComponentImp;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.stub.StandInSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework's rules that the start's jobs rest on: configuration, addresses, pages for a
 * result, pages a component opens itself, the guest check.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Before
    public void asGuest() {
        // Each test starts as a guest, so needAuthCheck sees a signed-out user unless a test signs
        // in itself.
        StandInSettings.signOut();
    }

    @Test
    public void configBeansComeFromTheGeneratedServiceTableAndAreNeverNull() {
        // The guard component's bean is looked up by service name in the configuration manager.
        IConfigBean guard = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.guard.guard-component");
        assertEquals("https://guard-server.svc.example/v0.1", guard.getProperty("guard_url", null));
        // a number too large for int stays text; a number read as int falls back on the default
        assertEquals("281474976720764", guard.getProperty("notice_id", null));
        // Read as an int, the same property gives the default, 5.
        assertEquals(5, guard.getPropertyInt("notice_id", 5));

        // An unknown service gets an empty bean instead of null. It answers every property with
        // the caller's default and holds no properties.
        IConfigBean none = AppFactory.instance().getConfigManager().getServiceBean("com.nd.no.such");
        assertEquals("d", none.getProperty("k", "d"));
        assertTrue(none.getAllSingleProperty().isEmpty());
        assertNotNull(AppFactory.instance().getComponent("com.nd.smartcan.appfactory.main_component")
                .getComponentConfigBean());
        // G_app_config env "8" is the formal environment
        assertEquals(ProtocolConstant.ENV_TYPE.FORMAL, AppFactory.instance().getConfigManager().getEnvironment());
    }

    @Test
    public void anAddressNamesProtocolComponentPageAndParameters() {
        // The address splits into protocol, plugin (the component), page name and query
        // parameters.
        PageUri uri = new PageUri("cmp://com.nd.social.component.ndvote/VoteList?scopeType=1&title=%E6%8A%95%E7%A5%A8");

        assertEquals("cmp", uri.getProtocol());
        assertEquals("com.nd.social.component.ndvote", uri.getPlugin());
        assertEquals("VoteList", uri.getPageName());
        assertEquals("1", uri.getParam().get("scopeType"));
        // The percent-encoded UTF-8 title is decoded in the parameter map.
        assertEquals("投票", uri.getParam().get("title"));
        // the same page only with the same parameters
        assertTrue(uri.equal(new PageUri("cmp://com.nd.social.component.ndvote/VoteList?title=%E6%8A%95%E7%A5%A8&scopeType=1")));
        // Without the parameters, the same page is not equal.
        assertFalse(uri.equal(new PageUri("cmp://com.nd.social.component.ndvote/VoteList")));
        assertFalse(uri.equal(new PageUri("cmp://com.nd.social.component.ndvote/VoteDetail")));
    }

    @Test
    public void aPageForAResultStartsWithTheListenersRequestCode() {
        // A set-up bare activity serves as the caller that the listener reports.
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The request code and the starting activity both come from the listener, not from the
        // address.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.ndvote/VoteList"),
                new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return 77;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return from;
                    }
                });

        // The start is recorded on the listener's activity, together with the request code.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(VoteListActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is the listener's 77.
        assertEquals(77, started.requestCode);
    }

    @Test
    public void aPageWithoutAWrapperIsOpenedByItsComponent() {
        // red envelope answers no wrapper: its goPage starts the detail page itself
        Activity shown = AppHarness.open("cmp://com.nd.social.redenvelope/redenvelope_detail_page?gather_id=g9");

        // The shown screen is the component's own detail activity, which its goPage started.
        assertTrue(shown instanceof RedEnvelopeDetailsActivity);
        Intent intent = shown.getIntent();
        // The gather_id address parameter reaches the page as a string extra.
        assertEquals("g9", intent.getStringExtra("gather_id"));
    }

    @Test
    public void aComponentExistsWhenItIsBuilt() {
        // Existence is checked against the built components.
        ApfComponentImp components = new ApfComponentImp();

        assertTrue(components.componentExist("com.nd.social.component.ndvote"));
        assertFalse(components.componentExist("com.nd.social.weibo"));
        // An empty name names no component.
        assertFalse(components.componentExist(""));
        // the web widget is always there
        assertTrue(components.componentExist("com.nd.apf.h5.widget"));
    }

    @Test
    public void onlyGuestsAreAskedToSignInAndOnlyForClosedPages() {
        PageUri closed = new PageUri("cmp://com.nd.sdp.component.ele-note/my_note");
        PageUri open = new PageUri("cmp://com.nd.social.socialshop/goodsList");

        // my_note is closed to guests, while the shop's goods list is open to them.
        assertTrue(ProtocolUtils.needAuthCheck(closed));
        assertFalse(ProtocolUtils.needAuthCheck(open));
        StandInSettings.signIn(2001, "u", 1, "org");
        // Once a user is signed in, even the closed page needs no check.
        assertFalse(ProtocolUtils.needAuthCheck(closed));
    }
}
