/*
 * Tracks GAIA request packets that expect a reply and matches replies to them. sendInternal frames
 * a packet behind a 4-byte vendor/id header. When a reply is expected, it first registers a
 * TimeoutTask under the packet key in pendingPackets and schedules it. onReceive pops the oldest
 * task for that key and passes the reply and its request to onResponse. Failures reach
 * onSendFailed from a false transport send, from SendCallback, or from an expired TimeoutTask.
 * Every access to pendingPackets holds its lock, and sending and receiving are ignored unless
 * start has set the state to STARTED.
 */
package app.protocol.core;

import android.util.Log;


import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.listener.SleepReminderItemHandler;
import app.util.KeyedListMap;
import app.util.ListConsumer;
import packet.PacketTarget;
import gaia.client.GaiaClientService;

import executor.TaskManager;
public abstract class GaiaPlugin {

    /**
     * Maps a packet key to a FIFO list of outstanding timeouts; each remover deletes a list once
     * it is emptied, so a key with nothing pending has no entry.
     */
    public final KeyedListMap<Integer, TimeoutTask> pendingPackets =new KeyedListMap<>();

    public final AtomicReference<PluginState> state = new AtomicReference<>(PluginState.STOPPED);

    public final Transport transport;

    public final int vendor;

    public GaiaPlugin(int vendor, Transport transport) {
        this.vendor = vendor;
        this.transport = transport;
    }

    public abstract long getTimeoutMillis();

    public abstract void onResponse(GaiaPacket packet, GaiaPacket request);

    public abstract void onSendFailed(GaiaPacket packet, PacketTarget reason);

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Removes and cancels the timeout of this very packet, not the oldest one under its key.
     */
    public final void cancelTimeout(GaiaPacket packet) {
        KeyedListMap<Integer, TimeoutTask> pendings = this.pendingPackets;
        Integer key = packet.getKey();
        synchronized (pendings.lock) {
            LinkedList<TimeoutTask> tasks = pendings.lists.getOrDefault(key, null);
            if (tasks != null) {
                // Matching is by identity, so only the task created for this exact packet is
                // removed; the break ends iteration right after remove, which would otherwise
                // throw ConcurrentModificationException.
                for (TimeoutTask task : tasks) {
                    if (task.packet == packet) {
                        tasks.remove(task);
                        GaiaClientService.getTaskManager().cancel(task);
                        break;
                    }
                }
                if (tasks.isEmpty()) {
                    pendings.lists.remove(key);
                }
            }
        }
    }

    /**
     * Takes the oldest task under the reply's key, cancels its timeout outside the lock and
     * returns its request packet, or null if nothing was pending. For example, two sends with key
     * 5 queue tasks A then B; the first key-5 reply returns A's packet and leaves B pending.
     */
    public final GaiaPacket removePending(GaiaPacket packet) {

        // Remove from the pending list.
        KeyedListMap<Integer, TimeoutTask> pendings = this.pendingPackets;
        Integer key = packet.getKey();
        TimeoutTask task;
        synchronized (pendings.lock) {
            LinkedList<TimeoutTask> tasks = pendings.lists.getOrDefault(key, null);
            if (tasks != null) {
                task = tasks.poll();
                if (tasks.isEmpty()) {
                    pendings.lists.remove(key);
                }
            } else {
                task = null;
            }
        }


        if (task != null)
        {
            // Cancel the timeout.
            TaskManager taskManager = GaiaClientService.getTaskManager();
            taskManager.cancel(task);
            return task.packet;
        }
        return null;
    }

    public final void onReceive(GaiaPacket packet) {
        if (this.state.get() != PluginState.STARTED) {
            Log.w("Plugin", "[onReceiveGaiaPacket] ignored: plugin is not running.");
            return;
        }
        // The pending request is removed before the vendor check, so a reply with an unexpected
        // vendor still consumes the oldest request under its key.
        GaiaPacket request = removePending(packet);
        int vendor = this.vendor;
        int packetVendor = packet.vendor;
        if (vendor == packetVendor) {
            onResponse(packet, request);
        } else {
            Log.w("Plugin", String.format("[onReceiveGaiaPacket] Unexpected vendor(%1$s) for plugin with vendor=%2$s",
                    String.format("0x%04X", packetVendor), String.format("0x%04X", vendor)));
        }
    }

    public final void send(GaiaPacket packet) {
        sendInternal(packet, true, getTimeoutMillis(), false, null);
    }

    public final void sendInternal(GaiaPacket packet, boolean callResponse, long timeoutMillis, boolean fileUpload, SleepReminderItemHandler fileHandler) {
        if (this.state.get() != PluginState.STARTED) {
            Log.w("Plugin", "[send] ignored: plugin is not running.");
            return;
        }
        // The timeout is registered and scheduled before the transport send, so a reply arriving
        // quickly already finds its request in pendingPackets.
        if (callResponse) {
            // wait for the response and set a timeout
            TimeoutTask timeOutRunnable = new TimeoutTask(packet);
            KeyedListMap<Integer, TimeoutTask> pendings = this.pendingPackets;
            Integer key = packet.getKey();
            synchronized (pendings.lock) {
                LinkedList<TimeoutTask> tasks = pendings.lists.getOrDefault(key, null);
                if (tasks == null) {
                    tasks = new LinkedList<>();
                    pendings.lists.put(key, tasks);
                }
                tasks.add(timeOutRunnable);
            }
            TaskManager taskManager = GaiaClientService.getTaskManager();
            taskManager.schedule(timeOutRunnable, timeoutMillis);
        }
        Transport t = this.transport;
        SendCallback listener = new SendCallback(this, fileHandler, packet, callResponse);
        // vendor and packet id as a 4-byte header, followed by the payload
        byte[] payload = packet.getPayload();
        byte[] data = new byte[payload.length + 4];
        int packetId = packet.getPacketId();
        // Vendor and packet id are written big-endian, low 16 bits each: vendor 0x000A and id
        // 0x0203 give the bytes 00 0A 02 03 ahead of the payload.
        data[0] = (byte) (packet.vendor >> 8);
        data[1] = (byte) packet.vendor;
        data[2] = (byte) (packetId >> 8);
        data[3] = (byte) packetId;
        System.arraycopy(packet.getPayload(), 0, data, 4, payload.length);
        boolean success = t.send(data, fileUpload, listener);
        // On a false return the timeout for this exact packet is withdrawn, and onSendFailed is
        // reported only while the transport is still connected.
        if (!success) {
            if (callResponse) {
                cancelTimeout(packet);
            }
            if (t.isConnected()) {
                onSendFailed(packet, PacketTarget.SENDING_FAILED);
            }
        }
    }

    /**
     * Start the GAIA plugin.
     */
    public final void start() {
        // compareAndSet makes onStart run once per STOPPED-to-STARTED change, even when start is
        // called again or concurrently.
        boolean notified = this.state.compareAndSet(PluginState.STOPPED, PluginState.STARTED);
        if (notified) {
            onStart();
        }
    }

    /**
     * Stop the GAIA plugin.
     */
    public final void stop() {
        // Only the call that wins the STARTED-to-STOPPED change proceeds. It hands a kind-0
        // ActionConsumer, which cancels a TimeoutTask through the task manager, to the map's
        // entries through ListConsumer. It then clears the map under its lock, all before onStop
        // runs.
        boolean notified = this.state.compareAndSet(PluginState.STARTED, PluginState.STOPPED);
        if (notified) {
            KeyedListMap<Integer, TimeoutTask> pendings = this.pendingPackets;
            TaskManager taskManager = GaiaClientService.getTaskManager();
            final ActionConsumer<TimeoutTask, TaskManager> cancel = new ActionConsumer<>(0, taskManager);
            synchronized (pendings.lock) {
                pendings.lists.forEach(new ListConsumer(cancel));
                pendings.lists.clear();
            }
            onStop();
        }
    }

    /**
     * Scheduled once per packet that expects a reply; if it fires while the plugin is started, it
     * drops itself from its key's list and reports NO_RESPONSE.
     */
    public final class TimeoutTask implements Runnable
    {
        public final GaiaPacket packet;

        public TimeoutTask(GaiaPacket packet)
        {
            this.packet = packet;
        }

        @Override
        public final void run()
        {
            Log.w("Plugin", "[TimeOutRunnable->run] Unacknowledged within 10 seconds, packet=" + this.packet);
            if ( state.get() != PluginState.STARTED )
            {
                Log.w("Plugin", "[TimeOutRunnable->run] ignored: plugin is not running.");
                return;
            }
            KeyedListMap<Integer, TimeoutTask> pendings = pendingPackets;
            Integer key = this.packet.getKey();
            synchronized (pendings.lock) {
                LinkedList<TimeoutTask> tasks = pendings.lists.getOrDefault(key, null);
                if (tasks != null) {
                    // remove(this) uses the inherited identity equals, so only this task leaves
                    // the list even when other packets share the key.
                    tasks.remove(this);
                    if (tasks.isEmpty()) {
                        pendings.lists.remove(key);
                    }
                }
            }
            onSendFailed(this.packet, PacketTarget.NO_RESPONSE);
        }
    }

}
