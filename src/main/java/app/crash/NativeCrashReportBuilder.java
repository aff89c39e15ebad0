/*
 * Builds an UploadRecord for a native crash from the caller's arguments, the shared CrashInfo and
 * two optional text dumps. The dumps come from the directory read from the NativeCrashHandler
 * instance. When that directory and the locale argument are both present, reg_record.txt and
 * map_record.txt are each read only if their first line starts with that locale. They are
 * formatted into an indented text stored as the checksum. The backup_record.txt path is kept if
 * the file exists, logs go through SaveDialogBindingBase.readLog, and fields not measured here are
 * set to -1 or fixed placeholders.
 */
package app.crash;

import android.content.Context;
import android.os.Debug;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.crash.info.CrashInfo;
import app.crash.info.SystemInfo;
import app.crash.model.CrashModule;
import app.crash.model.CrashStrategy;
import app.crash.model.UploadRecord;
import app.crash.util.FileUtil;
import app.crash.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

public final class NativeCrashReportBuilder {

    public final CrashInfo crashInfo;

    public NativeCrashReportBuilder(Context context, CrashInfo crashInfo, CrashStrategy strategy) {
        this.crashInfo = crashInfo;
    }

    public final UploadRecord buildReport(String fileName, String source, long timestamp, String errorType, String errorMessage, String errorStack,
                                          String carrier, String region, String locale, String errorCode, String errorMsg, String payloadMd5,
                                          byte[] payload, HashMap<String, String> metaMap) {
        // The ANR flag adds only a log line and a warning text in target; the rest of the report
        // is built the same way.
        boolean isAnrCrash = CrashModule.getInstance().anrMonitor.anrHappened.get();
        if (isAnrCrash) {
            Logger.log(3, "This Crash Caused By ANR , PLS To Fix ANR , This Trace May Be Not Useful!");
        }

        UploadRecord report = new UploadRecord();
        report.channel = 1;
        report.appKey = crashInfo.getAppKey();
        report.appVersion = crashInfo.appVersion;
        report.osVersion = crashInfo.getOsVersion();
        crashInfo.prepare();
        report.reason = "unknown";
        report.source = errorType;
        report.target = isAnrCrash ? " This Crash Caused By ANR , PLS To Fix ANR , This Trace May Be Not Useful![Bugly]" : "";
        report.userName = errorMessage;
        // A null stack becomes empty, so nickname is never null and the digest is then taken over
        // zero bytes.
        if (errorStack == null) {
            errorStack = "";
        }

        report.nickname = errorStack;
        report.timestamp = timestamp;
        report.category = FileUtil.digest(errorStack.getBytes());
        report.fileName = fileName;
        report.filePath = source;
        report.model = crashInfo.getModel();
        synchronized (crashInfo) {
            report.headers = null;
        }

        synchronized (crashInfo) {
            report.params = null;
        }

        report.detail = locale;
        NativeCrashHandler handler;
        // The instance is read under the class lock and its directory under the instance lock. A
        // null handler leaves baseDir null, which skips both dumps and the backup path.
        synchronized (NativeCrashHandler.class) {
            handler = NativeCrashHandler.k;
        }

        String baseDir = null;
        if (handler != null) {
            synchronized (handler) {
                baseDir = handler.e;
            }
        }

        String info = null;
        // Without both values the dumps are skipped and info stays null.
        if (baseDir != null && locale != null) {
            StringBuilder sb = new StringBuilder();
            String nativeRegInfo = null;

            // reg_record
            {
                BufferedReader nativeRegDump = FileUtil.openReader(baseDir, "reg_record.txt");
                if (nativeRegDump != null) {
                    try {
                        StringBuilder nativeReg = new StringBuilder();
                        String line = nativeRegDump.readLine();
                        // The first line works as a header that must start with the locale
                        // argument; otherwise this file contributes nothing.
                        if (line != null && line.startsWith(locale)) {
                            int maxLength = 18;
                            int currentLength = 0;

                            for (int count = 0; (line = nativeRegDump.readLine()) != null; ++count) {
                                // Entries are laid out four per output line: entries 0, 4, 8 and
                                // so on start a line with two spaces. Entries 1 to 3 are preceded
                                // by enough spaces to pad the previous entry to maxLength. For
                                // example, after "r0" with maxLength 18, the next entry gets 16
                                // spaces.
                                if (count % 4 == 0) {
                                    if (count > 0) {
                                        nativeReg.append("\n");
                                    }

                                    nativeReg.append("  ");
                                } else {
                                    // Once an entry longer than 16 characters is seen, maxLength
                                    // stays 28 for all later entries; entries that start a line
                                    // are not checked.
                                    if (line.length() > 16) {
                                        maxLength = 28;
                                    }

                                    // The padding is maxLength minus the previous entry's length
                                    // in spaces, or none when that gap is not positive.
                                    for (int pad = maxLength - currentLength; pad > 0; --pad) {
                                        nativeReg.append(' ');
                                    }
                                }

                                currentLength = line.length();
                                nativeReg.append(line);
                            }

                            // The newline is added even when only the header was read, so
                            // nativeRegInfo is then "\n", not empty, and the section title is
                            // still written.
                            nativeReg.append("\n");
                            nativeRegInfo = nativeReg.toString();
                        }
                    } catch (Throwable readException) {
                        Logger.logThrowable(readException);
                    } finally {
                        try {
                            nativeRegDump.close();
                        } catch (Exception closeException) {
                            Logger.logThrowable(closeException);
                        }

                    }
                }

                if (nativeRegInfo != null && !nativeRegInfo.isEmpty()) {
                    sb.append("Register infos:\n");
                    sb.append(nativeRegInfo);
                }
            }

            // map_record
            {
                String nativeMapInfo = null;
                BufferedReader nativeMapDump = FileUtil.openReader(baseDir, "map_record.txt");
                if (nativeMapDump != null) {
                    try {
                        StringBuilder nativeMap = new StringBuilder();
                        String line = nativeMapDump.readLine();
                        if (line != null && line.startsWith(locale)) {
                            while ((line = nativeMapDump.readLine()) != null) {
                                // Each line is indented two spaces and ends with a newline.
                                // Nothing is added after the loop, so a header with no further
                                // lines gives an empty string and no section.
                                nativeMap.append("  ");
                                nativeMap.append(line);
                                nativeMap.append("\n");
                            }

                            nativeMapInfo = nativeMap.toString();
                        }
                    } catch (Throwable readException) {
                        Logger.logThrowable(readException);
                    } finally {
                        try {
                            nativeMapDump.close();
                        } catch (Exception closeException) {
                            Logger.logThrowable(closeException);
                        }

                    }
                }

                if (nativeMapInfo != null && !nativeMapInfo.isEmpty()) {
                    // A blank line separates the two sections only when register info was written
                    // first.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    sb.append("System SO infos:\n");
                    sb.append(nativeMapInfo);
                }

                info = sb.toString();
            }
        }

        if (!FileUtil.isEmpty(info)) {
            report.checksum = info;
        }

        String backupPath = null;
        File backupFile;
        // signature holds the backup file's absolute path, or null when the directory is unknown
        // or the file is absent.
        if (baseDir != null && (backupFile = new File(baseDir, "backup_record.txt")).exists()) {
            backupPath = backupFile.getAbsolutePath();
        }

        report.signature = backupPath;
        report.errorCode = SaveDialogBindingBase.readLog(errorCode, false);
        report.errorMsg = SaveDialogBindingBase.readLog(errorMsg, true);
        report.carrier = region;
        report.region = carrier;
        report.locale = payloadMd5;
        report.firstTime = crashInfo.getFirstTime();
        report.lastTime = crashInfo.getLastTime();
        report.lastRetry = crashInfo.getLastRetry();
        // Debug.getPss reports kilobytes, so the proportional set size is stored in bytes.
        report.ackTime = Debug.getPss() * 1024L;
        report.sendTime = SystemInfo.getSendTime();
        report.recvTime = SystemInfo.getRecvTime();
        // These times, and uploadSize and the retry counts below, are set to -1 rather than
        // measured here.
        report.createTime = -1L;
        report.startTime = -1L;
        report.endTime = -1L;
        // Replacing a null log result with a fixed note means errorCode is never null on return.
        if (report.errorCode == null) {
            report.errorCode = "This crash occurred at last process! Log is miss, when get an terrible ABRT Native Exception etc.";
        }

        report.uploadSize = -1L;
        report.retryCount = -1;
        report.maxRetry = -1;
        report.metaMap = metaMap;
        report.metaExtra = crashInfo.getMetaExtra();
        report.attributes = null;
        // fileName was copied above; a null one is replaced here, so report.fileName is never null
        // on return.
        if (fileName == null) {
            report.fileName = "unknown(record)";
        }

        // payload is assigned only when given; otherwise the field keeps whatever UploadRecord
        // starts with.
        if (payload != null) {
            report.payload = payload;
        }

        return report;
    }
}
