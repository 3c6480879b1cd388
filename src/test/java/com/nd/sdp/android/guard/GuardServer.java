/*
 * Starts a JSON store server seeded from seed/guard.json and splits the seed in two. Entries whose
 * key starts with "reply POST " become fixed answers keyed by path, and the rest are loaded as
 * stored documents. The server's root context is replaced by a handler that records each raw
 * request path and collapses repeated slashes. That handler answers a POST to a reply path with
 * its fixed JSON, saving the body under "/posted" plus the path, and hands every other request to
 * the store's own handle method. RxJava io and new-thread work runs on the calling thread from
 * start until stop resets the hooks.
 */
package com.nd.sdp.android.guard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.server.JsonStoreServer;
import com.nd.app.factory.appjxtst.harness.AppHarness;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The server stand-in seeded with seed/guard.json. Seed keys "reply POST <path>" hold what the
 * guard server computes for a POST there (a draw, a batch query); the stand-in store keeps
 * documents only, so those POSTs are answered here and every other request goes to the store.
 */
final class GuardServer {
    /**
     * One shared mapper both parses the seed file and turns the document entries back into JSON
     * text for the store.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Its 11 characters are cut off the key: "reply POST /a/b" gives the reply path "/a/b".
     */
    private static final String REPLY = "reply POST ";
    /** The request paths as they came, before the store tidies them. */
    static final List<String> RAW_PATHS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The caller must pass the returned server to stop, which also undoes the scheduler hooks set
     * here.
     */
    static JsonStoreServer start() throws Exception {
        // Cleared first so a test sees only the paths of its own run.
        RAW_PATHS.clear();
        JsonStoreServer server = JsonStoreServer.start(null);
        JsonNode seed;
        try (InputStream in = GuardServer.class.getResourceAsStream("/seed/guard.json")) {
            seed = MAPPER.readTree(in);
        }
        // The handler lambda captures this map, so the replies stay fixed for the life of the
        // server.
        final Map<String, String> replies = new LinkedHashMap<>();
        Map<String, JsonNode> docs = new LinkedHashMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = seed.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().startsWith(REPLY)) {
                // The value is stored as its JSON text, so a seed value {"n":1} becomes the exact
                // body "{"n":1}". Lookups compare against slash-collapsed paths, so a reply key
                // written with "//" would never match.
                replies.put(e.getKey().substring(REPLY.length()), e.getValue().toString());
            } else {
                docs.put(e.getKey(), e.getValue());
            }
        }
        // Only document entries reach the store, so reply keys are never readable as stored
        // documents.
        server.loadJson(MAPPER.writeValueAsString(docs));
        final JsonStoreServer store = server;
        // The store's request handler is looked up by reflection and made accessible so the new
        // root context can delegate to it.
        final Method handle = JsonStoreServer.class.getDeclaredMethod("handle", HttpExchange.class);
        handle.setAccessible(true);
        HttpServer http = ReflectionHelpers.getField(server, "mServer");
        // The old root context is removed first because HttpServer.createContext throws
        // IllegalArgumentException when a context already exists for the path.
        http.removeContext("/");
        http.createContext("/", ex -> {
            String raw = ex.getRequestURI().getPath();
            // The path is recorded before it is tidied, so tests can still see doubled slashes
            // that the client sent.
            RAW_PATHS.add(raw);
            // For example "/guard//draw" becomes "/guard/draw" and "///" becomes "/".
            String path = raw.replaceAll("/{2,}", "/");
            if ("POST".equals(ex.getRequestMethod()) && replies.containsKey(path)) {
                String body = read(ex.getRequestBody());
                // Tests read the posted body back under "/posted" plus the path; an empty body is
                // stored as "{}".
                store.put("/posted" + path, body.isEmpty() ? "{}" : body);
                byte[] out = replies.get(path).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json");
                // The content length is the UTF-8 byte count, which differs from the character
                // count for non-ASCII replies.
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            try {
                // Method.invoke wraps the handler's own exceptions, and HttpHandler.handle may
                // only throw IOException, hence the rewrap.
                handle.invoke(store, ex);
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        // Schedulers.immediate runs queued work on the subscribing thread, so requests put on io
        // or new threads complete synchronously.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        return server;
    }

    static void stop(JsonStoreServer server) {
        // Resetting restores the default schedulers for later tests. The null check lets tearDown
        // run even when start failed.
        RxJavaHooks.reset();
        if (server != null) {
            server.stop();
        }
    }

    /** Lets background requests and what they post to the main thread finish. */
    static void settle() {
        // Ten rounds are needed because background work can post to the main thread, and that can
        // start more background work. Each round waits up to 5000 ms for background idle, then
        // runs the main thread's queued tasks.
        for (int i = 0; i < 10; i++) {
            Background.awaitIdle(5000);
            AppHarness.idle();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The loop ends when read returns -1 at end of stream; a read of 0 would also stop it.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
