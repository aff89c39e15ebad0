/*
 * Handles data notifications from the headset and writes what they report into
 * HeadsetSetActivity's fields, views and shared preferences. The packet's command number selects
 * the case, and several cases end by querying the next command, forming a chain. The device-info
 * reply (1) queries 4, the settings reply (4) queries 11, and the quick-dial reply (11) either
 * sends command 17 or restarts the activity's poll runnable. Reply 17 queries 21, which restarts
 * polling, and the battery reply (2) queries 3 for the box level. The device type from the info
 * reply is kept in ancModeValue and steers how later replies are read.
 */
package com.zensatix.headset.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import app.firmware.HexUtils;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;
import app.protocol.packet.NotificationPacket;
import app.ui.misc.ColorPickerPickTask;
import event.EventBus;
import command.CommandSender2;

public final class DeviceDataListener implements CommandSender2.ExtendedPacketListener {

    /**
     * Screen that every reply is written into; it also holds the deviceController used to send the
     * follow-up queries.
     */
    public final HeadsetSetActivity activity;

    public DeviceDataListener(HeadsetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeviceDataReceived(NotificationPacket packet) {
        HeadsetSetActivity activity = this.activity;
        byte[] data = packet.payload;
        if (data == null)
            return;
        int commandId = packet.header.command;
        switch (commandId) {
            case 1:
                // Byte 18 is the device type, which decides which settings panels show and how
                // later replies are read; values other than 0, 2 and 3 leave panel visibility as
                // it was.
                activity.ancModeValue = data[18];
                SpUtils.put(activity.baseActivity, "device_type", activity.ancModeValue);
                int i1 = activity.ancModeValue;
                if (i1 != 0) {
                    if (i1 != 2) {
                        if (i1 == 3) {
                            activity.clT1.setVisibility(View.GONE);
                            activity.clS10.setVisibility(View.GONE);
                            activity.clF20Pro.setVisibility(View.VISIBLE);
                            activity.rlLatency.setVisibility(View.VISIBLE);
                            activity.rlEar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.clT1.setVisibility(View.GONE);
                        activity.clS10.setVisibility(View.VISIBLE);
                        activity.clF20Pro.setVisibility(View.GONE);
                        activity.rlLatency.setVisibility(View.VISIBLE);
                        activity.rlEar.setVisibility(View.GONE);
                    }
                } else {
                    activity.clT1.setVisibility(View.VISIBLE);
                    activity.clS10.setVisibility(View.GONE);
                    activity.clF20Pro.setVisibility(View.GONE);
                    activity.rlLatency.setVisibility(View.GONE);
                    activity.rlEar.setVisibility(View.VISIBLE);
                }
                // A zero byte means connected, here for both earbuds, and zero stands for on or
                // connected throughout these replies.
                HeadsetSetActivity.leftConnected = (data[8] == 0);
                HeadsetSetActivity.rightConnected = (data[17] == 0);
                activity.boxConnected = true;
                // Versions are built from signed bytes, so byte 6 = 1 and byte 7 = 5 give "1.5",
                // while a byte above 127 prints as a negative number.
                activity.dormantName = data[6] + "." + data[7];
                activity.ancName = data[15] + "." + data[16];
                // Notifies MyDeviceFragment through the event bus, with an empty string as the
                // payload.
                EventBus.getInstance().post(MyDeviceFragment.class, "");
                int ancModeValue = activity.ancModeValue;
                // Types other than 2 and 3 only store the two earbud addresses; types 2 and 3 also
                // store a combined device id and pass a bind request to the presenter.
                if (ancModeValue != 2 && ancModeValue != 3) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    // Bytes 0–5 form one address and bytes 9–14 the other, each byte converted by
                    // HexUtils.byteToHex and the six parts joined by colons.
                    stringBuilder2.append(HexUtils.byteToHex(data[0])).append(":");
                    stringBuilder2.append(HexUtils.byteToHex(data[1])).append(":");
                    stringBuilder2.append(HexUtils.byteToHex(data[2])).append(":");
                    stringBuilder2.append(HexUtils.byteToHex(data[3])).append(":");
                    stringBuilder2.append(HexUtils.byteToHex(data[4])).append(":");
                    stringBuilder2.append(HexUtils.byteToHex(data[5]));
                    String leftTws = stringBuilder2.toString();
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(HexUtils.byteToHex(data[9])).append(":");
                    stringBuilder3.append(HexUtils.byteToHex(data[10])).append(":");
                    stringBuilder3.append(HexUtils.byteToHex(data[11])).append(":");
                    stringBuilder3.append(HexUtils.byteToHex(data[12])).append(":");
                    stringBuilder3.append(HexUtils.byteToHex(data[13])).append(":");
                    stringBuilder3.append(HexUtils.byteToHex(data[14]));
                    String rightTws = stringBuilder3.toString();
                    SpUtils.put(activity.baseActivity, "left_mac", leftTws);
                    SpUtils.put(activity.baseActivity, "right_mac", rightTws);
                } else if (data.length != 0) {
                    String earbudVersion = data[6] + "." + data[7];
                    StringBuilder stringBuilder1 = new StringBuilder();
                    stringBuilder1.append(HexUtils.byteToHex(data[0])).append(":");
                    stringBuilder1.append(HexUtils.byteToHex(data[1])).append(":");
                    stringBuilder1.append(HexUtils.byteToHex(data[2])).append(":");
                    stringBuilder1.append(HexUtils.byteToHex(data[3])).append(":");
                    stringBuilder1.append(HexUtils.byteToHex(data[4])).append(":");
                    stringBuilder1.append(HexUtils.byteToHex(data[5]));
                    String leftTws = stringBuilder1.toString();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(HexUtils.byteToHex(data[9])).append(":");
                    stringBuilder.append(HexUtils.byteToHex(data[10])).append(":");
                    stringBuilder.append(HexUtils.byteToHex(data[11])).append(":");
                    stringBuilder.append(HexUtils.byteToHex(data[12])).append(":");
                    stringBuilder.append(HexUtils.byteToHex(data[13])).append(":");
                    stringBuilder.append(HexUtils.byteToHex(data[14]));
                    String rightTws = stringBuilder.toString();
                    // The device id joins both addresses with a hyphen, with the bytes 0–5 address
                    // first.
                    SpUtils.put(activity.baseActivity, "device_id", leftTws + "-" + rightTws);
                    SpUtils.put(activity.baseActivity, "left_mac", leftTws);
                    SpUtils.put(activity.baseActivity, "right_mac", rightTws);
                    String proName, proId, proTypeId;
                    // Maps the device type to the product name and the catalog and type ids sent
                    // in the bind request; any other type sends empty strings.
                    switch (data[18]) {
                        case 2:
                            proName = "F20";
                            proId = "1324167042596237313";
                            proTypeId = "1390472666352275456";
                            break;
                        case 3:
                            proName = "F20 Pro";
                            proId = "1324167042596237313";
                            proTypeId = "1390472718630080512";
                            break;
                        case 0:
                            proName = "T1";
                            proId = "1324167042596237313";
                            proTypeId = "1390141292353269760";
                            break;
                        default:
                            proName = "";
                            proId = "";
                            proTypeId = "";
                            break;
                    }
                    BindDeviceRequest bind = new BindDeviceRequest();
                    // The bytes 9–14 address is also sent as the bluetooth address, and the bytes
                    // 6–7 version is sent as the device version.
                    bind.setBluetooth(rightTws);
                    bind.setDeviceVersion(earbudVersion);
                    bind.setDeviceName(proName);
                    bind.setProductCatalogId(proId);
                    bind.setProductTypeId(proTypeId);
                    bind.setLeftMac(leftTws);
                    bind.setRightMac(rightTws);
                    activity.presenter.bindDevice(bind);
                }
                // Picks the lower of the two versions by comparing the first bytes, then the
                // second bytes, as signed values. For 1.3 against 1.2 the first bytes are equal
                // and 3 > 2, so "1.2" from bytes 15–16 is used; on a tie the bytes 6–7 version is
                // kept.
                if (activity.dormantName.equals(activity.ancName)) {
                    activity.soundEffectLabel = activity.dormantName;
                } else {
                    byte lv1 = data[6];
                    byte lv2 = data[7];
                    byte rv1 = data[15];
                    byte rv2 = data[16];
                    if (lv1 == rv1) {
                        if (lv2 <= rv2) {
                            activity.soundEffectLabel = activity.dormantName;
                        } else {
                            activity.soundEffectLabel = activity.ancName;
                        }
                    } else if (lv1 < rv1) {
                        activity.soundEffectLabel = activity.dormantName;
                    } else {
                        activity.soundEffectLabel = activity.ancName;
                    }
                }
                // Only check for an upgrade when the reported lowest version has changed
                String lowestVersion = activity.soundEffectLabel;
                if (lowestVersion != null && !lowestVersion.equals(DeviceUpgradeActivity.earbudVersion)) {
                    // Stored before the check starts, so a repeated packet with the same version
                    // closes the upgrade prompt instead of checking again.
                    DeviceUpgradeActivity.earbudVersion = lowestVersion;
                    DeviceUpgradeActivity.aquaProductType = activity.dormantName;
                    DeviceUpgradeActivity.holoProductType = activity.ancName;
                    DeviceUpgradeActivity.checkEarbudVersion(() -> UpgradeChecker.showDeviceUpgradeDialog(activity), null, activity);
                } else {
                    UpgradeChecker.dismissDeviceUpgradeDialog();
                }
                // Moves the chain on to the settings reply.
                activity.deviceController.query(4);
                break;
            case 2:
                byte leftLevel = data[0];
                byte rightLevel = data[1];
                // The lower of the two earbud levels is stored, so 80 and 65 store 65; the gauges
                // are updated only when both views exist.
                int min = Math.min(leftLevel, rightLevel);
                SpUtils.put(activity.baseActivity, "min_earbud_battery", min);
                if (activity.bvLeft != null && activity.bvRight != null) {
                    activity.bvLeft.setLevelHeight(leftLevel);
                    activity.bvRight.setLevelHeight(rightLevel);
                }
                // Then asks for the box level, which the command-3 case shows.
                activity.deviceController.query(3);
                break;
            case 3:
                activity.bvBox.setLevelHeight(data[0]);
                break;
            case 17:
                activity.deviceController.query(21);
                break;
            case 11:
                // The payload is read as text in the platform's default charset, and an empty
                // payload clears the saved quick-dial number.
                String dialNumber = new String(data);
                if (TextUtils.isEmpty(dialNumber)) {
                    SpUtils.remove(activity.baseActivity, "quick_dial_number");
                } else {
                    SpUtils.put(activity.baseActivity, "quick_dial_number", dialNumber);
                }
                // Only type 3 gets the language command (17), whose reply leads on to query 21;
                // other types go straight back to polling.
                if (activity.ancModeValue == 3) {
                    String language = (String) SpUtils.get(activity.baseActivity, "locale_language", "");
                    String country = (String) SpUtils.get(activity.baseActivity, "locale_country", "");
                    // Code 2 is sent only for English. With neither language nor country saved,
                    // that means an app language tag of "en"; otherwise it means language "en"
                    // with country "US". Every other case, such as "en" with "GB", sends 1.
                    int lang = 1;
                    if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
                        String appLanguage = activity.getString(R.string.language_tag);
                        if ("zh".equals(appLanguage) || !"en".equals(appLanguage)) {
                            lang = 1;
                        } else {
                            lang = 2;
                        }
                    } else if (("zh".equals(language) && "CN".equals(country)) || !"en".equals(language) || !"US".equals(country)) {
                        lang = 1;
                    } else {
                        lang = 2;
                    }
                    CommandSender2 peripheralController = activity.deviceController;
                    byte data2 = (byte) lang;
                    peripheralController.sendCommand(new byte[]{data2}, 17);
                } else {
                    // pollHandler is posted as its own runnable, and removing any queued run
                    // before posting keeps repeated triggers from stacking runs.
                    activity.pollHandler.removeCallbacks(activity.pollHandler);
                    activity.pollHandler.post(activity.pollHandler);
                }
                break;
            case 21:
                // Zero in byte 0 marks the ANC switch as available, and restarting polling ends
                // the chain.
                HeadsetSetActivity.ancSwitchAvailable = data[0] == 0;
                activity.pollHandler.removeCallbacks(activity.pollHandler);
                activity.pollHandler.post(activity.pollHandler);
                break;
            case 4:
                // An empty payload skips all parsing but still queries command 11. Bytes 0–3 hold
                // the four touch settings and byte 4 the sound effect, and a sound value outside
                // 1–4 keeps the previous name.
                if (data.length > 0) {
                    SpUtils.put(activity.baseActivity, "left_double_click", (int) data[0]);
                    SpUtils.put(activity.baseActivity, "left_long_touch", (int) data[1]);
                    SpUtils.put(activity.baseActivity, "right_double_click", (int) data[2]);
                    SpUtils.put(activity.baseActivity, "right_long_touch", (int) data[3]);
                    switch (data[4]) {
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
                    // Which later bytes are read depends on the device type: type 3 reads the ANC
                    // mode from byte 5 and latency from byte 18, type 2 reads only latency, and
                    // type 0 reads the sleep timer from byte 17.
                    switch (activity.ancModeValue) {
                        case 3:
                            activity.ancMode = data[5];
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
                            activity.cbLatency.setChecked(data[18] == 0);
                            break;
                        case 2:
                            activity.tvSoundS10.setText(activity.soundEffectName);
                            activity.cbLatency.setChecked(data[18] == 0);
                            break;
                        case 0:
                            if (activity.ancModeValue != 0 || data.length < 18)
                                break;
                            // The timer is read unsigned, so 0xFF becomes 255 and means never;
                            // values other than 15, 30, 60 and 255 leave the previous text, which
                            // is still shown.
                            int autoHead = data[17] & 0xFF;
                            switch (autoHead) {
                                case 15:
                                    activity.dormantMode = activity.getString(R.string.after_minutes, activity.getString(R.string.fifteen_minutes));
                                    break;
                                case 30:
                                    activity.dormantMode = activity.getString(R.string.after_minutes, activity.getString(R.string.thirty_minutes));
                                    break;
                                case 60:
                                    activity.dormantMode = activity.getString(R.string.after_minutes, activity.getString(R.string.sixty_minutes));
                                    break;
                                case 255:
                                    activity.dormantMode = activity.getString(R.string.never);
                                    break;
                            }
                            activity.tvDormant.setText(activity.dormantMode);
                            break;
                    }
                    // The light switch (byte 8) and in-ear detection (byte 15) also use zero for
                    // on.
                    activity.sliceAnimEnabled = (data[8] == 0);
                    boolean isEar = (data[15] == 0);
                    activity.updateConnectState();
                    activity.cbLight.setChecked(activity.sliceAnimEnabled);
                    activity.cbEar.setChecked(isEar);
                    activity.sbBrightness.setProgress(data[12]);
                    // Byte 12 is scaled to 0–255 through brightnessScale. The rate from byte 13
                    // maps a progress of 0 to 5 and a progress equal to rateScale to 10.
                    activity.brightness = (int) (data[12] / activity.brightnessScale * 255.0F);
                    activity.sbRate.setProgress(data[13]);
                    activity.sliceRate = (int) (data[13] / activity.rateScale * 5.0F + 5.0F);
                    // Byte 14 selects the light mode: 0 turns custom mode on, enables touch on the
                    // colour picker and shows the picker and light group; 1 does the reverse;
                    // other values change nothing.
                    switch (data[14]) {
                        case 0:
                            HeadsetSetActivity.customModeOn = true;
                            activity.colorPicker.setTouchBle(true);
                            activity.ivModel.setImageResource(R.mipmap.icon_random);
                            activity.imgPicker.setVisibility(View.VISIBLE);
                            activity.llLightGroup.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            HeadsetSetActivity.customModeOn = false;
                            activity.colorPicker.setTouchBle(false);
                            activity.ivModel.setImageResource(R.mipmap.icon_custom);
                            activity.imgPicker.setVisibility(View.INVISIBLE);
                            activity.llLightGroup.setVisibility(View.GONE);
                            break;
                    }
                    // Colour bytes 9–11 are read unsigned into the shared static fields, and a
                    // posted task sets the picker to that colour 300 ms later.
                    int red = HeadsetSetActivity.lightRed = data[9] & 0xFF;
                    int green = HeadsetSetActivity.lightGreen = data[10] & 0xFF;
                    int blue = HeadsetSetActivity.lightBlue = data[11] & 0xFF;
                    activity.colorPicker.postDelayed(new ColorPickerPickTask(activity.colorPicker, red, green, blue), 300L);
                }
                // Runs even for an empty payload, so the chain still moves on to the quick-dial
                // reply.
                activity.deviceController.query(11);
                break;
        }
    }
}
