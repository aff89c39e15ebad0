// Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter engine (not served by any registry).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/** An engine without Dart: it owns the messenger its channels talk through; destroy() drops every channel handler. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        if (context == null) throw new NullPointerException("context");
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        dartExecutor.onDetachedFromJNI();
    }
}
