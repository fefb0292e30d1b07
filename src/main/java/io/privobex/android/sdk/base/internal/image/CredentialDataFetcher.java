/*
 * Glide calls loadData, which builds a GET request for the key's URL and enqueues it. The OkHttp
 * callbacks then report back through the stored DataCallback, with either a wrapped body stream or
 * a failure. The fields hold the live call, body and stream across these steps. This lets cancel
 * stop the call and lets cleanup close what onResponse opened. call is volatile so that cancel,
 * run from another thread, sees the latest value.
 */
package io.privobex.android.sdk.base.internal.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches the image of one {@link CredentialKey} through the given HTTP client, so the request
 * carries whatever that client adds (SDK headers, cookies, cache). The stream is handed to Glide
 * as it arrives; cleanup closes it.
 */
class CredentialDataFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory clientFactory;
    private final CredentialKey key;
    private InputStream stream;
    private ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;
    private volatile Call call;

    CredentialDataFetcher(Call.Factory clientFactory, CredentialKey key) {
        this.clientFactory = clientFactory;
        this.key = key;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // A key whose URL did not parse has nothing to load.
        if (key.getKey() == null) {
            // The failure goes straight to the given callback; the callback field stays unset and
            // no call is created, so cancel does nothing.
            callback.onLoadFailed(new HttpException("Invalid image url: " + key));
            return;
        }
        this.callback = callback;
        Request request = new Request.Builder().url(key.getKey()).build();
        // Stored before enqueue, so a cancel arriving while the request is in flight can reach it.
        call = clientFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Also reached after cancel(), since a canceled OkHttp call reports failure with an
        // IOException.
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Kept even for an error status, so cleanup closes that body as well.
        responseBody = response.body();
        // Only a 2xx answer with a body is image data; any other status fails the load with it.
        if (response.isSuccessful() && responseBody != null) {
            // contentLength is -1 when the response does not declare a length.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
            callback.onDataReady(stream);
        } else {
            // The reason phrase and status code, for example 404, travel in the HttpException.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            // Closing a finished download can fail harmlessly.
        }
        if (responseBody != null) {
            // Closing the body releases the response even when no stream was handed out, as after
            // a non-2xx answer.
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
