// Stand-in: the servers. One loopback JSON store over HTTP (com.sun.net.httpserver) that keeps
// documents by path, with no per-endpoint logic:
//   GET    reads the document at the path (or an item of the array at the parent path by its "id"
//          (else its "uid", "..._id" or "...Id" field), or a field of the object at the parent path)
//   PUT    writes the body at the path; POST writes too: a POST to a collection (a path holding a
//          JSON array, or a missing path whose last segment is a plural word) adds the body as a new
//          item, giving it an "id" when it has none; a POST to an object merges the body into it
//          (like PATCH); a PUT/POST without a body answers the document already there, and so
//          does a POST of an empty query ({}) to a document
//   PATCH  merges the body into the document (also POST with X-HTTP-Method-Override: PATCH)
//   DELETE removes it
// A GET of an array, or of the "items" of a list document {"count": n, "items": [...]}, answers what
// the query asks for, as a collection store does, in this order:
//   $filter   terms "field op value" joined by "and"; op is eq, ne, gt, ge, lt, le (numbers compared
//             as numbers, other values as text), "in a,b,c", or "like 'text'" (the field contains
//             the text); values bare or in single quotes ('' stands for ')
//   plain     a parameter "name=value" keeps the items whose field "name" equals the value as text,
//             when any listed item has a top-level field of that name; an empty one, or one that
//             names no field of the items (page, rows, fields ...), changes nothing
//   $orderby  "field asc|desc", several joined by commas
//   $offset and $limit cut the page; a list's count becomes the number that matched when a $filter
//             or plain parameter applied (else it stays as kept)
// Fields are the items' top-level ones. Parameters are URL-decoded ('+' is a space, as URLEncoder
// writes it). What it does not hold answers 404 with {"code":"STANDIN/NOT_FOUND","message":...}.
// Query strings are not used for the lookup and are kept in the request log. A body that is not
// JSON is kept as bytes (uploads) and read back as it came.
// Paths are the routed ones: "/<original host>/<original path>" (see StandInSettings.route).
// Seeds: a JSON file {"/<host>/<path>": document, ...}.
package com.nd.smartcan.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.stub.StandInSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonStoreServer {

    /** One request the server got. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body == null ? "" : " " + body);
        }
    }

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static volatile JsonStoreServer sCurrent;

    private final Map<String, Object> mDocs = new LinkedHashMap<>();
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer mServer;

    /** Starts a server on a free loopback port, seeded from the file (may be null), and routes the REST client to it. */
    public static synchronized JsonStoreServer start(String seedFile) throws IOException {
        JsonStoreServer server = new JsonStoreServer();
        if (seedFile != null) {
            server.load(new File(seedFile));
        }
        server.listen(0);
        StandInSettings.setServer(server.getBaseUrl());
        sCurrent = server;
        return server;
    }

    /** The server last started with start(), or null. */
    public static JsonStoreServer current() {
        return sCurrent;
    }

    public void listen(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
        if (sCurrent == this) {
            sCurrent = null;
            StandInSettings.setServer(null);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Loads seed documents: a JSON object {path: document}. */
    public void load(File seedFile) throws IOException {
        loadJson(new String(java.nio.file.Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
    }

    public void load(InputStream in) throws IOException {
        loadJson(new String(readAll(in), StandardCharsets.UTF_8));
    }

    public void loadJson(String json) throws IOException {
        JsonNode root = MAPPER.readTree(json);
        Iterator<Map.Entry<String, JsonNode>> it = root.fields();
        synchronized (mDocs) {
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                mDocs.put(normalize(e.getKey()), e.getValue());
            }
        }
    }

    /** Writes a document (JSON text) at the path. */
    public void put(String path, String json) throws IOException {
        synchronized (mDocs) {
            mDocs.put(normalize(path), MAPPER.readTree(json));
        }
    }

    /** The document at the path as JSON text (bytes as UTF-8 text), or null. */
    public String get(String path) {
        Object doc;
        synchronized (mDocs) {
            doc = lookup(normalize(path));
        }
        if (doc == null) {
            return null;
        }
        return doc instanceof byte[] ? new String((byte[]) doc, StandardCharsets.UTF_8) : doc.toString();
    }

    /** The raw bytes kept at the path (an upload), or null. */
    public byte[] getBytes(String path) {
        synchronized (mDocs) {
            Object doc = lookup(normalize(path));
            return doc instanceof byte[] ? (byte[]) doc : doc == null ? null : doc.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Stores bytes at the path (what an upload does). */
    public void putBytes(String path, byte[] bytes) {
        synchronized (mDocs) {
            mDocs.put(normalize(path), bytes);
        }
    }

    public List<Request> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    /** The requests with this method whose path contains the text. */
    public List<Request> getRequests(String method, String pathPart) {
        List<Request> found = new ArrayList<>();
        for (Request r : getRequests()) {
            if ((method == null || method.equals(r.method)) && (pathPart == null || r.path.contains(pathPart))) {
                found.add(r);
            }
        }
        return found;
    }

    public void clearRequests() {
        mRequests.clear();
    }

    static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        path = path.replaceAll("/{2,}", "/");
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean looksLikeCollection(String segment) {
        return segment.matches("[A-Za-z_]*[a-z]s") && !segment.endsWith("ss") && !segment.endsWith("us");
    }

    /** The document at the path, an item of the array at the parent (by id), or a field of the parent object. */
    private Object lookup(String path) {
        Object doc = mDocs.get(path);
        if (doc != null || "/".equals(path)) {
            return doc;
        }
        Object parentDoc = lookup(parent(path));
        String key = last(path);
        if (parentDoc instanceof ArrayNode) {
            int i = indexOfId((ArrayNode) parentDoc, key);
            return i < 0 ? null : ((ArrayNode) parentDoc).get(i);
        }
        if (parentDoc instanceof ObjectNode) {
            return ((ObjectNode) parentDoc).get(key);
        }
        return null;
    }

    /** The item whose "id" is the key; failing that, the first whose "uid", "..._id" or "...Id" field is. */
    private static int indexOfId(ArrayNode array, String id) {
        for (int i = 0; i < array.size(); i++) {
            JsonNode item = array.get(i);
            if (item != null && item.has("id") && id.equals(item.get("id").asText())) {
                return i;
            }
        }
        for (int i = 0; i < array.size(); i++) {
            JsonNode item = array.get(i);
            if (item == null || !item.isObject()) {
                continue;
            }
            Iterator<Map.Entry<String, JsonNode>> it = item.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> f = it.next();
                String name = f.getKey();
                if ((name.equals("uid") || name.endsWith("_id") || name.endsWith("Id")) && f.getValue().isValueNode()
                        && id.equals(f.getValue().asText())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Replaces (value != null) or removes (value == null) what lookup(path) finds; false when nothing is there. */
    private boolean replace(String path, Object value) {
        if (mDocs.containsKey(path)) {
            if (value == null) {
                mDocs.remove(path);
            } else {
                mDocs.put(path, value);
            }
            return true;
        }
        if ("/".equals(path)) {
            return false;
        }
        Object parentDoc = lookup(parent(path));
        String key = last(path);
        if (parentDoc instanceof ArrayNode) {
            ArrayNode array = (ArrayNode) parentDoc;
            int i = indexOfId(array, key);
            if (i < 0) {
                return false;
            }
            if (value == null) {
                array.remove(i);
            } else {
                array.set(i, toNode(value));
            }
            return true;
        }
        if (parentDoc instanceof ObjectNode && ((ObjectNode) parentDoc).has(key)) {
            if (value == null) {
                ((ObjectNode) parentDoc).remove(key);
            } else {
                ((ObjectNode) parentDoc).set(key, toNode(value));
            }
            return true;
        }
        return false;
    }

    private static JsonNode toNode(Object value) {
        return value instanceof JsonNode ? (JsonNode) value
                : MAPPER.getNodeFactory().textNode(new String((byte[]) value, StandardCharsets.UTF_8));
    }

    private static void merge(ObjectNode target, JsonNode patch) {
        Iterator<Map.Entry<String, JsonNode>> it = patch.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            JsonNode old = target.get(e.getKey());
            if (old instanceof ObjectNode && e.getValue() instanceof ObjectNode) {
                merge((ObjectNode) old, e.getValue());
            } else {
                target.set(e.getKey(), e.getValue());
            }
        }
    }

    private static void giveId(ArrayNode array, ObjectNode item) {
        JsonNode id = item.get("id");
        if (id != null && !id.isNull() && !(id.isNumber() && id.asLong() == 0) && !id.asText().isEmpty()) {
            return;
        }
        long max = 0;
        for (JsonNode n : array) {
            if (n.has("id") && n.get("id").canConvertToLong()) {
                max = Math.max(max, n.get("id").asLong());
            } else if (n.has("id") && n.get("id").asText().matches("\\d+")) {
                max = Math.max(max, Long.parseLong(n.get("id").asText()));
            }
        }
        item.put("id", max + 1);
    }

    private static final Pattern TERM = Pattern.compile(
            "\\G\\s*(\\w+)\\s+(eq|ne|gt|ge|lt|le|in|like)\\s+('(?:[^']|'')*'|\\S+)\\s*(?:and\\s+|$)");

    /** The array (or the items of the list) filtered, ordered and cut as the query asks; the rest as it is. */
    private static Object page(Object doc, Map<String, String> query) {
        JsonNode items = doc instanceof ObjectNode ? ((ObjectNode) doc).get("items") : doc instanceof ArrayNode ? (JsonNode) doc : null;
        if (!(items instanceof ArrayNode)) {
            return doc;
        }
        List<String[]> terms = new ArrayList<>();
        Matcher m = TERM.matcher(query.getOrDefault("$filter", ""));
        while (m.find()) {
            String value = m.group(3);
            terms.add(new String[] {m.group(1), m.group(2),
                    value.startsWith("'") ? value.substring(1, value.length() - 1).replace("''", "'") : value});
        }
        for (Map.Entry<String, String> p : query.entrySet()) {
            if (!p.getKey().startsWith("$") && !p.getValue().isEmpty() && hasField(items, p.getKey())) {
                terms.add(new String[] {p.getKey(), "text", p.getValue()});
            }
        }
        List<JsonNode> kept = new ArrayList<>();
        for (JsonNode item : items) {
            boolean holds = true;
            for (String[] t : terms) {
                holds &= holds(item.get(t[0]), t[1], t[2]);
            }
            if (holds) {
                kept.add(item);
            }
        }
        Comparator<JsonNode> order = (a, b) -> 0;
        for (String key : query.getOrDefault("$orderby", "").trim().split("\\s*,\\s*")) {
            String[] words = key.split("\\s+");
            Comparator<JsonNode> by = (a, b) -> compare(text(a.get(words[0])), text(b.get(words[0])));
            order = order.thenComparing(words.length > 1 && "desc".equals(words[1]) ? by.reversed() : by);
        }
        kept.sort(order);
        int offset = Math.max(0, queryInt(query, "$offset", 0));
        int limit = queryInt(query, "$limit", Integer.MAX_VALUE);
        ArrayNode cut = MAPPER.createArrayNode();
        for (int i = offset; i < kept.size() && i - offset < limit; i++) {
            cut.add(kept.get(i));
        }
        if (items == doc) {
            return cut;
        }
        ObjectNode list = MAPPER.createObjectNode();
        list.setAll((ObjectNode) doc);
        list.set("items", cut);
        if (!terms.isEmpty() && list.has("count")) {
            list.put("count", kept.size());
        }
        return list;
    }

    private static boolean hasField(JsonNode items, String name) {
        for (JsonNode item : items) {
            if (item.has(name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the field's value stands in the relation to the value ("text": equal as text). */
    private static boolean holds(JsonNode field, String op, String value) {
        String text = text(field);
        if (text == null) {
            return false;
        }
        switch (op) {
            case "text": return text.equals(value);
            case "like": return text.contains(value);
            case "in": return Arrays.stream(value.split(",")).anyMatch(v -> compare(text, v.trim()) == 0);
            case "eq": return compare(text, value) == 0;
            case "ne": return compare(text, value) != 0;
            case "gt": return compare(text, value) > 0;
            case "ge": return compare(text, value) >= 0;
            case "lt": return compare(text, value) < 0;
            default: return compare(text, value) <= 0;
        }
    }

    private static String text(JsonNode field) {
        return field == null || !field.isValueNode() || field.isNull() ? null : field.asText();
    }

    /** Numbers as numbers, other values as text; a missing value first. */
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException notNumbers) {
            return a.compareTo(b);
        }
    }

    private static int queryInt(Map<String, String> query, String name, int otherwise) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name).trim()) : otherwise;
        } catch (NumberFormatException notANumber) {
            return otherwise;
        }
    }

    /** The query's parameters, names and values URL-decoded. */
    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if ("POST".equals(method) && override != null) {
                method = override.toUpperCase();
            }
            String path = normalize(ex.getRequestURI().getPath());
            String query = ex.getRequestURI().getQuery();
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String bodyText = raw.length == 0 ? null : new String(raw, StandardCharsets.UTF_8);
            mRequests.add(new Request(method, path, query, bodyText));

            Object body = null;
            if (raw.length > 0) {
                boolean jsonType = contentType == null || contentType.contains("json") || contentType.startsWith("text/");
                if (jsonType) {
                    try {
                        body = MAPPER.readTree(raw);
                    } catch (IOException notJson) {
                        body = contentType != null && contentType.contains("json") ? null : raw;
                        if (body == null) {
                            send(ex, 400, error("STANDIN/BAD_JSON", "body is not JSON"));
                            return;
                        }
                    }
                } else {
                    body = raw;
                }
            }

            synchronized (mDocs) {
                Object doc = lookup(path);
                switch (method) {
                    case "GET":
                    case "HEAD":
                        if (doc == null) {
                            notFound(ex, path);
                        } else {
                            send(ex, 200, page(doc, params(ex.getRequestURI().getRawQuery())));
                        }
                        return;
                    case "DELETE":
                        if (doc == null) {
                            notFound(ex, path);
                        } else {
                            replace(path, null);
                            send(ex, 200, doc);
                        }
                        return;
                    case "PATCH":
                        if (doc == null) {
                            notFound(ex, path);
                        } else if (doc instanceof ObjectNode && body instanceof ObjectNode) {
                            merge((ObjectNode) doc, (JsonNode) body);
                            send(ex, 200, doc);
                        } else if (body != null) {
                            replace(path, body);
                            send(ex, 200, body);
                        } else {
                            send(ex, 200, doc);
                        }
                        return;
                    case "POST":
                        if (doc != null && body instanceof ObjectNode && ((ObjectNode) body).size() == 0) {
                            send(ex, 200, doc);
                            return;
                        }
                        if (doc instanceof ArrayNode || (doc == null && looksLikeCollection(last(path)))) {
                            ArrayNode array = doc instanceof ArrayNode ? (ArrayNode) doc : MAPPER.createArrayNode();
                            JsonNode item = body instanceof JsonNode ? (JsonNode) body : MAPPER.createObjectNode();
                            if (item instanceof ObjectNode) {
                                giveId(array, (ObjectNode) item);
                            }
                            array.add(item);
                            if (doc == null) {
                                mDocs.put(path, array);
                            }
                            send(ex, 201, item);
                            return;
                        }
                        if (doc instanceof ObjectNode && body instanceof ObjectNode) {
                            merge((ObjectNode) doc, (JsonNode) body);
                            send(ex, 200, doc);
                            return;
                        }
                        // fall through: POST writes like PUT
                    case "PUT":
                        if (body == null) {
                            if (doc == null) {
                                body = MAPPER.createObjectNode();
                            } else {
                                send(ex, 200, doc);
                                return;
                            }
                        }
                        if (!replace(path, body)) {
                            mDocs.put(path, body);
                        }
                        send(ex, doc == null ? 201 : 200, body);
                        return;
                    default:
                        send(ex, 405, error("STANDIN/METHOD_NOT_ALLOWED", method + " is not served"));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, error("STANDIN/INTERNAL", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static JsonNode error(String code, String message) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("code", code);
        node.put("message", message);
        return node;
    }

    private static void notFound(HttpExchange ex, String path) throws IOException {
        send(ex, 404, error("STANDIN/NOT_FOUND", "no document at " + path));
    }

    private static void send(HttpExchange ex, int code, Object doc) throws IOException {
        byte[] bytes;
        if (doc instanceof byte[]) {
            bytes = (byte[]) doc;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            bytes = MAPPER.writeValueAsBytes(doc);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
