package app.net.interceptor;

import a.e.k;

import g.I;
import g.P;
import g.V;

import java.io.IOException;

public class HeaderInterceptor implements I {
    private final k<String, String> headers;

    private HeaderInterceptor(k<String, String> headers) {
        this.headers = headers;
    }

    public int headerCount() {
        if (null == headers) {
            return 0;
        }
        return headers.size();
    }

    @Override
    public V a(I.a_2 i) throws IOException {
        P.a_2 builder = i.s().f();
        // headers is never null here, because the only constructor call passes the builder's
        // non-null collection. Entries are applied in index order.
        for (int loop = 0; loop < headers.size(); loop++) {
            String key = headers.b(loop);
            String value = headers.d(loop);
            builder.b(key, value);
        }
        return i.a(builder.a());
    }

    public static class HeaderBuilder {
        private final k<String, String> headers = new k<>();

        public HeaderBuilder accept(String value) {
            addHeader("Accept", value);
            return this;
        }

        public HeaderBuilder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        /**
         * Hands over the builder's own collection without copying, so later addHeader calls also
         * change interceptors already built.
         */
        public HeaderInterceptor build() {
            return new HeaderInterceptor(headers);
        }

        public HeaderBuilder contentType(String value) {
            addHeader("Content-Type", value);
            return this;
        }

        public HeaderBuilder userAgent(String value) {
            addHeader("User-Agent", value);
            return this;
        }
    }
}
