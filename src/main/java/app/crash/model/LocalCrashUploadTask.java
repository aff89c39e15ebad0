/*
 * Runs on its own thread to deal with data left in local storage, but only while it holds the
 * "local_crash_lock" file lock. It first loads stored SLA entries, deletes those older than seven
 * days and uploads the rest. It then cleans the stored crash records and reports the expired ones
 * as stat items. Records from other app versions are deleted. If the remote config is enabled and
 * this is the upload process, at most 20 remaining crashes go into one package. The outcome of
 * that upload is handled by UploadCallback. The lock is released once both phases return normally.
 */
package app.crash.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import app.crash.common.BasePackage;
import app.crash.common.CheckedChangeListener;
import app.crash.common.EupPackage;
import app.crash.util.FileUtil;
import app.crash.util.Logger;
import app.crash.common.NetBridge;
import app.crash.util.StatsReport;
import app.crash.common.TaskManager;
import app.crash.common.UploadManager;
import app.crash.info.CrashInfo;
import app.crash.strategy.RemoteConfig;
import app.crash.strategy.RemoteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class LocalCrashUploadTask extends Thread {
    public final CrashModule module;

    public LocalCrashUploadTask(CrashModule crashModule) {
        this.module = crashModule;
    }

    @Override
    public final void run() {
        ArrayList<StatsReport.SlaEntry> list;
        CrashModule crashModule = this.module;
        // The whole run depends on this lock; if it cannot be taken, nothing is read or sent and
        // only the message at the end is logged.
        if (FileUtil.lockFile(crashModule.context, "local_crash_lock")) {
            StatsReport statsReport = StatsReport.Holder.instance;
            ArrayList<StatsReport.SlaEntry> localEntries = null;
            // Each returned row becomes one SlaEntry holding its _id, _tm and _dt columns.
            Cursor query = Logger.getDatabase().query("t_sla", new String[]{"_id", "_tm", "_dt"}, null, null, "_tm", "30");
            if (query != null) {
                // A cursor with no rows is closed and yields a null list; a null cursor leaves
                // localEntries null too, and both count as "no local data".
                if (query.getCount() >= 1) {
                    list = new ArrayList<>();
                    try {
                        while (query.moveToNext()) {
                            StatsReport.SlaEntry slaEntry = new StatsReport.SlaEntry();
                            slaEntry.id = query.getString(query.getColumnIndex("_id"));
                            slaEntry.time = query.getLong(query.getColumnIndex("_tm"));
                            slaEntry.data = query.getString(query.getColumnIndex("_dt"));
                            Logger.log(1, slaEntry.toString());
                            list.add(slaEntry);
                        }
                    } catch (Throwable e) {
                        Logger.logException(e);
                    } finally {
                        query.close();
                    }
                } else {
                    query.close();
                    list = null;
                }
                localEntries = list;
            }
            if (localEntries == null || localEntries.isEmpty()) {
                Logger.log(1, "sla local data is null");
            } else {
                Logger.log(1, "sla load local data list size:%s", localEntries.size());
                Iterator<StatsReport.SlaEntry> iterator = localEntries.iterator();
                list = new ArrayList<>();
                while (iterator.hasNext()) {
                    boolean expired;
                    StatsReport.SlaEntry slaEntry = iterator.next();
                    // Entries older than seven days are dropped
                    if (slaEntry.time < FileUtil.getNowTime() - 604800000) {
                        expired = true;
                    } else {
                        expired = false;
                    }
                    if (expired) {
                        Logger.log(1, "sla local data is expired:%s", slaEntry.data);
                        list.add(slaEntry);
                        iterator.remove();
                    }
                }
                // The expired entries are removed from storage, and localEntries now holds only
                // the entries still to upload.
                StatsReport.deleteRecords(list);
                // On the main looper the upload is handed to TaskManager through a
                // CheckedChangeListener; on any other thread it runs directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TaskManager.getInstance().execute(new CheckedChangeListener(statsReport, localEntries));
                } else {
                    statsReport.uploadRecords(localEntries);
                }
            }
            CrashStrategy crashStrategy = crashModule.crashStore;
            ArrayList crashList = null;
            RemoteConfig remoteConfig = RemoteManager.getInstance().getRemoteConfig();
            // Without a synced config the crash cleanup is skipped and crashList stays null, so
            // the "no crash need to be uploaded" message is logged further down.
            if (remoteConfig == null) {
                Logger.log(2, "have not synced remote!");
            } else if (remoteConfig.enabled) {
                long time;
                long currentTimeMillis = System.currentTimeMillis();
                long nowTime = FileUtil.getNowTime();
                ArrayList crashRecords = CrashStrategy.loadCrashes();
                Logger.log(1, "Size of crash list loaded from DB: %s", crashRecords.size());
                if (crashRecords.size() > 0) {
                    ArrayList toDelete = new ArrayList();
                    ArrayList expiredRecords = new ArrayList();
                    // Records that findInvalidCrashes rejects leave the candidate list and are
                    // queued for deletion before any age checks.
                    toDelete.addAll(CrashStrategy.findInvalidCrashes(crashRecords));
                    crashRecords.removeAll(toDelete);
                    Iterator it = crashRecords.iterator();
                    // The seven-day expiry uses getNowTime(), while the one-day windows use
                    // System.currentTimeMillis(). For example, an unsent record with uploadCount 3
                    // from two days ago is deleted, but the same record from an hour ago stays for
                    // upload. An uploaded record older than a day is deleted unless
                    // keepAfterUpload is set; in that case it stays in the list and is sent again.
                    while (it.hasNext()) {
                        CrashRecord crashRecord = (CrashRecord) it.next();
                        time = crashRecord.time;
                        if (time < nowTime - 604800000) {
                            expiredRecords.add(crashRecord);
                            it.remove();
                            toDelete.add(crashRecord);
                        } else if (crashRecord.uploaded) {
                            // Crashes uploaded within the last day are skipped for now
                            if (time >= currentTimeMillis - 86400000) {
                                it.remove();
                            } else if (!crashRecord.keepAfterUpload) {
                                it.remove();
                                toDelete.add(crashRecord);
                            }
                        } else if (crashRecord.uploadCount >= 3 && time < currentTimeMillis - 86400000) {
                            it.remove();
                            toDelete.add(crashRecord);
                        }
                    }
                    // Only expired records whose type maps to a non-empty name in eventTypes are
                    // reported; each one becomes a failed stat item with reason "expired" and cost
                    // 0.
                    ArrayList expiredDetails = CrashStrategy.loadCrashDetails(expiredRecords);
                    if (expiredDetails != null && !expiredDetails.isEmpty()) {
                        ArrayList<StatsReport.StatItem> statItems = new ArrayList<>();
                        Iterator it2 = expiredDetails.iterator();
                        while (it2.hasNext()) {
                            UploadRecord uploadRecord = (UploadRecord) it2.next();
                            String eventType = (String) CrashStrategy.eventTypes.get(uploadRecord.type);
                            if (!TextUtils.isEmpty(eventType)) {
                                Logger.log(1, "find expired data,crashId:%s eventType:%s", uploadRecord.crashId, eventType);
                                statItems.add(new StatsReport.StatItem(uploadRecord.crashId, eventType, uploadRecord.extra, false, 0L, "expired", null));
                            }
                        }
                        StatsReport.Holder.instance.report(statItems);
                    }
                    // Invalid, expired and spent records are deleted only after the expired
                    // details have been read and reported.
                    if (toDelete.size() > 0) {
                        CrashStrategy.deleteCrashes(toDelete);
                    }
                    ArrayList otherVersions = new ArrayList();
                    // The details of the surviving records become the upload candidates.
                    crashList = CrashStrategy.loadCrashDetails(crashRecords);
                    if (crashList != null && crashList.size() > 0) {
                        // Crashes from another app version are not uploaded but deleted
                        String appVersion = CrashInfo.getInstance().appVersion;
                        Iterator it3 = crashList.iterator();
                        while (it3.hasNext()) {
                            UploadRecord uploadRecord2 = (UploadRecord) it3.next();
                            if (!appVersion.equals(uploadRecord2.appVersion)) {
                                it3.remove();
                                otherVersions.add(uploadRecord2);
                            }
                        }
                    }
                    // Each id is prefixed with " or ", and substring(4) strips the first prefix.
                    // For example, ids 3 and 7 give " or _id = 3 or _id = 7", which becomes "_id =
                    // 3 or _id = 7" for the delete on t_cr.
                    if (otherVersions.size() > 0) {
                        int delete;
                        try {
                            if (otherVersions.size() != 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                Iterator it4 = otherVersions.iterator();
                                while (it4.hasNext()) {
                                    stringBuilder.append(" or ").append("_id").append(" = ").append(((UploadRecord) it4.next()).id);
                                }
                                String where = stringBuilder.toString();
                                if (where.length() > 0) {
                                    where = where.substring(4);
                                }
                                stringBuilder.setLength(0);
                                delete = Logger.getDatabase().delete("t_cr", where, null);
                                Logger.log(1, "deleted %s data %d", "t_cr", Integer.valueOf(delete));
                            }
                        } catch (Throwable error) {
                            if (!Logger.printException(2, error)) {
                                error.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                Logger.log(2, "Crashreport remote closed, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
                Logger.log(5, "[init] WARNING! Crashreport closed by server, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
            }
            // crashList is non-empty only when the remote config was enabled and candidates of the
            // current app version remained.
            if (crashList != null && crashList.size() > 0) {
                Logger.log(1, "Size of crash list: %s", crashList.size());
                int size = crashList.size();
                // Only the 20 most recent crashes are uploaded
                if (((long) size) > 20) {
                    ArrayList latest = new ArrayList();
                    Collections.sort(crashList);
                    for (int i = 0; ((long) i) < 20; i++) {
                        latest.add(crashList.get((size - 1) - i));
                    }
                    crashList = latest;
                }
                Context context = crashStrategy.context;
                UploadManager uploadManager;
                // Only the upload process sends anything; in any other process the records stay
                // stored for a later run.
                if (CrashInfo.getInstance(context).isUploadProcess) {
                    uploadManager = crashStrategy.uploadManager;
                    if (uploadManager == null) {
                        Logger.log(2, "warn: upload manager is null");
                    } else if (!uploadManager.shouldUpload(CrashModule.moduleId)) {
                        Logger.log(2, "warn: not crashHappen or not should upload");
                    } else {
                        // The config is read again from the crash store's own remote manager, and
                        // its enabled flag is checked before sending.
                        RemoteConfig currentConfig = crashStrategy.remoteManager.getRemoteConfig();
                        if (currentConfig.enabled) {
                            if (crashList.size() == 0) {
                                Logger.log(2, "warn: crashList is null or crashList num is 0");
                            } else {
                                try {
                                    String uploadUrl = currentConfig.uploadUrl;
                                    String backupUrl = RemoteConfig.backupUploadUrl;
                                    // The list becomes an EupPackage, then encoded bytes, then a
                                    // request built with command 830, then serialized bytes. A
                                    // null at any step logs a message and sends nothing.
                                    EupPackage eupPackage = CrashStrategy.createEupPackage(context, crashList, CrashInfo.getInstance());
                                    if (eupPackage == null) {
                                        Logger.log(2, "create eupPkg fail!");
                                    } else {
                                        byte[] encoded = NetBridge.encode(eupPackage);
                                        if (encoded == null) {
                                            Logger.log(2, "send encode fail!");
                                        } else {
                                            BasePackage request = NetBridge.createRequest(context, 830, encoded);
                                            if (request == null) {
                                                Logger.log(2, "request package is null.");
                                            } else {
                                                long uploadTime = System.currentTimeMillis();
                                                // The send time and the uploaded list go to
                                                // UploadCallback, which handles the result. The
                                                // configured URL is tried with the static backup URL
                                                // as the second address.
                                                UploadCallback uploadCallback = new UploadCallback(crashStrategy, uploadTime, crashList);
                                                uploadManager.upload(CrashStrategy.appId, request.cmdId, NetBridge.serialize(request), uploadUrl, backupUrl, uploadCallback, 0, false, null);
                                            }
                                        }
                                    }
                                } catch (Throwable error) {
                                    Logger.log(3, "req cr error %s", error.toString());
                                    if (!Logger.printException(3, error)) {
                                        error.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            Logger.log(2, "remote report is disable!");
                            Logger.log(5, "[crash] server closed bugly in this app. please check your appid if is correct, and re-install it");
                        }
                    }
                } else {
                    Logger.log(2, "warn: not upload process");
                }
            } else {
                Logger.log(1, "no crash need to be uploaded at this start");
            }
            // The lock is released here after both phases, whether or not anything was uploaded.
            FileUtil.unlockFile(crashModule.context, "local_crash_lock");
            return;
        }
        Logger.log(1, "Failed to lock file for uploading local crash.");
    }
}
