package lib.json;

/**
 * The JSON classes' error: a missing key, a value of the wrong type or text that doesn't parse. Unchecked.
 */
public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
