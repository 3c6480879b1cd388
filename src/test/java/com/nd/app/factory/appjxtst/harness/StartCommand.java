package com.nd.app.factory.appjxtst.harness;

import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): runs the program from its launcher, opens the page of
 * -Durl if given, prints the activity shown and the texts of its views, and writes the screen
 * as a PNG (-Dpng, default target/screen.png). -Dseed names a seed file for the server
 * stand-in, -Duid signs that user in, -Dwait gives the pages time to load (ms, default 2000).
 * Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartCommand {

    @Test
    public void run() throws Exception {
        String url = System.getProperty("url");
        String seed = System.getProperty("seed");
        String uid = System.getProperty("uid");
        String png = System.getProperty("png", "target/screen.png");

        if (seed != null && seed.length() > 0) {
            AppHarness.startServer(seed);
        }
        if (uid != null && uid.length() > 0) {
            AppHarness.signIn(uid);
        }
        Activity shown = AppHarness.launch();
        if (url != null && url.length() > 0) {
            Activity page = AppHarness.open(url);
            if (page != null) {
                shown = page;
            }
        }
        // let pages that load on their own threads (rx, loaders) or after a delay (the main thread's
        // clock goes on with the wait) finish: -Dwait ms, default 2000
        long until = System.currentTimeMillis() + Long.parseLong(System.getProperty("wait", "2000"));
        while (System.currentTimeMillis() < until) {
            AppHarness.idle();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AppHarness.idle();
        if (shown == null) {
            System.out.println("No activity shown.");
            return;
        }
        // a tab's page is shown inside the main page: print and draw the whole screen
        ActivityGroup main = AppHarness.mainPage();
        Activity screen = main != null && main.getLocalActivityManager().getCurrentActivity() == shown ? main : shown;
        System.out.println("Activity: " + shown.getClass().getName()
                + (screen != shown ? " (a tab of " + screen.getClass().getName() + ")" : ""));
        View root = screen.getWindow().getDecorView();
        printTexts(root, "  ");
        File file = new File(png);
        writePng(screen, root, file);
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void writePng(Activity activity, View root, File file) throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
