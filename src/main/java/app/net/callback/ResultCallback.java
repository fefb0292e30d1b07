/*
 * Extends Callback with onData, a further hook that also receives a data value.
 */
package app.net.callback;

import app.net.result.ApiError;

public interface ResultCallback<T, E extends ApiError> extends Callback<T, E> {
    void onData(T data);
}
