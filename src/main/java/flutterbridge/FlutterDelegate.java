package flutterbridge;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * Owns the Flutter engine of one screen: init() makes the engine, caches it under an id made from
 * the route and opens the screen's method channel (named after the route) to the handler;
 * release() closes the channel, destroys the engine and drops it from the cache.
 */
public class FlutterDelegate {
    public final Activity activity;
    public final MethodChannel.MethodCallHandler handler;
    public final String route;
    public String engineId;
    public FlutterEngine engine;
    public MethodChannel methodChannel;

    public FlutterDelegate(Activity activity, MethodChannel.MethodCallHandler handler, String route) {
        this.activity = activity;
        this.handler = handler;
        this.route = route;
    }

    public void init() {
        engineId = "engine_" + route + "_" + System.identityHashCode(activity);
        engine = new FlutterEngine(activity);
        FlutterEngineCache.getInstance().put(engineId, engine);
        methodChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), route);
        methodChannel.setMethodCallHandler(handler);
    }

    public void release() {
        if (engine == null) {
            return;
        }
        methodChannel.setMethodCallHandler(null);
        engine.destroy();
        FlutterEngineCache.getInstance().remove(engineId);
        engine = null;
    }
}
