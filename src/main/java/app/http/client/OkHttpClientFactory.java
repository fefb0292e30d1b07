package app.http.client;

import g.I;
import g.M;

public class OkHttpClientFactory {

    public static class Builder {

        public Builder setInterceptor(I interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setHttpClient(M client) {
            this.clientBuilder = client.q();
            return this;
        }

        private I interceptor;
        private M.a_2 clientBuilder;

        /**
         * Without setHttpClient this starts from the shared HttpUtils client; the interceptor is
         * added even if it was never set.
         */
        public M build() {
            if (clientBuilder == null) {
                clientBuilder = HttpUtils.getClient().q();
            }

            clientBuilder.a(interceptor);

            return clientBuilder.a();
        }
    }


}
