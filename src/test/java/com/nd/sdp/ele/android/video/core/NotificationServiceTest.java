package com.nd.sdp.ele.android.video.core;

import android.os.Looper;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's events reach every video plugin through the lambda classes: the callbacks on the
 * main thread, the end states at once; a plain plugin hears none, and only a plugin that listens
 * for it hears the return from an error.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final List<String> heard = new ArrayList<>();

    private class Recorder extends VideoPlugin {
        private final String name;

        Recorder(String name) {
            super(new PluginContext(RuntimeEnvironment.getApplication(), null), new PluginEntry(name, 0));
            this.name = name;
        }

        @Override
        public void onVolumeChange(int volume) {
            heard.add(name + " volume " + volume);
        }

        @Override
        public void onGestureSeek(long from, long to) {
            heard.add(name + " seek " + from + "-" + to);
        }

        @Override
        public void onVideoPause() {
            heard.add(name + " pause");
        }

        @Override
        public void onPlayError(VideoState state, ErrorInfo info) {
            heard.add(name + " error " + state + " " + info.getCode());
        }

        @Override
        public void onReload(List list) {
            heard.add(name + " reload " + list.size());
        }
    }

    private class Listening extends Recorder implements OnShowFromErrorListener {
        Listening(String name) {
            super(name);
        }

        @Override
        public void onShowFromError() {
            heard.add("shown from error");
        }
    }

    @Test
    public void playerEventsReachEveryVideoPlugin() {
        NotificationService service = new NotificationService();
        service.register(new Recorder("a"));
        service.register(new Plugin(null, null) {
        });
        service.register(new Listening("b"));

        service.onVolumeChange(7);
        service.onGestureSeek(10, 40);
        service.onVideoPause();
        // The callbacks wait for the main thread.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("a volume 7", "b volume 7", "a seek 10-40", "b seek 10-40",
                "a pause", "b pause"), heard);

        heard.clear();
        service.onPlayError(VideoState.Error, new ErrorInfo(404, "gone"));
        service.onReload(Collections.singletonList("v1"));
        service.onShowFromError();
        assertEquals(java.util.Arrays.asList("a error Error 404", "b error Error 404", "a reload 1", "b reload 1",
                "shown from error"), heard);
    }
}
