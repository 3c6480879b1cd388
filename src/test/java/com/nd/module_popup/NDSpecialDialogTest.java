/*
 * Drives NDSpecialDialog on a Robolectric Activity host. The first test sets style 1 with a 3000
 * ms countdown, checks which buttons and texts show and which callback each click reaches, then
 * advances the main looper's clock until the dialog closes by itself. The second test checks that
 * style 2 hides the countdown and stays open both after the time passes and after a close-button
 * click. Time moves only when the test calls idleFor on the main looper's shadow, so the countdown
 * is deterministic.
 */
package com.nd.module_popup;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.module_popup.widget.dialog.special.NDSpecialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen popup: image, close and action buttons, the countdown that dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class NDSpecialDialogTest {

    @Test
    public void popupShowsImageAndButtonsAndDismissesWhenTheCountdownEnds() {
        // setup() takes the Activity through create, start and resume, so the dialog has a live
        // window to attach to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Declared final so the anonymous listener can append to it; the order of the entries is
        // the order the callbacks fired.
        final List<String> clicks = new ArrayList<>();
        NDSpecialDialog dialog = new NDSpecialDialog(host);
        dialog.setStyle(1);
        dialog.setCountdown(3000);
        dialog.setActionButtonText("Open the gift");
        dialog.setContentImage("drawable://" + R.drawable.common_popup_image_loading);
        dialog.setOnDialogClickListener(new NDSpecialDialog.OnDialogClickListener() {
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
        });
        dialog.show();
        // In style 1 the close button is hidden and the action button is shown.
        assertEquals(View.GONE, dialog.getCloseButton().getVisibility());
        assertEquals(View.VISIBLE, dialog.getActionButton().getVisibility());
        assertEquals("Open the gift", ((TextView) dialog.findViewById(R.id.dialog_btn_action_text)).getText().toString());
        // The countdown is shown in whole seconds: 3000 ms gives "3".
        assertEquals("3", ((TextView) dialog.findViewById(R.id.v_countdown)).getText().toString());

        dialog.getActionButton().performClick();
        dialog.getContentImageView().performClick();
        // Each click reached only its own callback, in click order, and the close callback never
        // fired.
        assertEquals("[action, content]", clicks.toString());

        // Only 1500 of the 3000 ms have passed, so the dialog is still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(dialog.isShowing());
        // 1500 + 2000 = 3500 ms is past 3000, so the countdown has ended and dismissed the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styleTwoCountsDownOnlyWhenEnabled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NDSpecialDialog dialog = new NDSpecialDialog(host);
        dialog.setStyle(2);
        dialog.setCountdown(1000);
        dialog.show();
        // Style 2 keeps the countdown view GONE even though setCountdown(1000) was called.
        assertEquals(View.GONE, dialog.findViewById(R.id.v_countdown).getVisibility());
        // Twice the 1000 ms countdown passes without a dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(dialog.isShowing());
        // With no click listener set, a close click leaves the dialog showing.
        dialog.getCloseButton().performClick();
        assertTrue(dialog.isShowing());
    }
}
