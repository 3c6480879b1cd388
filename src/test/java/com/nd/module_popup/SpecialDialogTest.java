package com.nd.module_popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_popup.widget.dialog.special.NDSpecialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the full-screen popup over the started program's main page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialDialogTest {

    @Test
    public void countdownStylesCloseThemselvesAndButtonsReachTheListener() {
        Activity main = AppHarness.launch();
        final List<String> clicks = new ArrayList<>();
        NDSpecialDialog.OnDialogClickListener listener = new NDSpecialDialog.OnDialogClickListener() {
            @Override
            public void onContentClicked(NDSpecialDialog d) {
                clicks.add("content");
            }

            @Override
            public void onCloseButtonClicked(NDSpecialDialog d) {
                clicks.add("close");
            }

            @Override
            public void onActionButtonClicked(NDSpecialDialog d) {
                clicks.add("action");
            }
        };

        // Style 0: close button only, counts down and dismisses itself.
        NDSpecialDialog timed = new NDSpecialDialog(main);
        timed.setStyle(0);
        timed.setCountdown(3000);
        timed.setContentImage(new ColorDrawable(0xFFE91E63));
        timed.setOnDialogClickListener(listener);
        timed.show();
        assertEquals(View.GONE, timed.getActionButton().getVisibility());
        timed.getContentImageView().performClick();
        timed.getCloseButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(timed.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(timed.isShowing());

        // Style 2: both buttons, no countdown unless enabled: it stays.
        NDSpecialDialog plain = new NDSpecialDialog(main);
        plain.setStyle(2);
        plain.setCountdown(1000);
        plain.setOnDialogClickListener(listener);
        plain.show();
        plain.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(plain.isShowing());
        assertEquals("[content, close, action]", clicks.toString());
    }
}
