package lib.json;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

/**
 * A JSON array, wrapping Android's org.json like ApiResponse: nested values come out wrapped, errors as JsonException.
 */
public final class JsonArray {
    private final JSONArray json;

    public JsonArray() {
        json = new JSONArray();
    }

    public JsonArray(String text) {
        try {
            json = new JSONArray(text);
        } catch (JSONException | NullPointerException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public JsonArray(Collection<?> items) {
        json = (JSONArray) ApiResponse.toJson(items);
    }

    /** A copy of a JsonArray, a Java array or collection, or the array that a text holds. */
    public JsonArray(Object value) {
        if (value instanceof String) {
            json = new JsonArray((String) value).json;
        } else if (value instanceof JSONArray) {
            json = (JSONArray) value;
        } else if (value instanceof JsonArray) {
            json = new JSONArray();
            JSONArray source = ((JsonArray) value).json;
            for (int k = 0; k < source.length(); k++) json.put(source.opt(k));
        } else if (value instanceof Collection || (value != null && value.getClass().isArray())) {
            json = (JSONArray) ApiResponse.toJson(value);
        } else {
            throw new JsonException("not a JSON array: " + value);
        }
    }

    /** Bridge for libraries that hand over plain org.json arrays. */
    public JsonArray(JSONArray json) {
        this.json = json == null ? new JSONArray() : json;
    }

    public JSONArray toJSONArray() {
        return json;
    }

    public int length() {
        return json.length();
    }

    public Object get(int index) {
        try {
            return ApiResponse.wrap(json.get(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public ApiResponse getJSONObject(int index) {
        try {
            return new ApiResponse(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public JsonArray getJSONArray(int index) {
        try {
            return new JsonArray(json.getJSONArray(index));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public Object opt(int index) {
        return ApiResponse.wrap(json.opt(index));
    }

    public ApiResponse optJSONObject(int index) {
        org.json.JSONObject object = json.optJSONObject(index);
        return object == null ? null : new ApiResponse(object);
    }

    public String optString(int index) {
        return json.optString(index);
    }

    public JsonArray put(Object value) {
        json.put(ApiResponse.toJson(value));
        return this;
    }

    public JsonArray put(boolean value) {
        json.put(value);
        return this;
    }

    public Object remove(int index) {
        return ApiResponse.wrap(json.remove(index));
    }

    @Override
    public String toString() {
        return json.toString();
    }

    // ---- the names the callers use for the same operations
    public int a() { return length(); }
    public Object a(int index) { return get(index); }
    public JsonArray a(Object value) { return put(value); }
    public JsonArray e(int index) { return getJSONArray(index); }
    public ApiResponse f(int index) { return getJSONObject(index); }
    public String h(int index) { return getString(index); }
    public Object j(int index) { return opt(index); }
    public ApiResponse o(int index) { return optJSONObject(index); }
    public String q(int index) { return optString(index); }
    public int size() { return length(); }
    public ApiResponse getJsonObject(int index) { return getJSONObject(index); }
    public ApiResponse getObject(int index) { return getJSONObject(index); }
    public ApiResponse getApiResponse(int index) { return getJSONObject(index); }
    public ApiResponse optJsonObject(int index) { return optJSONObject(index); }
    public ApiResponse optObject(int index) { return optJSONObject(index); }
}
