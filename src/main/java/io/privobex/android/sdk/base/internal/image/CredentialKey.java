package io.privobex.android.sdk.base.internal.image;

import b.b.a.d.h_2;

import g.H;

import h.j_2;

import java.security.MessageDigest;

/**
 * Image cache key for a URL. Equality and hashCode use the parsed key, while the digest is fed the
 * bytes built from the raw URL string.
 */
public class CredentialKey implements h_2 {
    private final H key;
    private final byte[] keyBytes;

    public CredentialKey(@androidx.annotation.H String url) {
        this.key = H.d(url);
        // Computed once here so that each digest call reuses the same bytes.
        keyBytes = j_2.c(url).r();
    }

    H getKey() {
        return key;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // Equal keys come from the same URL, so they feed identical bytes.
        messageDigest.update(keyBytes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so a subclass instance never equals a CredentialKey.
        if (o == null || CredentialKey.class != o.getClass()) {
            return false;
        }

        CredentialKey key1 = (CredentialKey) o;

        return key != null ? key.equals(key1.key) : key1.key == null;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
