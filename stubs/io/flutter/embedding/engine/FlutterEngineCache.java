// Stand-in for io.flutter.embedding.engine.FlutterEngineCache of the Flutter engine (not served by any registry).
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/** Process-wide map of engines by id, so a screen can reuse an engine created earlier. */
public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String engineId) {
        return cachedEngines.containsKey(engineId);
    }

    public synchronized FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine != null) cachedEngines.put(engineId, engine);
        else cachedEngines.remove(engineId);
    }

    public synchronized void remove(String engineId) {
        cachedEngines.remove(engineId);
    }
}
