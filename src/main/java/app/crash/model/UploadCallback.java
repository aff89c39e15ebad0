/*
 * Handles the end of an upload for a batch of UploadRecord entries. It measures the time elapsed
 * since the batch started and sends one statistics entry for each record whose channel maps to a
 * non-empty name. It then increments each record's update count, sets resent to the outcome, and
 * writes every record back through the crash store. The constructor fixes the owner, the start
 * time and the record list, and onUploadResult only reads that list.
 */
package app.crash.model;

import android.text.TextUtils;

import app.crash.util.Logger;
import app.crash.util.StatsReport;
import app.crash.util.UploadListener;
import app.crash.util.UploadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the result of an upload for a batch of records and stores
 * their updated state.
 */
public final class UploadCallback implements UploadListener {

    public final CrashStrategy owner;
    public final List records;
    public final long startTime;
    public final boolean realtime;

    /**
     * realtime is always set to false here, so the label passed with every statistics entry is
     * "cache".
     */
    public UploadCallback(CrashStrategy log, long startTime, ArrayList records) {

        this.owner = log;
        this.startTime = startTime;
        this.records = records;

        this.realtime = false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUploadResult(int channel, UploadStatus status, long uploadSize, long uploadTotal, boolean success, String message) {

        // Elapsed milliseconds since the batch started; for example, a startTime of 1000 and a
        // current time of 1350 give 350, which is reported with every stat.
        long dt = System.currentTimeMillis() - startTime;

        String debug = realtime ? "realtime" : "cache";

        // Report statistics for every record whose channel has a name
        if (records != null && !records.isEmpty()) {
            ArrayList stats = new ArrayList<>();
            for (Object rec : records) {

                // Each element is cast to UploadRecord, so the list must hold only records or a
                // ClassCastException is thrown.
                UploadRecord record = (UploadRecord) rec;

                String channelName = CrashStrategy.channelNames.get(record.channel);
                // Records whose channel has no entry in channelNames, or an empty name, are left
                // out of the statistics but are still updated and stored below.
                if (TextUtils.isEmpty(channelName)) {
                    continue;
                }
                stats.add(new StatsReport.UploadStat(record.uid, channelName, record.timestamp, success, dt, debug, message));
            }
            StatsReport.Reporter.INSTANCE.report(stats);
        }

        // Count the attempt and store the result for every record
        if (records != null && records.size() > 0) {

            Logger.log(1, "up finish update state %b", success);
            for (Object rec : records) {

                UploadRecord record = (UploadRecord) rec;

                Logger.log(1, "pre uid:%s uc:%d re:%b me:%b",
                        record.uid, record.updateCount, record.resent, record.mine);

                // resent reflects only the latest attempt, so a failure after an earlier success
                // sets it back to false.
                record.updateCount++;
                record.resent = success;

                Logger.log(1, "set uid:%s uc:%d re:%b me:%b",
                        record.uid, record.updateCount, record.resent, record.mine);
            }

            // Records are stored in a separate pass, only after every record has been changed in
            // memory.
            for (Object rec : records) {
                CrashModule.getInstance().crashStore.update((UploadRecord) rec);
            }

            Logger.log(1, "update state size %d", records.size());
        }

        if(!success) {
            Logger.log(5, "[crash] upload fail.");
        }
    }
}
