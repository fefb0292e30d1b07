/*
 * Adds a fixed set of headers to every outgoing OkHttp request. HeaderBuilder collects name-value
 * pairs, build wraps them in an interceptor, and intercept copies each pair onto a rebuilt request
 * before proceeding.
 */
package app.net.interceptor;

import androidx.collection.SimpleArrayMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    private final SimpleArrayMap<String, String> headers;

    private HeaderInterceptor(SimpleArrayMap<String, String> headers) {
        this.headers = headers;
    }

    public int headerCount() {
        if (null == headers) {
            return 0;
        }
        return headers.size();
    }

    @Override
    public Response intercept(Interceptor.Chain i) throws IOException {
        Request.Builder builder = i.request().newBuilder();
        for (int loop = 0; loop < headers.size(); loop++) {
            String key = headers.keyAt(loop);
            String value = headers.valueAt(loop);
            // header() replaces any value the request already has under that name, so these
            // headers win over ones set earlier.
            builder.header(key, value);
        }
        return i.proceed(builder.build());
    }

    public static class HeaderBuilder {
        private final SimpleArrayMap<String, String> headers = new SimpleArrayMap<>();

        public HeaderBuilder accept(String value) {
            addHeader("Accept", value);
            return this;
        }

        public HeaderBuilder addHeader(String name, String value) {
            // Putting the same name twice keeps only the last value. build hands over this same
            // map, so headers added after build also reach interceptors already built.
            this.headers.put(name, value);
            return this;
        }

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
