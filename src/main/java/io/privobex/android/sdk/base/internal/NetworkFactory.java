package io.privobex.android.sdk.base.internal;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.H;

import app.http.client.HttpUtils;
import app.net.interceptor.AuthInterceptor;
import app.net.interceptor.HeaderInterceptor;
import app.net.visitor.SupplierVisitor;

import b.b.a.d_2;

import g.I;
import g.M;
import g.N;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.identity.TokenAuthenticator;
import io.privobex.android.sdk.base.internal.image.CredentialKey;
import io.privobex.android.sdk.base.internal.image.CredentialModelLoader;

import j.x;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Executor;

public class NetworkFactory {
    static {
        // Runs once, the first time NetworkFactory is used, before any Retrofit instance is built
        // here. The version in X-SDK-Version must match the one in SdkConstants.userAgent.
        HttpUtils.initClient(HttpUtils.getClient().q()
                .a(new HeaderInterceptor.HeaderBuilder()
                        .addHeader("X-SDK-Version", "Android v0.11.0")
                        .userAgent(System.getProperty("http.agent"))
                        .build())
                .b(Collections.singletonList(N.HTTP_1_1)));
    }

    /**
     * Same as the overload below, with serializeNulls false.
     */
    public static x createRetrofit(String baseUrl, Identity identity, I... interceptors) {
        return createRetrofit(baseUrl, identity, false, interceptors);
    }

    public static x createRetrofit(String baseUrl, Identity identity, boolean serializeNulls, I... interceptors) {
        // The identity's auth interceptor and TokenAuthenticator are added before any caller
        // interceptors, so those come after it in the chain.
        M.a_2 builder = HttpUtils.getClient().q()
                .a(new AuthInterceptor(new SupplierVisitor(identity)))
                .a(new TokenAuthenticator(identity));
        // A null varargs array is accepted and adds nothing.
        if (interceptors != null) {
            for (I interceptor : interceptors) {
                builder.a(interceptor);
            }
        }

        return new x.a_2()
                .a(baseUrl)
                .a(serializeNulls ? j.a.a.a_2.b().d() : j.a.a.a_2.b())
                .a(builder.a())
                .a();
    }

    public static Object createCacheKey(String url) {
        return new CredentialKey(url);
    }

    /**
     * After this, keys made by createCacheKey are loaded through CredentialModelLoader as
     * InputStreams. Credential.getContext() must already be available.
     */
    public static void registerModelLoader() {
        d_2.a(Credential.getContext()).h()
                .c(CredentialKey.class, InputStream.class, new CredentialModelLoader.CredentialModelLoaderFactory());
    }

    /**
     * Uses no Identity and no TokenAuthenticator. The API key header is added only when
     * Credential.getApiKey() is neither null nor empty, so requests may go out unauthenticated.
     */
    public static x createDefaultRetrofit() {
        M.a_2 builder = HttpUtils.getClient().q();
        String apiKey = Credential.getApiKey();
        if (!TextUtils.isEmpty(apiKey)) {
            builder.a(new AuthInterceptor(new SupplierVisitor(new ApiKey(apiKey))));
        }

        return new x.a_2()
                .a("https://app.sample.example")
                .a(j.a.a.a_2.b())
                .a(builder.a())
                .a();
    }

    /**
     * Runs each command on the thread of the given handler's Looper, which need not be the main
     * thread; UserCache passes its own background handler.
     */
    public static class MainThreadExecutor implements Executor {
        private final Handler handler;

        public MainThreadExecutor(@H Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(@H Runnable command) {
            // Handler.post returns false and drops the command once that Looper has quit.
            handler.post(command);
        }
    }
}
