/*
 * Wraps one API key string so it can be handed out through the StringSupplier interface.
 */
package io.privobex.android.sdk.base.internal;

import app.net.visitor.StringSupplier;

final class ApiKey implements StringSupplier {
    final String value;

    ApiKey(String value) {
        this.value = value;
    }

    @Override
    public String get() {
        return value;
    }
}
