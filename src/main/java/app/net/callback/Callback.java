/*
 * Reports an outcome through onSuccess with data or onError with an ApiError subtype.
 */
package app.net.callback;

import app.net.result.ApiError;

public interface Callback<T, E extends ApiError> {
    void onSuccess(T data);

    void onError(E error);
}
