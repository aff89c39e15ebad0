// Stand-in for the Qualcomm GAIA client core's main-thread executor (a Handler on the main looper).
package app.manager;

import android.os.Handler;
import android.os.Looper;

public final class ConnectionManager {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ConnectionManager(int kind) {
        this.kind = kind;
    }
}
