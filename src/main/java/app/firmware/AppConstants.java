/*
 * Holds one shared int constant, assigned zero in a static initializer.
 */
package app.firmware;

import java.text.SimpleDateFormat;

public final class AppConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
