/*
 * Listener contract for EventSource: names its FeatureType and picks a thread mode, by default 1.
 */
package app.event;

import feature.FeatureType;

public interface EventSink {

    FeatureType getDispatcher();

    default int getThreadMode() {
        return 1;
    }

}
