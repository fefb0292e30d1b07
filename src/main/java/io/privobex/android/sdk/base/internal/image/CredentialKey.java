/*
 * Glide cache key for a URL. Equality and hashing use the parsed HttpUrl for in-memory lookups,
 * while the disk cache key is the UTF-8 bytes of the raw URL string.
 */
package io.privobex.android.sdk.base.internal.image;

import com.bumptech.glide.load.Key;

import okhttp3.HttpUrl;

import okio.ByteString;

import java.security.MessageDigest;

public class CredentialKey implements Key {
    private final HttpUrl key;
    private final byte[] keyBytes;

    public CredentialKey(@androidx.annotation.NonNull String url) {
        // HttpUrl.parse yields null for a string it cannot parse, which is why equals, hashCode
        // and toString below handle a null key.
        this.key = HttpUrl.parse(url);
        keyBytes = ByteString.encodeUtf8(url).toByteArray();
    }

    HttpUrl getKey() {
        return key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires an exact class match, so an instance of a subclass never equals a
        // CredentialKey.
        if (o == null || CredentialKey.class != o.getClass()) {
            return false;
        }

        CredentialKey key1 = (CredentialKey) o;

        return key != null ? key.equals(key1.key) : key1.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints "null" when the URL could not be parsed.
        return String.valueOf(key);
    }
}
