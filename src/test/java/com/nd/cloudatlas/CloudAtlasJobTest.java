package com.nd.cloudatlas;

import org.robolectric.RuntimeEnvironment;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.LoginHis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The analytics SDK records events for the signed-in user; a user id that is not a number, or is
 * empty, does not sign in (only one test here: the SDK keeps its state for the process).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasJobTest {

    @Test
    public void eventsAreRecordedForTheSignedInUser() throws Exception {
        CloudAtlasImpl.init(RuntimeEnvironment.getApplication(), "test-app-key");
        CloudAtlasImpl.onProfileSignIn("");
        CloudAtlasImpl.onProfileSignIn("tom");
        drain();
        assertEquals(null, CollectedDataPersister.getCurrentEnv().getUserId());

        CloudAtlasImpl.onProfileSignIn("10086");
        CloudAtlasImpl.onEvent("open_vote", "list");
        drain();

        List<Event> events = new ArrayList<>(CollectedDataPersister.getCurrentData().getEventList());
        Event event = events.get(events.size() - 1);
        assertEquals("open_vote", event.getId());
        assertEquals("10086", event.getUserId());
        assertTrue(event.getValueMapStr().contains("\"ca_label\":\"list\""));
        List<LoginHis> history = new ArrayList<>(CollectedDataPersister.getPendingData().getLoginHisList());
        history.addAll(CollectedDataPersister.getCurrentData().getLoginHisList());
        assertEquals(1, history.size());
        assertEquals("10086", history.get(0).getUserId());
    }

    /** Waits until the SDK's upload thread has run everything posted so far. */
    private static void drain() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        java.lang.reflect.Field f = CloudAtlasImpl.class.getDeclaredField("sUploadHelper");
        f.setAccessible(true);
        ((android.os.Handler) f.get(null)).post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }
}
