/*
 * A LifecycleOwner whose state is set by hand: the constructor applies an initial state, and
 * callers move it later with handleLifecycleEvent.
 */
package io.privobex.android.sdk.base.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class SdkLifecycleOwner implements LifecycleOwner {
    /**
     * Initialized before the constructor body runs, so the constructor's markState call already
     * has a registry.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);

    public SdkLifecycleOwner(Lifecycle.State event) {
        handleLifecycleEvent(event);
    }

    @NonNull
    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    /**
     * Synchronized so concurrent callers apply state changes one at a time. The argument is a
     * target state, not an event.
     */
    synchronized public void handleLifecycleEvent(Lifecycle.State event) {
        registry.markState(event);
    }
}
