/*
 * Tests the library's JSON object and array types through three contracts: parsing text and
 * printing it back, lookups that throw versus lookups that fall back, and storing Java objects.
 * Each test builds a document from text or by put, then reads it back, often after printing and
 * parsing it again.
 */
package lib.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

public class JsonRulesTest {
    /**
     * Three getters, one of them boolean; the last test expects keys "name", "count" and "free"
     * from them.
     */
    public static class Item {
        public String getName() { return "a"; }
        public int getCount() { return 2; }
        public boolean isFree() { return true; }
    }

    @Test
    public void parseAndTextRoundTripKeepsNesting() {
        String text = "{\"data\":{\"list\":[{\"id\":1},{\"id\":2}],\"name\":\"x\"},\"status\":200}";
        ApiResponse response = new ApiResponse(text);
        // Exact text equality requires the printed keys to keep their input order and nesting.
        assertEquals(text, response.toString());
        ApiResponse data = response.p("data");
        JsonArray list = data.o("list");
        assertTrue(list.a(1) instanceof ApiResponse);
        assertEquals(2, ((ApiResponse) list.a(1)).n("id"));
        data.put("name", "y");
        // The change made through the nested object must show in the parent's printed text.
        assertEquals("y", new ApiResponse(response.toString()).f("data").r("name"));
    }

    @Test
    public void getThrowsOnAMissingKeyWhileOptGivesItsDefault() {
        ApiResponse response = new ApiResponse("{\"a\":null,\"n\":\"12\"}");
        try {
            // A missing key must throw, and so must an index past the end of an empty array.
            response.getInt("missing");
            fail();
        } catch (JsonException expected) {
        }
        try {
            new JsonArray("[]").getJSONObject(0);
            fail();
        } catch (JsonException expected) {
        }
        // These lookups must not throw: the string "12" must read as the number 12, the JSON null
        // as the text "null", and missing keys as the defaults shown.
        assertEquals(12, response.d("n"));
        assertEquals(-1, response.a("missing", -1));
        assertEquals(null, response.o("missing"));
        assertEquals("", response.r("missing"));
        assertEquals("null", response.r("a"));
        assertEquals("F", response.a("missing", "F"));
        assertFalse(response.i("missing"));
    }

    @Test
    public void aListOfBeansIsStoredAsAnArrayOfObjects() {
        ApiResponse response = new ApiResponse().put("items", Arrays.asList(new Item(), new Item()));
        // Printing and parsing again checks the stored form, not only the in-memory objects.
        JsonArray items = new ApiResponse(response.toString()).getJSONArray("items");
        assertEquals(2, items.length());
        ApiResponse first = items.getJSONObject(0);
        assertEquals("a", first.getString("name"));
        assertEquals(2, first.getInt("count"));
        assertTrue(first.getBoolean("free"));
    }
}
