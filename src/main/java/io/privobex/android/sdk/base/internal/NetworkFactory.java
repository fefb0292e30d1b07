/*
 * Builds the SDK's HTTP stack. A static block hands HttpUtils a client configuration that sends an
 * SDK version header and the platform user agent over HTTP/1.1 only. Each Retrofit factory derives
 * a fresh client from HttpUtils.getClient() and adds its own authentication. registerModelLoader
 * routes Glide image loads for CredentialKey models through CredentialModelLoader, and
 * MainThreadExecutor posts work onto any given Handler.
 */
package io.privobex.android.sdk.base.internal;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.client.HttpUtils;
import app.net.interceptor.AuthInterceptor;
import app.net.interceptor.HeaderInterceptor;
import app.net.visitor.SupplierVisitor;

import com.bumptech.glide.Glide;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.identity.TokenAuthenticator;
import io.privobex.android.sdk.base.internal.image.CredentialKey;
import io.privobex.android.sdk.base.internal.image.CredentialModelLoader;

import retrofit2.Retrofit;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Executor;

public class NetworkFactory {
    static {
        // Runs once, when the class is first initialized, before any of the factory methods below
        // can execute.
        HttpUtils.initClient(HttpUtils.getClient().newBuilder()
                .addInterceptor(new HeaderInterceptor.HeaderBuilder()
                        .addHeader("X-SDK-Version", "Android v0.11.0")
                        .userAgent(System.getProperty("http.agent"))
                        .build())
                .protocols(Collections.singletonList(Protocol.HTTP_1_1)));
    }

    public static Retrofit createRetrofit(String baseUrl, Identity identity, Interceptor... interceptors) {
        return createRetrofit(baseUrl, identity, false, interceptors);
    }

    public static Retrofit createRetrofit(String baseUrl, Identity identity, boolean serializeNulls, Interceptor... interceptors) {
        // The auth interceptor attaches credentials from the identity to every request, and OkHttp
        // consults the authenticator when a response comes back 401.
        OkHttpClient.Builder builder = HttpUtils.getClient().newBuilder()
                .addInterceptor(new AuthInterceptor(new SupplierVisitor(identity)))
                .authenticator(new TokenAuthenticator(identity));
        // A null varargs array adds nothing. Caller interceptors run after the auth interceptor,
        // in the order given.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(serializeNulls ? retrofit2.converter.moshi.MoshiConverterFactory.create().withNullSerialization() : retrofit2.converter.moshi.MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * Images requested with this model go through CredentialModelLoader only once
     * registerModelLoader has run.
     */
    public static Object createCacheKey(String url) {
        return new CredentialKey(url);
    }

    public static void registerModelLoader() {
        // replace drops any loaders already registered for CredentialKey to InputStream and
        // installs this factory in their place. Credential.getContext() must already return a
        // usable context.
        Glide.get(Credential.getContext()).getRegistry()
                .replace(CredentialKey.class, InputStream.class, new CredentialModelLoader.CredentialModelLoaderFactory());
    }

    /**
     * Uses no Identity and no TokenAuthenticator. The API key header is added only when
     * Credential.getToken() is neither null nor empty, so requests may go out unauthenticated.
     */
    public static Retrofit createDefaultRetrofit() {
        OkHttpClient.Builder builder = HttpUtils.getClient().newBuilder();
        // The key is read once here. A token set later is not seen by the returned instance, which
        // keeps the client built at this point.
        String apiKey = Credential.getToken();
        if (!TextUtils.isEmpty(apiKey)) {
            builder.addInterceptor(new AuthInterceptor(new SupplierVisitor(new ApiKey(apiKey))));
        }

        return new Retrofit.Builder()
                .baseUrl("https://app.sample.example")
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * Despite its name, commands run on whichever thread owns the handler's looper. UserCache
     * passes a handler on its own background thread.
     */
    public static class MainThreadExecutor implements Executor {
        private final Handler handler;

        public MainThreadExecutor(@NonNull Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // post queues the command without waiting, and its boolean result is ignored. A
            // command posted after the looper has quit is therefore dropped without notice.
            handler.post(command);
        }
    }
}
