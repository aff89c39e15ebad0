/*
 * Receives lifecycle events from the owner it is registered with and writes a single boolean field
 * on the object given to its constructor.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import e9.i_2;

/**
 * Sets the registry's flag when its owner starts and clears it when the owner stops.
 */
public final class SavedStateObserver implements LifecycleEventObserver {
    public final androidx.savedstate.a_2 registry;

    public SavedStateObserver(androidx.savedstate.a_2 registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        androidx.savedstate.a_2 registry = this.registry;
        i_2.f(registry, "this$0");
        // Every other event, such as ON_RESUME or ON_DESTROY, leaves the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false;
        }
    }
}
