/*
 * Checks that NotificationService passes each player event to every video plugin in its list, in
 * call order, and passes over a plain frame plugin placed between them. Two recording plugins log
 * each callback as a string, so delivery can be compared as one list. The first six events are not
 * heard until the main looper is idled, which shows they are queued on it. The remaining five are
 * asserted without idling again. Both recorders must end up with the same eleven entries.
 */
package com.nd.sdp.ele.android.video.core;

import android.os.Looper;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video core's NotificationService hands the player's events to each plugin through the
 * Runnable, filter and action classes beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Extends VideoPlugin and also implements the error-screen and toolbar listener interfaces, so
     * those two kinds of events reach it as well. Each callback appends a string built from its
     * arguments.
     */
    static class Recording extends VideoPlugin implements OnShowFromErrorListener, OnToolBarListener {
        /**
         * The order of entries is the delivery order, and it is compared whole against the
         * expected list.
         */
        final List<String> heard = new ArrayList<>();

        /**
         * Each recorder gets its own PluginEntry name, so the two are separate plugins with
         * separate lists.
         */
        Recording(String name) {
            super(new PluginContext(AppHarness.app()), new PluginEntry(name, Recording.class.getName()));
        }

        @Override public void onVolumeChange(int volume) { heard.add("volume " + volume); }
        @Override public void onAfterVideoPlay(Video video, long position) { heard.add("played " + video.getTitle() + " " + position); }
        @Override public void onGestureSeek(long from, long to) { heard.add("seek " + from + ">" + to); }
        @Override public void onVideoPause() { heard.add("pause"); }
        @Override public void onVideoFinish(VideoState state) { heard.add("finish " + state); }
        @Override public void onPlayError(VideoState state, ErrorInfo info) { heard.add("error " + info.getCode()); }
        @Override public void onVideoPlayerStop() { heard.add("stop"); }
        @Override public void onReload(List list) { heard.add("reload " + list.size()); }
        @Override public void onShowFromError() { heard.add("shown"); }
        @Override public void onToolBarActionStart() { heard.add("toolbar start"); }
        @Override public void onToolBarActionEnd() { heard.add("toolbar end"); }
    }

    /** A plugin of the frame that is no video plugin: it hears nothing. */
    static class Other extends Plugin {
        Other() {
            super(new PluginContext(AppHarness.app()), new PluginEntry("other", Other.class.getName()));
        }
    }

    @Test
    public void eachVideoPluginHearsThePlayersEvents() {
        Recording first = new Recording("first");
        Recording second = new Recording("second");
        // The non-video plugin sits between the two recorders, so skipping it must not stop
        // delivery to the second one.
        NotificationService service = new NotificationService(Arrays.asList(first, new Other(), second));

        service.onVolumeChange(7);
        service.onAfterVideoPlay(new Video("v1", "Lesson 1", "http://video.example/1.mp4"), 1500L);
        service.onGestureSeek(1000L, 4000L);
        service.onVideoPause();
        service.onToolBarActionStart();
        service.onToolBarActionEnd();
        // Six calls have been made and nothing has arrived yet, because these events wait on the
        // main looper.
        assertTrue(first.heard.isEmpty());
        // Running the queued tasks delivers the first six events in the order they were raised.
        shadowOf(Looper.getMainLooper()).idle();

        // This batch is checked with no further idle, so these callbacks must have reached the
        // plugins by the time of the assertions.
        service.onVideoFinish(VideoState.Finish);
        service.onPlayError(VideoState.Error, new ErrorInfo(404, "gone"));
        service.onShowFromError();
        service.onReload(Arrays.asList("a", "b"));
        service.onVideoPlayerStop();

        // The enum is logged by its name, so VideoState.Finish appears as "finish Finish". The
        // reload entry logs only the list size, 2.
        List<String> expected = Arrays.asList("volume 7", "played Lesson 1 1500", "seek 1000>4000", "pause",
                "toolbar start", "toolbar end", "finish Finish", "error 404", "shown", "reload 2", "stop");
        // The same expected list is used for both recorders, so position in the plugin list must
        // not change what a plugin hears.
        assertEquals(expected, first.heard);
        assertEquals(expected, second.heard);
    }
}
