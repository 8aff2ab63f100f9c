/*
 * Checks the request layer through ItemRequest, a GsonRequest bound to the small Item type. The
 * tests cover full URLs with form-encoded query parameters, queue order, the charset taken from
 * the response headers, parsing into a stored result with the success callback, the JSON parser
 * stepping down root keys, and the JSON request body. Each test builds its own request or parser,
 * so the tests share no state.
 */
package app.request;

import static org.junit.Assert.*;

import app.body.JsonRequestBody;
import app.response.JsonResponseParser;
import app.response.ResponseParser;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Public fields named name and count, so Gson can fill them straight from the JSON keys of the
     * same names.
     */
    public static class Item {
        public String name;
        public int count;
    }

    static class ItemRequest extends GsonRequest<Item, Item> {
        /**
         * Item.class is the type the response body is parsed into.
         */
        ItemRequest(String url) { super(url, Item.class); }
    }

    /**
     * Gives the parsers UTF-8 bytes, as a body read from the network would arrive.
     */
    private static ByteArrayInputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fullUrlEncodesParamValues() {
        ItemRequest r = new ItemRequest("http://host/path");
        // With no parameters the URL comes back as given, with no trailing "?".
        assertEquals("http://host/path", r.getFullUrl(true));
        r.params.put("q", "a b&c");
        // The space becomes "+" and "&" becomes "%26", so the value cannot split into a second
        // parameter.
        assertEquals("http://host/path?q=a+b%26c", r.getFullUrl(true));
        assertEquals("http://host/path", r.getFullUrl(false));
    }

    @Test
    public void queueOrderIsPriorityThenSequence() {
        List<ItemRequest> all = new ArrayList<>();
        // Traced: HIGH entries come first and tie on priority, so the lower sequence wins (u1 then
        // u3). NORMAL u2 follows, and LOW u0 comes last.
        Request.Priority[] p = {Request.Priority.LOW, Request.Priority.HIGH, Request.Priority.NORMAL, Request.Priority.HIGH};
        for (int i = 0; i < p.length; i++) {
            ItemRequest r = new ItemRequest("u" + i);
            r.priority = p[i];
            r.sequence = i;
            all.add(r);
        }
        // The queue orders by the requests' own compareTo, so this checks Request's ordering and
        // not the test's.
        PriorityQueue<ItemRequest> q = new PriorityQueue<>(all);
        StringBuilder order = new StringBuilder();
        while (!q.isEmpty()) order.append(q.poll().url).append(' ');
        assertEquals("u1 u3 u2 u0 ", order.toString());
    }

    @Test
    public void charsetComesFromContentType() {
        ItemRequest r = new ItemRequest("u");
        assertEquals("utf-8", r.getCharset());
        // The charset parameter after ";" is returned as written, with its case kept.
        r.responseHeaders.put("Content-Type", Collections.singletonList("application/json; charset=ISO-8859-1"));
        assertEquals("ISO-8859-1", r.getCharset());
    }

    @Test
    public void parseResponseStoresResultAndCallsSuccess() throws Exception {
        final Item[] seen = new Item[1];
        ItemRequest r = new ItemRequest("u") {
            @Override public void onSuccess(Item response) { seen[0] = response; }
        };
        r.parseResponse(stream("{\"name\":\"a\",\"count\":3}"));
        assertEquals("a", seen[0].name);
        // The very object passed to onSuccess is kept as the stored result.
        assertSame(seen[0], r.response.result);

        // A body that breaks off while read fails the request instead of giving the last answer again
        seen[0] = null;
        InputStream broken = new InputStream() {
            @Override public int read() throws IOException { throw new IOException("connection reset"); }
        };
        // The stream throws on its first read, so nothing can be parsed.
        assertThrows(IOException.class, () -> r.parseResponse(broken));
        assertNull(seen[0]);
    }

    @Test
    public void jsonParserStepsDownRootKeys() throws Exception {
        JsonResponseParser<Item> parser = new JsonResponseParser<>(Item.class);
        parser.rootKeys = new String[] {"data", "item"};
        // Keys are followed in array order: first "data", then "item" inside it.
        Item item = parser.parse(stream("{\"data\":{\"item\":{\"name\":\"x\",\"count\":2}}}"));
        assertEquals("x", item.name);
        assertEquals(2, item.count);

        // A root key that holds no object leaves the whole body to be read
        parser.rootKeys = new String[] {"data"};
        // "data" holds an array, so the parser reads the outer object, whose top-level name is
        // "y".
        assertEquals("y", parser.parse(stream("{\"data\":[1],\"name\":\"y\"}")).name);

        JsonResponseParser<Item> plain = new JsonResponseParser<>(Item.class);
        // Text that is not JSON gives null, not an exception.
        assertNull(plain.parse(stream("not json")));
    }

    @Test
    public void jsonBodyKeepsHtmlCharacters() {
        JsonRequestBody body = new JsonRequestBody(Collections.singletonMap("k", "<a=b&c>"));
        assertEquals("{\"k\":\"<a=b&c>\"}", body.toText());
        assertEquals("application/json", body.getContentType());
        // A null map counts as an empty body.
        assertTrue(new JsonRequestBody(null).isEmpty());
    }
}
