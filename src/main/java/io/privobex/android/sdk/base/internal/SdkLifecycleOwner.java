package io.privobex.android.sdk.base.internal;

import androidx.annotation.H;
import androidx.lifecycle.k;
import androidx.lifecycle.n;
import androidx.lifecycle.p;

/**
 * The lifecycle state moves only through handleLifecycleEvent; nothing here follows an Activity or
 * Fragment.
 */
public class SdkLifecycleOwner implements n {
    private p registry = new p(this);

    /**
     * The first event is applied during construction, so the owner never starts without a state.
     */
    public SdkLifecycleOwner(k.b_2 event) {
        handleLifecycleEvent(event);
    }

    @H
    @Override
    public p a() {
        return registry;
    }

    /**
     * synchronized so that events sent from several threads reach the registry one at a time.
     */
    synchronized public void handleLifecycleEvent(k.b_2 event) {
        registry.a(event);
    }
}
