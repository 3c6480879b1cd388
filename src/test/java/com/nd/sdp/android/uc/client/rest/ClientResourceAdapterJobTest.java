/*
 * Exercises ClientResourceAdapter, which takes a Retrofit Request and returns a Retrofit Response,
 * against a JSON store server seeded from common.json. One test sends three requests: a GET
 * carrying an Authorization header, a POST with a string body, and a GET for a user absent from
 * the seed. It checks the status, body text and Content-Type response header, reads the stored
 * record back and checks the 404. The header helper searches the response headers ignoring case.
 */
package com.nd.sdp.android.uc.client.rest;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.smartcan.stub.server.JsonStoreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The UC REST bridge: a Retrofit request goes out through the platform REST client (here to the
 * server stand-in) and its answer comes back as a Retrofit response with status, body and the
 * response headers; a request the server cannot answer fails with the server's status.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientResourceAdapterJobTest {
    private JsonStoreServer mServer;

    @After
    public void stopServer() {
        // The server is started inside the test, so it is still null if start threw. The guard
        // keeps teardown from hiding that failure behind a NullPointerException.
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void requestsPassWithTheirResponseHeaders() throws Exception {
        mServer = JsonStoreServer.start("src/test/resources/seed/common.json");

        Response got = new ClientResourceAdapter(new Request("GET", "https://uc.corp.example/v0.93/users/2001",
                Collections.singletonList(new Header("Authorization", "MAC id=\"t\"")), null)).request();
        assertEquals(200, got.getStatus());
        assertTrue(new String(IOUtils.readToByteArray(got.getBody().in()), StandardCharsets.UTF_8)
                .contains("\"nick_name\":\"Lin\""));
        assertTrue(header(got.getHeaders(), "Content-Type").startsWith("application/json"));

        Response posted = new ClientResourceAdapter(new Request("POST", "https://uc.corp.example/v0.93/notes",
                Collections.<Header>emptyList(), new TypedString("{\"text\":\"hello\"}"))).request();
        // Integer division keeps only the status class. For example, 201 / 100 * 100 is 200, so
        // any 2xx answer passes.
        assertEquals(200, posted.getStatus() / 100 * 100);
        // The store is keyed by host and path without the scheme, so the posted text is read back
        // under that key.
        assertTrue(mServer.get("/uc.corp.example/v0.93/notes").contains("\"text\":\"hello\""));

        // An unknown user id comes back as a Response with status 404 rather than as an exception
        // from request().
        Response missing = new ClientResourceAdapter(new Request("GET", "https://uc.corp.example/v0.93/users/9",
                Collections.<Header>emptyList(), null)).request();
        assertEquals(404, missing.getStatus());
    }

    private static String header(List<Header> headers, String name) {
        for (Header h : headers) {
            if (name.equalsIgnoreCase(h.getName())) {
                return h.getValue();
            }
        }
        // fail throws, so the return below is never reached. Java still requires a value on this
        // path.
        fail("no header " + name + " in " + headers);
        return null;
    }
}
