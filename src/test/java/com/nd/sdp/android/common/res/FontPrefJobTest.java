package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.util.TypedValue;

import com.nd.app.factory.appjxtst.R;
import com.nd.app.factory.appjxtst.harness.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The font size setting: the level chosen applies to the pages opened after it (here the crush
 * manage page, a CommonBaseCompatActivity page); outside Locale.CHINA the two largest levels are
 * capped at "large", in the stored setting too.
 */
@RunWith(RobolectricTestRunner.class)
public class FontPrefJobTest {
    private static final String PAGE = "cmp://com.nd.social.component.crush/CrushManage";

    @After
    public void restore() {
        FontPref.setFontStyleLevel(1);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void fontSizeAppliesToPagesOpenedAfter() {
        assertEquals(14f, contentSize(AppHarness.open(PAGE)), 0.01f);

        FontPref.setFontStyleLevel(2);
        assertEquals(16f, contentSize(AppHarness.open(PAGE)), 0.01f);

        Locale.setDefault(Locale.CHINA);
        FontPref.setFontStyleLevel(4);
        assertEquals(4, FontPref.getFontStyleLevel());
        assertEquals(20f, contentSize(AppHarness.open(PAGE)), 0.01f);

        Locale.setDefault(Locale.US);
        assertEquals(2, FontPref.getFontStyleLevel());
        Locale.setDefault(Locale.CHINA);
        assertEquals(2, FontPref.getFontStyleLevel());
        assertEquals(16f, contentSize(AppHarness.open(PAGE)), 0.01f);
    }

    private static float contentSize(Activity page) {
        TypedValue value = new TypedValue();
        page.getTheme().resolveAttribute(R.attr.fontSizeContent, value, true);
        return TypedValue.complexToFloat(value.data);
    }
}
