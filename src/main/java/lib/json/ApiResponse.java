/*
 * Wraps one org.json JSONObject and turns each checked JSONException into an unchecked
 * JsonException. Getters return nested JSONObject and JSONArray values as ApiResponse and
 * JsonArray wrappers over the same data, and put converts Java values with toJson: maps and beans
 * become objects, collections and arrays become arrays, recursively. The opt* getters never throw
 * and fall back to org.json's defaults, while get* throw for missing or mistyped keys. Many short
 * aliases forward to these methods, so behaviour lives only in the named methods; wrap and toJson
 * are shared with JsonArray.
 */
package lib.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object. It wraps Android's org.json: parsing, coercion, the opt* defaults and the text come from there;
 * nested objects and arrays come out wrapped (sharing the same data), and every JSONException comes out as a
 * JsonException. The one-letter and alias names are the names the callers use for the same operations.
 */
public final class ApiResponse {
    /**
     * The one backing object; toJSONObject and the nested wrappers expose it, so a change through
     * any of them shows in all.
     */
    private final JSONObject json;

    public ApiResponse() {
        json = new JSONObject();
    }

    public ApiResponse(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            // Parse failures and a NullPointerException during parsing both leave as JsonException
            // with the same message.
            throw new JsonException(e.getMessage(), e);
        }
    }

    public ApiResponse(Map<?, ?> map) {
        json = new JSONObject();
        // Keys go through String.valueOf, so a null key becomes the key "null"; values go through
        // put and are converted like any other value.
        for (Map.Entry<?, ?> e : map.entrySet()) put(String.valueOf(e.getKey()), e.getValue());
    }

    /** A copy holding only the given keys. */
    public ApiResponse(ApiResponse source, String[] names) {
        try {
            // org.json copies only the listed names the source has; missing names are skipped.
            json = new JSONObject(source.json, names);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /** Bridge for libraries that hand over plain org.json objects. */
    public ApiResponse(JSONObject json) {
        // A null object gives an empty one, so the wrapper always has data to work on.
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject toJSONObject() {
        return json;
    }

    // ---- throwing getters
    public Object get(String name) {
        try {
            // A nested object or array comes back wrapped; other values come back as org.json
            // stores them.
            return wrap(json.get(name));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public boolean getBoolean(String name) {
        try {
            // org.json coerces where it can: the string "true" gives true, while a value it cannot
            // read as boolean throws.
            return json.getBoolean(name);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public double getDouble(String name) {
        try {
            return json.getDouble(name);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /**
     * org.json coerces numbers here, so a stored 2.9 or "2.9" gives 2.
     */
    public int getInt(String name) {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public long getLong(String name) {
        try {
            return json.getLong(name);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public String getString(String name) {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public JsonArray getJSONArray(String name) {
        try {
            return new JsonArray(json.getJSONArray(name));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public ApiResponse getJSONObject(String name) {
        try {
            return new ApiResponse(json.getJSONObject(name));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    // ---- queries
    public boolean has(String name) {
        return json.has(name);
    }

    public boolean isNull(String name) {
        return json.isNull(name);
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public int length() {
        return json.length();
    }

    public Object remove(String name) {
        // null when the key was absent; a removed nested value comes back wrapped.
        return wrap(json.remove(name));
    }

    // ---- optional getters
    public boolean optBoolean(String name) {
        return json.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    public double optDouble(String name) {
        return json.optDouble(name);
    }

    public double optDouble(String name, double fallback) {
        return json.optDouble(name, fallback);
    }

    public int optInt(String name) {
        return json.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    /** "" when the key is missing, "null" when its value is JSON null. */
    public String optString(String name) {
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public JsonArray optJSONArray(String name) {
        JSONArray array = json.optJSONArray(name);
        // null both when the key is missing and when its value is not an array.
        return array == null ? null : new JsonArray(array);
    }

    public ApiResponse optJSONObject(String name) {
        JSONObject object = json.optJSONObject(name);
        // null both when the key is missing and when its value is not an object.
        return object == null ? null : new ApiResponse(object);
    }

    // ---- writers
    public ApiResponse put(String name, boolean value) {
        // The primitive is boxed and passes through toJson unchanged, so all writers share the one
        // Object path.
        return put(name, (Object) value);
    }

    public ApiResponse put(String name, int value) {
        return put(name, (Object) value);
    }

    public ApiResponse put(String name, long value) {
        return put(name, (Object) value);
    }

    public ApiResponse put(String name, double value) {
        return put(name, (Object) value);
    }

    /** A Collection or array is stored as a JSON array, a Map or bean as a JSON object (a bean by its getters). */
    public ApiResponse put(String name, Object value) {
        try {
            // org.json rejects NaN and infinite doubles with a JSONException, and a null value
            // removes the key instead of storing JSON null.
            json.put(name, toJson(value));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
        return this;
    }

    // ---- text
    @Override
    public String toString() {
        return json.toString();
    }

    public String toString(int indentSpaces) {
        try {
            // Pretty-prints with the given indent per level; org.json's toString without arguments
            // gives compact text.
            return json.toString(indentSpaces);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    // ---- the names the callers use for the same operations
    public Object a(String name) { return get(name); }
    public boolean b(String name) { return getBoolean(name); }
    public double c(String name) { return getDouble(name); }
    public int d(String name) { return getInt(name); }
    public JsonArray e(String name) { return getJSONArray(name); }
    public ApiResponse f(String name) { return getJSONObject(name); }
    public long g(String name) { return getLong(name); }
    public String h(String name) { return getString(name); }
    public boolean i(String name) { return has(name); }
    public boolean j(String name) { return isNull(name); }
    public boolean l(String name) { return optBoolean(name); }
    public int n(String name) { return optInt(name); }
    public JsonArray o(String name) { return optJSONArray(name); }
    public ApiResponse p(String name) { return optJSONObject(name); }
    public String r(String name) { return optString(name); }
    /**
     * Overloads of a are told apart by parameter types: one String is get, an int is the indented
     * text, and a String with a fallback is the matching opt call.
     */
    public String a(int indentSpaces) { return toString(indentSpaces); }
    public String a(String name, String fallback) { return optString(name, fallback); }
    public boolean a(String name, boolean fallback) { return optBoolean(name, fallback); }
    public int a(String name, int fallback) { return optInt(name, fallback); }
    /**
     * There is no long fallback overload, so a long fallback widens to double and this optDouble
     * form is chosen.
     */
    public double a(String name, double fallback) { return optDouble(name, fallback); }
    public int b() { return length(); }
    public ApiResponse b(String name, boolean value) { return put(name, value); }
    public ApiResponse b(String name, int value) { return put(name, value); }
    /**
     * There is no long overload of b either; a long argument widens to double and is stored as a
     * Double.
     */
    public ApiResponse b(String name, double value) { return put(name, value); }
    public ApiResponse c(String name, Object value) { return put(name, value); }
    public int size() { return length(); }
    public JsonArray getJsonArray(String name) { return getJSONArray(name); }
    /**
     * Unlike the one-argument getString, this form never throws for a missing key; it returns the
     * fallback.
     */
    public String getString(String name, String fallback) { return optString(name, fallback); }
    public String optStringOrDefault(String name, String fallback) { return optString(name, fallback); }
    public JsonArray optJsonArray(String name) { return optJSONArray(name); }
    public JsonArray optArray(String name) { return optJSONArray(name); }
    /**
     * Returns null for a missing child, where getJSONObject throws.
     */
    public ApiResponse getChild(String name) { return optJSONObject(name); }
    public ApiResponse putInt(String name, int value) { return put(name, value); }
    public ApiResponse putLong(String name, long value) { return put(name, value); }
    /**
     * Despite its name it takes any value and converts it through toJson like put.
     */
    public ApiResponse putString(String name, Object value) { return put(name, value); }
    public ApiResponse putObject(String name, Object value) { return put(name, value); }
    public ApiResponse putValue(String name, Object value) { return put(name, value); }

    // ---- conversions shared with JsonArray
    static Object wrap(Object value) {
        // Only org.json containers are wrapped; strings, numbers, booleans, JSONObject.NULL and
        // null pass unchanged.
        if (value instanceof JSONObject) return new ApiResponse((JSONObject) value);
        if (value instanceof JSONArray) return new JsonArray((JSONArray) value);
        return value;
    }

    static Object toJson(Object value) {
        // These values org.json already accepts; null then makes put remove the key, while
        // JSONObject.NULL stores an explicit JSON null.
        if (value == null || value == JSONObject.NULL || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        // The wrapped object itself is stored, not a copy, so later changes to the wrapper show
        // inside this one.
        if (value instanceof ApiResponse) return ((ApiResponse) value).json;
        if (value instanceof JsonArray) return ((JsonArray) value).toJSONArray();
        // A Character or enum is stored as its toString text, for an enum its name unless toString
        // is overridden.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        // A map is converted key by key through the Map constructor, so its nested values are
        // converted too.
        if (value instanceof Map) return new ApiResponse((Map<?, ?>) value).json;
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            // Each element is converted recursively; a null element is kept as a null entry.
            for (Object item : (Collection<?>) value) array.put(toJson(item));
            return array;
        }
        // Reflection over java.lang.reflect.Array handles arrays of primitives as well, which a
        // cast to Object[] could not.
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int k = 0; k < Array.getLength(value); k++) array.put(toJson(Array.get(value, k)));
            return array;
        }
        // Anything else is read as a bean through its public getters.
        return bean(value);
    }

    /** An object by its public getters: getName() / isName() become "name". */
    private static JSONObject bean(Object value) {
        JSONObject object = new JSONObject();
        // getMethods lists public methods only, inherited ones included.
        for (Method m : value.getClass().getMethods()) {
            String n = m.getName();
            // skip is the prefix length, 3 for get and 2 for is; 0 means the method is no getter.
            int skip = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            // Skipped are a bare get or is, methods with parameters, static and void methods, and
            // Object's own, such as getClass. Example: getUserName gives "userName" and isActive
            // gives "active".
            if (skip == 0 || n.length() == skip || m.getParameterTypes().length > 0 || Modifier.isStatic(m.getModifiers())
                    || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
                continue;
            }
            String key = Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1);
            try {
                Object v = m.invoke(value);
                // A getter returning null adds no key; other values are converted recursively.
                if (v != null) object.put(key, toJson(v));
            } catch (ReflectiveOperationException | JSONException e) {
                // A failing getter or put ends as JsonException naming the key and the class.
                throw new JsonException("cannot convert " + key + " of " + value.getClass().getSimpleName(), e);
            }
        }
        return object;
    }
}
