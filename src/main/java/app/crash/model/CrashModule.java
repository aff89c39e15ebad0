/*
 * Builds the crash-reporting components from the application context taken from the given context:
 * a crash store, an upload helper, a native crash handler and an ANR monitor. All of them share
 * one CrashInfo and the RemoteManager singleton, and the crash store is handed to each of the
 * others. The native handler and the ANR monitor are process-wide singletons, so only the first
 * construction creates them and later modules reuse them. getInstance only reads the static
 * instance field, which the constructor does not assign.
 */
package app.crash.model;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.crash.anr.AnrMonitor;
import app.crash.util.FileUtil;
import app.crash.util.Logger;
import app.crash.common.TaskManager;
import app.crash.common.UploadManager;
import app.crash.info.CrashInfo;
import app.crash.strategy.RemoteManager;

public final class CrashModule {
    public static int moduleId;
    public static CrashModule instance;
    public final Context context;
    public final CrashStrategy crashStore;
    public final BaseModel uploadHelper;
    public final NativeCrashHandler nativeHandler;
    public final AnrMonitor anrMonitor;

    public CrashModule(Context ctx, TaskManager taskManager) {
        // Every construction writes this shared id; LocalCrashUploadTask passes it to
        // UploadManager.shouldUpload before sending crashes.
        moduleId = 1004;
        this.context = FileUtil.getAppContext(ctx);
        RemoteManager remoteManager = RemoteManager.getInstance();
        UploadManager uploadManager = UploadManager.getInstance();
        Logger.getDatabase();
        this.crashStore = new CrashStrategy(this.context, uploadManager, remoteManager);
        CrashInfo crashInfo = CrashInfo.getInstance(this.context);
        this.uploadHelper = new BaseModel(this.context, crashInfo, remoteManager, crashStore);
        NativeCrashHandler handler;
        // Locking the handler class means concurrent constructions end up sharing one handler,
        // built from the first caller's context, store and task manager.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.k == null) {
                NativeCrashHandler.k = new NativeCrashHandler(this.context, crashInfo, this.crashStore, taskManager);
            }
            handler = NativeCrashHandler.k;
        }
        this.nativeHandler = handler;
        crashInfo.nativeCrashHandler = this.nativeHandler;
        // An existing monitor is reused, so its context and CrashInfo come from whichever
        // construction created it first.
        if (AnrMonitor.instance == null) {
            AnrMonitor.instance = new AnrMonitor(this.context, crashInfo, taskManager, this.crashStore);
        }
        this.anrMonitor = AnrMonitor.instance;
    }

    /**
     * Returns null until something outside this constructor stores a module in instance.
     */
    public static synchronized CrashModule getInstance() {
        CrashModule crashModule;
        synchronized (CrashModule.class) {
            crashModule = instance;
        }
        return crashModule;
    }
}
