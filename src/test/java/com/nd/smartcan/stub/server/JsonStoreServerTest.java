/*
 * Tests the JSON store server's list queries against four seeded goods, whose ids, status, price
 * and tag_id values drive every expected answer. setUp seeds the list before listen and tearDown
 * stops the server. Each check goes through ids, which fetches one query, keeps the whole JSON
 * answer in last for the count checks, and returns the item ids in the order the server sent them.
 */
package com.nd.smartcan.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The store's rules for a list: $filter, plain parameters, $orderby, and the count with paging. */
public class JsonStoreServerTest {

    private final JsonStoreServer server = new JsonStoreServer();
    /**
     * Holds the most recent answer from ids, so a count assertion must come right after the ids
     * call it checks.
     */
    private JsonNode last;

    @Before
    public void setUp() throws Exception {
        // The seeded count is 4, and the tests below expect count to reflect the filtered total
        // instead of this stored number.
        server.put("/shop/goods", "{\"count\": 4, \"items\": ["
                + "{\"id\": 1, \"name\": \"Blue pen\", \"status\": 0, \"price\": 9, \"tag_id\": 2},"
                + "{\"id\": 2, \"name\": \"Red pen\", \"status\": 1, \"price\": 10, \"tag_id\": 1},"
                + "{\"id\": 3, \"name\": \"Tom's scarf\", \"status\": 2, \"price\": 30, \"tag_id\": 1},"
                + "{\"id\": 4, \"name\": \"Biscuits\", \"status\": 3, \"price\": 4, \"tag_id\": 2}]}");
        server.listen(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsAnswerTheirFilterOrderAndParameters() throws Exception {
        assertEquals("[1, 2]", ids("$filter=" + enc("name like 'pen'")));
        // A doubled single quote inside the literal stands for one quote, so this matches only the
        // scarf item.
        assertEquals("[3]", ids("$filter=" + enc("name like 'Tom''s'")));
        assertEquals("[4]", ids("$filter=" + enc("status eq 3")));
        // Status ne 0 keeps items 2, 3 and 4, and price lt 30 then drops item 3, whose price is
        // exactly 30.
        assertEquals("[2, 4]", ids("$filter=" + enc("status ne 0 and price lt 30")));
        assertEquals("[1, 2]", ids("$filter=" + enc("price gt 4 and price le 10")));
        // Status in 1,2 keeps items 2 and 3, and only item 3 has price ge 30, so count falls to 1.
        assertEquals("[3]", ids("$filter=" + enc("status in 1,2 and price ge 30")));
        assertEquals(1, last.get("count").asInt());
        // Sorting by tag_id 1 first gives items 3 (30) and 2 (10) by price descending, then tag_id
        // 2 gives items 1 (9) and 4 (4).
        assertEquals("[3, 2, 1, 4]", ids("$orderby=" + enc("tag_id asc,price desc")));
        // Only tag_id narrows the list here: the page and fields parameters and an empty name are
        // expected to leave items 1 and 4.
        assertEquals("[1, 4]", ids("tag_id=2&page=1&name=&fields=id"));
        // With tag_id 1 sorted by price descending the list is [3, 2], and offset 1 with limit 1
        // keeps item 2; count stays 2, the total before paging.
        assertEquals("[2]", ids("tag_id=1&$orderby=" + enc("price desc") + "&$offset=1&$limit=1"));
        assertEquals(2, last.get("count").asInt());
        assertEquals("[1]", ids("$limit=1"));
        assertEquals(4, last.get("count").asInt());
    }

    /**
     * The base URL is read back from the running server because listen was given 0 as its port.
     */
    private String ids(String query) throws Exception {
        last = new ObjectMapper().readTree(new URL(server.getBaseUrl() + "/shop/goods?" + query));
        List<Integer> ids = new ArrayList<>();
        for (JsonNode item : last.get("items")) {
            ids.add(item.get("id").asInt());
        }
        return ids.toString();
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
