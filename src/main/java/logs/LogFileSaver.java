package logs;

import android.content.Context;

import java.io.File;

/**
 * Where saved logcat text goes: a "logcat" folder in the app's external files area, or in its
 * internal files when no external storage is mounted. One instance per process.
 */
public final class LogFileSaver {
    public static LogFileSaver instance;

    public final File logDir;

    public LogFileSaver(Context context) {
        File base = context.getExternalFilesDir(null);
        this.logDir = new File(base != null ? base : context.getFilesDir(), "logcat");
    }
}
