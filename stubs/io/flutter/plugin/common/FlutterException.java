// Stand-in for io.flutter.plugin.common.FlutterException of the Flutter engine (not served by any registry).
package io.flutter.plugin.common;

/** An error result decoded from an error envelope. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
