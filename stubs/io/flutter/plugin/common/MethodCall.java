// Stand-in for io.flutter.plugin.common.MethodCall of the Flutter engine (not served by any registry).
package io.flutter.plugin.common;

import java.util.Map;

/** A method name with its arguments (null, a value, a List or a Map). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** The named entry of Map arguments; null when absent or when the arguments are not a Map. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }

    public boolean hasArgument(String key) {
        return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(key);
    }
}
