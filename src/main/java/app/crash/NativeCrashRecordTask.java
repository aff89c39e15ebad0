/*
 * Runnable that, under a file lock, turns a leftover native crash record into an upload record and
 * then prunes the dump directory. run reads the record file through SaveDialogBindingBase and
 * collects alternating key and value strings into a map. It passes that map, with the report
 * builder, to SaveDialogBindingBase.parseRecord. A parsed crash is offered to
 * CrashStrategy.uploadNow, and its record files are added to the shared
 * SaveDialogBindingBase.recordFiles list and deleted. When the dump directory exists, files
 * outside the age window are then removed whether or not a crash was found, and the lock is
 * released last.
 */
package app.crash;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.crash.model.CrashStrategy;
import app.crash.model.UploadRecord;
import app.crash.util.FileUtil;
import app.crash.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NativeCrashRecordTask implements Runnable {

    public final NativeCrashHandler handler;

    public NativeCrashRecordTask(NativeCrashHandler handler){
        this.handler = handler;
    }

    @Override
    public final void run() {
        NativeCrashHandler handler = this.handler;
        // If the lock can't be taken, nothing is read, parsed or deleted, and no unlock is
        // attempted.
        if (!FileUtil.lockFile(handler.a, "native_record_lock")) {
            Logger.log(0, "[Native] Failed to lock file for handling native crash record.");
        } else {
            List<File> deleteFiles = SaveDialogBindingBase.recordFiles;
            Context context = handler.a;
            String dumpFilePath = handler.e;
            UploadRecord crash = null;
            NativeCrashReportBuilder reportBuilder = handler.d;

            // All three inputs are required; if any is missing, parsing is skipped and only an
            // error is logged, but the overdue sweep below still runs.
            if (context != null && dumpFilePath != null && reportBuilder != null) {

                File record = new File(dumpFilePath, "rqd_record.eup");
                // A missing or unreadable record leaves crash null, so no upload and no record
                // deletion follow.
                if (record.exists() && record.canRead()) {
                    BufferedInputStream br = null;

                    try {
                        br = new BufferedInputStream(new FileInputStream(record));
                        String header = SaveDialogBindingBase.readString(br);
                        // The first string must equal NATIVE_RQD_REPORT exactly; otherwise the
                        // file is rejected without reading further.
                        if (header == null || !header.equals("NATIVE_RQD_REPORT")) {
                            Logger.log(3, "record read fail! %s", header);
                        } else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            String key = null;
                            String line;

                            // Lines alternate between a key and its value.
                            while ((line = SaveDialogBindingBase.readString(br)) != null) {
                                // For example, the strings a, 1, b, 2 give the map {a=1, b=2}; a
                                // repeated key keeps its last value.
                                if (key == null) {
                                    key = line;
                                } else {
                                    map.put(key, line);
                                    key = null;
                                }
                            }

                            // An odd count leaves one key unpaired, and the whole record is then
                            // dropped rather than parsed in part: a, 1, b yields no crash.
                            if (key != null) {
                                Logger.log(3, "record not pair! drop! %s", new Object[]{key});
                            } else {
                                crash = SaveDialogBindingBase.parseRecord(context, map, reportBuilder);
                            }
                        }
                    } catch (IOException ioException) {
                        // crash is assigned only after parseRecord returns, so any IOException
                        // here leaves it null.
                        ioException.printStackTrace();
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }

                    }
                }

                if (crash != null) {
                    Logger.log(0, "[Native] Get crash from native record.");
                    // A false result is only logged; the record files below are deleted either
                    // way.
                    if(!CrashStrategy.uploadNow(crash)) {
                        Logger.log(0, "do not upload spot crash right now, crash would be uploaded when app next start");
                    }
                    deleteFiles = SaveDialogBindingBase.recordFiles;
                    if (dumpFilePath != null) {
                        deleteFiles.add(new File(dumpFilePath, "rqd_record.eup"));
                        deleteFiles.add(new File(dumpFilePath, "reg_record.txt"));
                        deleteFiles.add(new File(dumpFilePath, "map_record.txt"));
                        deleteFiles.add(new File(dumpFilePath, "backup_record.txt"));
                    }
                    if (deleteFiles != null && deleteFiles.size() > 0) {
                        Iterator iterator = deleteFiles.iterator();

                        while (iterator.hasNext()) {
                            File del = (File) iterator.next();
                            // Files that are absent or not writable are skipped without logging;
                            // the log line follows delete even when delete returns false.
                            if (del.exists() && del.canWrite()) {
                                del.delete();
                                Logger.log(1, "Delete record file %s", del.getAbsoluteFile());
                            }
                        }
                    }
                }
            } else {
                Logger.log(3, "get eup record file args error");
            }

            // Records older than seven days or dated more than a day ahead are overdue.
            long overdueBefore = FileUtil.currentTime() - 604800000L;
            long overdueAfter = FileUtil.currentTime() + 86400000L;

            File dumpDir = dumpFilePath == null ? null : new File(dumpFilePath);
            if (dumpDir != null && dumpDir.exists() && dumpDir.isDirectory()) {
                try {
                    File[] overdue = dumpDir.listFiles();
                    if (overdue != null && overdue.length != 0) {
                        int deleteCount = 0;
                        int overdueCount = 0;
                        for (File nativeRecordFile : overdue) {
                            long modifyTime = nativeRecordFile.lastModified();
                            // With current time T, a file modified at T minus 8 days is deleted
                            // and one at T minus 6 days is kept. One at exactly T plus 1 day is
                            // deleted, because the upper bound is inclusive.
                            if (modifyTime < overdueBefore || modifyTime >= overdueAfter) {
                                Logger.log(0, "[Native] Delete record file: %s", nativeRecordFile.getAbsolutePath());
                                overdueCount++;
                                if (nativeRecordFile.delete()) {
                                    deleteCount++;
                                }
                            }
                        }
                        // overdueCount exceeds deleteCount whenever a delete call fails.
                        Logger.log(1, "[Native] Number of record files overdue: %d, has deleted: %d", overdueCount, deleteCount);
                    }
                } catch (Throwable throwable) {
                    // Any failure during the sweep is logged and swallowed, so the unlock below
                    // still runs.
                    Logger.logThrowable(throwable);
                }
            }
            FileUtil.unlockFile(context, "native_record_lock");
        }
    }
}
