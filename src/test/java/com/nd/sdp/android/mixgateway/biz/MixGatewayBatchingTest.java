package com.nd.sdp.android.mixgateway.biz;

import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.nd.sdp.android.mixgateway.MixGateway;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The mix gateway turned on by its debug switch (the system property mixgateway.enabled, which
 * overrides the component's "enabled" setting that this program's configuration leaves out):
 * requests wait in its queue and go to the gateway server as one batch when the period ends or
 * when maxSize (10 by default) are waiting; each caller gets the answer under its own alias.
 */
@RunWith(RobolectricTestRunner.class)
public class MixGatewayBatchingTest {
    private static final String MIX = "combine-agent-api.svc.example/v0.1/mix";

    private JsonStoreServer mServer;
    private ExecutorService mCallers = Executors.newFixedThreadPool(12);

    @BeforeClass
    public static void switchOn() {
        System.setProperty("mixgateway.enabled", "true");
    }

    @After
    public void tearDown() {
        mCallers.shutdownNow();
        if (mServer != null) {
            mServer.stop();
        }
        // a failed gateway stays off until it is started again
        MixGateway.instance().stop();
        MixGateway.instance().start();
    }

    private List<Future<ResponseX>> request(int count) {
        List<Future<ResponseX>> answers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            final RequestX request = new RequestX("GET", "https://ndvote.svc.example/v0.1/votes/" + i, null);
            request.setAlias("q" + i);
            answers.add(mCallers.submit(new Callable<ResponseX>() {
                @Override
                public ResponseX call() throws Exception {
                    return MixGateway.instance().request(request);
                }
            }));
        }
        return answers;
    }

    private int batched(List<Integer> sizes) throws Exception {
        int total = 0;
        sizes.clear();
        for (JsonStoreServer.Request post : mServer.getRequests("POST", MIX)) {
            int size = new JSONObject(post.body).getJSONArray("requests").length();
            sizes.add(size);
            total += size;
        }
        return total;
    }

    @Test
    public void requestsGoToTheGatewayInBatchesOfAtMostMaxSize() throws Exception {
        mServer = AppHarness.startServer("seed/floating.json");
        assertTrue(MixGateway.instance().isRunning());

        List<Future<ResponseX>> answers = request(12);
        for (int i = 0; i < answers.size(); i++) {
            ResponseX answer = answers.get(i).get(10, TimeUnit.SECONDS);
            assertEquals(200, answer.getStatus());
            assertEquals("{\"vote\":" + (i + 1) + "}", answer.getBody());
        }

        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < 100 && batched(sizes) < 12; i++) {
            Thread.sleep(50);
        }
        assertEquals(12, batched(sizes));
        // twelve requests within one period: at least two batches, none above maxSize
        assertTrue(sizes.toString(), sizes.size() >= 2 && sizes.size() < 12);
        for (int size : sizes) {
            assertTrue(sizes.toString(), size <= 10);
        }
        JSONObject first = new JSONObject(mServer.getRequests("POST", MIX).get(0).body)
                .getJSONArray("requests").getJSONObject(0);
        assertEquals("GET", first.getString("method"));
        assertTrue(first.getString("url").startsWith("https://ndvote.svc.example/v0.1/votes/"));
        // nothing went to the voting server itself
        assertTrue(mServer.getRequests("GET", "ndvote.svc.example").isEmpty());
    }

    @Test
    public void aGatewayThatCannotBeReachedFailsTheWholeBatchAndTurnsTheGatewayOff() throws Exception {
        mServer = AppHarness.startServer(null);
        mServer.stop();

        for (Future<ResponseX> answer : request(3)) {
            try {
                answer.get(10, TimeUnit.SECONDS);
                fail("answered without a gateway");
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof GatewayException);
                assertTrue(((GatewayException) e.getCause()).isGatewayError());
            }
        }
        assertFalse(MixGateway.instance().isRunning());
        // the REST client is no longer offered the gateway
        assertFalse(new MixGatewayInterceptor().canIntercept("GET", "https://ndvote.svc.example/v0.1/votes"));
    }
}
