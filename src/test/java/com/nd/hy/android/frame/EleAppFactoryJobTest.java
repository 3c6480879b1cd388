package com.nd.hy.android.frame;

import android.app.Activity;

import com.nd.app.factory.appjxtst.harness.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * EleAppFactory opens a page only when its component is in the program: the caller hears whether
 * it is, the page opens when the caller asks for it, and a missing component is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class EleAppFactoryJobTest {
    private static final String PAGE = "cmp://com.nd.social.component.crush/CrushManage";

    @Test
    public void opensOnlyPagesOfBuiltComponents() {
        final List<Boolean> checked = new ArrayList<>();
        EleAppFactory.EleAppFacCallBack callBack = new EleAppFactory.EleAppFacCallBack() {
            @Override
            public boolean shouldAutoGoPage() {
                return true;
            }

            @Override
            public boolean afterComponentChecked(boolean isExist) {
                checked.add(isExist);
                return true;
            }
        };

        EleAppFactory.getInstance().goPage(AppHarness.app(), PAGE, callBack);
        Activity shown = AppHarness.showStarted();
        assertTrue(shown != null && shown.getClass().getSimpleName().equals("CrushManageActivity"));

        EleAppFactory.getInstance().goPage(AppHarness.app(), "cmp://com.nd.social.weibo/weiboSquareList", callBack);
        assertNull(AppHarness.showStarted());
        assertEquals(2, checked.size());
        assertTrue(checked.get(0));
        assertTrue(!checked.get(1));
        assertEquals(AppHarness.app().getString(R.string.ele_frame_component_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
