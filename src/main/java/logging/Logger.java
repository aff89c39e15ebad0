package logging;

import android.util.Log;

/**
 * The app's log facade over android.util.Log. The leading int of the three-argument forms is the
 * caller's module code (19 for the AI features) and goes into the message; printLog takes an
 * android.util.Log priority instead. Page-event forms (click, event, state, command, query) log
 * at info or debug under the page's class name.
 */
public final class Logger {
    public static final String TAG = "Headset";

    public static void log(int module, String tag, String msg) {
        Log.d(tag, "[" + module + "] " + msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(int module, String tag, String msg) {
        Log.i(tag, "[" + module + "] " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(int module, String tag, String msg) {
        Log.e(tag, "[" + module + "] " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(int module, String tag, String msg) {
        i(module, tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(int module, String tag, String msg) {
        e(module, tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void printLog(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, msg);
    }

    public static void logClick(String page, String view) {
        Log.i(page, "click " + view);
    }

    public static void click(String page, String view) {
        logClick(page, view);
    }

    public static void event(String page, String event) {
        Log.i(page, "event " + event);
    }

    public static void state(String source, String state) {
        Log.i(source, "state " + state);
    }

    /** A command sent to the headset: its id and payload bytes in hex. */
    public static void logCommand(int command, String page, byte[] data) {
        Log.d(page, "command " + command + ": " + toHex(data));
    }

    public static void logBytes(int command, String page, byte[] data) {
        logCommand(command, page, data);
    }

    public static void logQuery(int command, String page) {
        Log.d(page, "query " + command);
    }

    public static String toHex(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
