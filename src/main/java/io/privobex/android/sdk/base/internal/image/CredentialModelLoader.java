package io.privobex.android.sdk.base.internal.image;

import b.b.a.d.c.u;
import b.b.a.d.c.v;
import b.b.a.d.c.y;
import b.b.a.d.l;

import app.http.client.HttpUtils;

import g.j_2;

import java.io.InputStream;

/**
 * CredentialModelLoader loads images for a {@link CredentialKey} through the given HTTP client.
 */

public class CredentialModelLoader implements u<CredentialKey, InputStream> {
    private final j_2.a_2 clientFactory;

    public CredentialModelLoader(j_2.a_2 clientFactory) {
        this.clientFactory = clientFactory;
    }

    @Override
    public u.a_2<InputStream> a(CredentialKey model, int width, int height, l options) {
        // A new CredentialDataFetcher is made for every request. Width, height and options are
        // ignored.
        return new u.a_2<>(model, new CredentialDataFetcher(clientFactory, model));
    }

    @Override
    public boolean a(CredentialKey credentialKey) {
        // Claims every CredentialKey, with no check on its URL.
        return true;
    }

    /**
     * Reads the shared client once, at construction. Loaders made later by this factory keep that
     * client even if HttpUtils is given a new one.
     */
    public static class CredentialModelLoaderFactory implements v<CredentialKey, InputStream> {
        private j_2.a_2 clientFactory;

        public CredentialModelLoaderFactory() {
            this.clientFactory = HttpUtils.getClient();
        }

        @Override
        public u<CredentialKey, InputStream> a(y multiFactory) {
            return new CredentialModelLoader(clientFactory);
        }

        @Override
        public void a() {

        }
    }
}
