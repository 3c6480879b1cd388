/*
 * Checks that ImageViewWrapper turns a base64 PNG data URI into a drawable, using a PNG read from
 * the test resources. Native graphics mode lets Robolectric decode real bitmap bytes, and the test
 * polls until loading finishes.
 */
package com.nd.hy.android.react.image;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The React image view shows a picture given inline as a base64 PNG data URI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewWrapperJobTest {

    @Test
    public void showsInlinePictures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewWrapper view = new ImageViewWrapper(new ThemedReactContext(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(48, 48));
        activity.setContentView(root);

        WritableMap source = Arguments.createMap();
        // NO_WRAP keeps the base64 text on one line, so the URI contains no line breaks.
        source.putString("uri", "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP));
        view.setSource(source);
        // Loading is asynchronous. The loop idles the main looper every 20 ms for at most 200
        // rounds, about four seconds, and stops as soon as a drawable is set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() != null);
    }

    private static byte[] png() throws Exception {
        try (InputStream in = ImageViewWrapperJobTest.class.getResourceAsStream("/seed/common/dot.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the copy; each pass appends up
            // to 1024 bytes.
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }
}
