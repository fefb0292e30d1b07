/*
 * Produces an OkHttpClient derived from a given or shared base client, optionally with one extra
 * interceptor.
 */
package app.http.client;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static class Builder {

        public Builder setInterceptor(Interceptor interceptor) {
            // Only one interceptor is kept; a second call replaces the first.
            this.interceptor = interceptor;
            return this;
        }

        public Builder setHttpClient(OkHttpClient client) {
            this.clientBuilder = client.newBuilder();
            return this;
        }

        private Interceptor interceptor;
        private OkHttpClient.Builder clientBuilder;

        /**
         * Without setHttpClient this starts from the shared HttpUtils client; the interceptor is
         * added only if it was set.
         */
        public OkHttpClient build() {
            if (clientBuilder == null) {
                clientBuilder = HttpUtils.getClient().newBuilder();
            }

            // Copying a freshly built client keeps clientBuilder unchanged, so each build adds the
            // interceptor once, to a new copy.
            final OkHttpClient.Builder httpBuilder = clientBuilder.build().newBuilder();
            if (interceptor != null) {
                httpBuilder.addInterceptor(interceptor);
            }

            return httpBuilder.build();
        }
    }


}
