/*
 * Copies the skin APK from the test classpath into the app's files directory, applies it or
 * restores the default through Skin, and waits for the loader callback by pumping the main looper.
 * One test checks the colour both through CommonSkinUtils and by rasterising the tab bar
 * background of a freshly launched main screen. The other counts onThemeUpdate calls on an
 * observer attached to the SkinManager singleton. Native graphics mode makes drawables render real
 * pixels, so getPixel returns actual colours.
 */
package com.nd.android.skin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.SkinManager;
import com.nd.app.factory.appjxtst.R;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.common.res.lifecycle.SkinLoaderResource;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin changes to a skin package and is restored: the main tab screen's tab bar is drawn from
 * the skin, then from the app again. The skin package (seed/common/red_skin.apk) was made with
 * aapt: package com.nd.skin.red, a red colour common_primary and a red PNG under the tab bar
 * background's drawable name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinJobTest {
    /**
     * parseColor on a six-digit value yields full alpha, so this compares directly with pixels
     * read from an ARGB_8888 bitmap.
     */
    private static final int RED = Color.parseColor("#E53935");

    @Test
    public void skinChangesAndIsRestored() throws Exception {
        File skinFile = new File(AppHarness.app().getFilesDir(), "red_skin.apk");
        try (InputStream in = getClass().getResourceAsStream("/seed/common/red_skin.apk")) {
            // REPLACE_EXISTING lets each test overwrite a file left in place by an earlier test.
            Files.copy(in, skinFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Read before any skin is loaded, so it can later prove that restore brings the app's own
        // colour back.
        int appPrimary = AppHarness.app().getResources().getColor(R.color.common_primary);
        // CommonSkinUtils keeps its resource provider for the process; bind it to this run's app
        CommonSkinUtils.setSkinManager(new SkinLoaderResource());

        assertTrue(load(true, skinFile.getPath()));
        assertFalse(Skin.isDefault());
        assertEquals(RED, CommonSkinUtils.getColor(R.color.common_primary));
        // The launch comes after the change, so the main screen inflates with the skinned
        // resources.
        assertEquals(RED, tabBarColor(AppHarness.launch()));

        assertTrue(load(false, null));
        assertTrue(Skin.isDefault());
        assertEquals(appPrimary, CommonSkinUtils.getColor(R.color.common_primary));
        // After restore, the tab bar must no longer draw red; its exact colour is not checked.
        assertTrue(tabBarColor(AppHarness.launch()) != RED);
    }

    @Test
    public void skinChangeTellsAttachedObservers() throws Exception {
        File skinFile = new File(AppHarness.app().getFilesDir(), "red_skin.apk");
        try (InputStream in = getClass().getResourceAsStream("/seed/common/red_skin.apk")) {
            Files.copy(in, skinFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A one-element array lets the anonymous observer increment a count captured from the
        // enclosing method.
        final int[] updates = {0};
        ISkinUpdate observer = new ISkinUpdate() {
            @Override
            public void onThemeUpdate() {
                updates[0]++;
            }
        };
        SkinManager.getInstance().attach(observer);

        assertTrue(load(true, skinFile.getPath()));
        // Each load must call onThemeUpdate exactly once, so the count goes 1 after the change and
        // 2 after the restore.
        assertEquals(1, updates[0]);
        assertTrue(load(false, null));
        assertEquals(2, updates[0]);
        // Detach because SkinManager is a process-wide singleton, and a lingering observer would
        // keep counting in later tests.
        SkinManager.getInstance().detach(observer);
    }

    private static boolean load(boolean change, String path) throws InterruptedException {
        // 0 means pending, 1 means onSuccess and -1 means onFailed; only 1 makes the method return
        // true.
        final int[] result = {0};
        ILoaderListener listener = new ILoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                result[0] = 1;
            }

            @Override
            public void onFailed() {
                result[0] = -1;
            }
        };
        if (change) {
            Skin.changeSkin(AppHarness.app(), path, listener);
        } else {
            // On restore the path argument is ignored, and the default skin is put back.
            Skin.restore(AppHarness.app(), listener);
        }
        // Polls at most 200 times with 20 ms sleeps (about 4 s), idling the main looper each time
        // so posted callbacks run. It stops as soon as result leaves 0, and a timeout returns
        // false.
        for (int i = 0; i < 200 && result[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0] == 1;
    }

    private static int tabBarColor(Activity main) {
        View tabBar = main.findViewById(R.id.main_foot_layout);
        Drawable background = tabBar.getBackground();
        // A 4×4 ARGB_8888 bitmap is enough to sample; the background is stretched to its bounds
        // and the centre pixel (2,2) is read.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 4, 4);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
