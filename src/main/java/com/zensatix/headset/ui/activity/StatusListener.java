/*
 * Applies status reports pushed by the headset to HeadsetSetActivity, and ignores packets with a
 * null payload. Connection reports update the per-part flags and the connection view, and a
 * reconnected earbud restarts the activity's poll runnable. The light report updates the toggle
 * and the slice animation. Setting reports update latency, ANC mode, sound effect or ANC
 * availability, and the ANC mode and sound effect are also posted through the event bus to their
 * settings screens.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.R;

import app.util4.ClickUtil;
import app.protocol.packet.ResponsePacket;
import event.EventBus;
import command.CommandSender2;
public final class StatusListener implements CommandSender2.EventSubscriber {

    public final HeadsetSetActivity activity;

    public StatusListener(HeadsetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusReceived(ResponsePacket packet) {
        HeadsetSetActivity activity = this.activity;
        if (packet.payload == null)
            return;

        switch (packet.header.command) {
            case 12:
                // Byte 0 names the part (0 left earbud, 1 right earbud, 2 charging box) and byte 1
                // is zero when it is connected; other indexes change no flag but still refresh the
                // connection view.
                byte index = packet.payload[0];
                boolean isConnected = (packet.payload[1] == 0);
                if (index == 0) {
                    HeadsetSetActivity.leftConnected = isConnected;
                    if (isConnected) {
                        // Only a connection, not a loss, restarts polling, and removing the queued
                        // run first keeps runs from stacking.
                        activity.pollHandler.removeCallbacks(activity.pollHandler);
                        activity.pollHandler.post(activity.pollHandler);
                    }
                } else if (index == 1) {
                    HeadsetSetActivity.rightConnected = isConnected;
                    if (isConnected) {
                        activity.pollHandler.removeCallbacks(activity.pollHandler);
                        activity.pollHandler.post(activity.pollHandler);
                    }
                } else if (index == 2) {
                    // The box flag changes without restarting polling.
                    activity.boxConnected = isConnected;
                }
                activity.updateConnectState();
                break;
            case 14:
                // Zero means the light is on; the flag is set before updateSliceAnimation runs,
                // and the light row is enabled only while the light is on.
                boolean isSwitchedOn = (packet.payload[0] == 0);
                activity.cbLight.setChecked(isSwitchedOn);
                activity.sliceAnimEnabled = isSwitchedOn;
                ClickUtil.setViewEnabled(activity.rlLight, isSwitchedOn);
                activity.updateSliceAnimation();
                break;
            case 18:
                // Byte 0 names the setting and byte 1 holds its value.
                byte type = packet.payload[0];
                byte value = packet.payload[1];
                switch (type) {
                    case 1:// latency switch
                        activity.cbLatency.setChecked(value == 0);
                        break;
                    case 2:
                        activity.ancMode = value;
                        // Uses the same mode-to-text mapping as the settings reply in
                        // DeviceDataListener; an unknown mode leaves the text as it was but is
                        // still posted.
                        switch (activity.ancMode) {
                            case 1:
                                activity.tvAncMode.setText(activity.getString(R.string.anc_mode));
                                break;
                            case 2:
                                activity.tvAncMode.setText(activity.getString(R.string.normal_mode));
                                break;
                            case 3:
                                activity.tvAncMode.setText(activity.getString(R.string.fully_mode));
                                break;
                        }
                        EventBus.getInstance().post(AncSetActivity.class, activity.ancMode);
                        break;
                    case 3:// sound effect
                        // An unknown value keeps the previous name, which is still posted to the
                        // sound effect screen.
                        switch (value) {
                            case 1:
                                activity.soundEffectName = activity.getString(R.string.normal_mode);
                                break;
                            case 2:
                                activity.soundEffectName = activity.getString(R.string.heavy_bass);
                                break;
                            case 3:
                                activity.soundEffectName = activity.getString(R.string.vocal_enhance);
                                break;
                            case 4:
                                activity.soundEffectName = activity.getString(R.string.high_mode);
                                break;
                        }
                        EventBus.getInstance().post(HeadsetSoundEffectSetActivity.class, activity.soundEffectName);
                        break;
                    case 4:
                        // Zero marks the ANC switch as available.
                        HeadsetSetActivity.ancSwitchAvailable = (value == 0);
                        break;
                }
                break;
        }
    }
}
