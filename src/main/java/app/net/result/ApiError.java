/*
 * Carries an error id, an optional message and an optional typed payload, and renders them as one
 * line of text through describe.
 */
package app.net.result;

import androidx.annotation.Nullable;

public class ApiError<T> {
    public int errorId;
    public String message;
    public T payload;

    public ApiError(int errorId) {
        this(errorId, null, null);
    }

    public ApiError(int errorId, @Nullable String message) {
        this(errorId, message, null);
    }

    public ApiError(int errorId, @Nullable String message, @Nullable T payload) {
        this.payload = payload;
        this.errorId = errorId;
        this.message = message;
    }

    /**
     * Builds text such as " (NetworkException, errorId: 3, message: null) ", using the runtime
     * subclass name; a null message prints as null and a null payload adds nothing.
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();

        sb.append(" (")
                .append(this.getClass().getSimpleName())
                .append(", errorId: ").append(this.errorId)
                .append(", message: ").append(this.message);

        if (null != this.payload) {
            sb.append(", errorObj: ");

            // A payload that is itself an ApiError is described recursively, nesting its
            // parentheses inside this one.
            if (this.payload instanceof ApiError) {
                sb.append(((ApiError) (this.payload)).describe());
            } else {
                sb.append(this.payload.toString());
            }
        }

        sb.append(") ");

        return sb.toString();
    }
}
