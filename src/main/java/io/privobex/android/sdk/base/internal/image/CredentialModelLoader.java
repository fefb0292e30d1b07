/*
 * Glide model loader for CredentialKey models. The factory captures the HttpUtils client at
 * construction, and each loader it builds passes that client and the key to a
 * CredentialDataFetcher, which supplies the InputStream. NetworkFactory.registerModelLoader
 * installs the factory.
 */
package io.privobex.android.sdk.base.internal.image;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import app.http.client.HttpUtils;

import okhttp3.Call;

import java.io.InputStream;

/**
 * CredentialModelLoader loads images for a {@link CredentialKey} through the given HTTP client.
 */

public class CredentialModelLoader implements ModelLoader<CredentialKey, InputStream> {
    private final Call.Factory clientFactory;

    public CredentialModelLoader(Call.Factory clientFactory) {
        this.clientFactory = clientFactory;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(CredentialKey model, int width, int height, Options options) {
        // The key itself serves as the load's cache key. Width, height and options play no part in
        // the load.
        return new ModelLoader.LoadData<>(model, new CredentialDataFetcher(clientFactory, model));
    }

    @Override
    public boolean handles(CredentialKey credentialKey) {
        // Accepts every CredentialKey, including one whose URL failed to parse.
        return true;
    }

    public static class CredentialModelLoaderFactory implements ModelLoaderFactory<CredentialKey, InputStream> {
        private Call.Factory clientFactory;

        public CredentialModelLoaderFactory() {
            // The client reference is taken once here, so loaders built by this factory keep using
            // it even if HttpUtils later holds a different client.
            this.clientFactory = HttpUtils.getClient();
        }

        @Override
        public ModelLoader<CredentialKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CredentialModelLoader(clientFactory);
        }

        /**
         * Nothing to release: the factory holds only the client reference.
         */
        @Override
        public void teardown() {

        }
    }
}
