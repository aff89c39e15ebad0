// Stand-in headset (test side): the state a headset keeps and its answers to the app's GAIA (vendor 0x001D) and BLE commands.
package stubdevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Every command the app sends is parsed here and answered from the kept state, so a value set is
 * the value read back. Packet types and layouts follow what the app's listeners parse: a query is
 * answered by a NOTIFICATION packet of the same command; a change is reported by a RESPONSE packet
 * (earbuds: 12 link, 14 light switch, 18 {setting, value}; speakers: 12 = the status block).
 */
public final class DeviceState {
    public static final int VENDOR = 0x001D;
    public static final int TYPE_COMMAND = 0, TYPE_NOTIFICATION = 1, TYPE_RESPONSE = 2, TYPE_ERROR = 3;
    public static final int F_BASIC = 0, F_UPGRADE = 6, F_SPEAKER = 0x20, F_EARBUD = 0x21, F_TEST = 0x22, F_LOG = 0x23;
    public static final int GAIA_VERSION = 4;
    public static final int OP_DATA = 4, OP_DATA_ACK = 5, OP_ERROR = 17, OP_VALIDATE = 22, OP_VALIDATED = 23;
    public static final int BLE_OTA = 0x20, OTA_OPEN = 1, OTA_DATA = 3, EV_OPENED = 1, EV_DATA_REQUEST = 2, EV_DONE = 3;
    public static final int PLAYING = 2, PAUSED = 3, OTA_CHUNK = 240;

    /** Where answers go: the headset frames them for its link. */
    public interface Out {
        void gaia(byte[] pdu);

        void ble(byte[] frame);
    }

    public final Model model;
    public final Out out;
    public int major = 1, minor = 2;
    public int leftBattery = 90, rightBattery = 85, boxBattery = 70, battery = 80;
    public boolean charging;
    /** Earbud settings as the cmd 4 reply lays them out (19 bytes); the speaker and BLE status block otherwise. */
    public final byte[] settings = new byte[19];
    public final byte[] status;
    public String quickDial = "";
    public int findRequests, track;
    public final byte[] mic = new byte[2];
    /** G-sensor X, Y, Z as raw readings (the test screen shows each shifted right by 2). */
    public final short[] gsensor = {0, 0, 256};
    /** Left and right earbud temperatures in °C (command 7). */
    public final byte[] temperature = {35, 37};
    public boolean logging;
    /** Device log lines not yet handed to the app: one from power-on, then one each time the log is switched. */
    public final ArrayDeque<String> log = new ArrayDeque<>();
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    public String bleOtaVersion = "";
    public boolean upgraded;

    public DeviceState(Model model, Out out) {
        this.model = model;
        this.out = out;
        status = new byte[model == Model.OE10 ? 13 : 16];
        resetDefaults();
        log.add("stand-in " + model.btName + " v" + major + "." + minor + " started\n");
    }

    public final void resetDefaults() {
        byte[] s = settings;
        Arrays.fill(s, (byte) 0);
        s[1] = 2; s[3] = 3;            // left/right double-click 0, long touch 2/3
        s[4] = 1; s[5] = 2;            // sound effect normal, ANC normal
        s[9] = 0; s[10] = 0; s[11] = (byte) 255;
        s[12] = 50; s[13] = 50; s[14] = 1; s[17] = 60; s[18] = 1;
        byte[] t = status;
        Arrays.fill(t, (byte) 0);
        switch (model) {
            case HALO10: case HALO20:
                t[0] = 1; t[3] = PAUSED; t[4] = 8; t[8] = (byte) 255; t[13] = (byte) (model == Model.HALO10 ? battery : 0); t[15] = 1; break;
            case PL10: t[0] = 1; t[2] = (byte) battery; t[4] = PAUSED; t[5] = 8; break;
            case AQUA10: t[0] = 1; t[3] = (byte) 255; t[4] = 1; t[7] = PAUSED; t[8] = 8; t[9] = 1; break;
            case OE10: t[0] = (byte) leftBattery; t[1] = (byte) rightBattery; t[2] = 1; t[3] = 1; t[4] = PAUSED; t[5] = 8; t[8] = 1; t[10] = 1; break;
            case PL20: t[0] = (byte) battery; t[2] = 1; t[3] = PAUSED; t[4] = 8; t[7] = 1; break;
            case MAGIC10: t[1] = 1; t[2] = (byte) battery; t[4] = 8; t[5] = PAUSED; t[8] = 1; t[9] = 2; break;
            default: break;
        }
    }

    // ---- GAIA ----

    public static byte[] pdu(int feature, int type, int command, byte[] payload) {
        int packed = (feature << 9) | (type << 7) | command;
        byte[] pdu = new byte[4 + payload.length];
        pdu[0] = (byte) (VENDOR >> 8);
        pdu[1] = (byte) VENDOR;
        pdu[2] = (byte) (packed >> 8);
        pdu[3] = (byte) packed;
        System.arraycopy(payload, 0, pdu, 4, payload.length);
        return pdu;
    }

    public void send(int feature, int type, int command, byte[] payload) {
        out.gaia(pdu(feature, type, command, payload));
    }

    /** One PDU from the app: vendor (2), packed feature/type/command (2), payload. */
    public synchronized void onGaia(byte[] pdu) {
        if (pdu.length < 4 || (((pdu[0] & 0xFF) << 8) | (pdu[1] & 0xFF)) != VENDOR) return;
        int packed = ((pdu[2] & 0xFF) << 8) | (pdu[3] & 0xFF);
        int feature = packed >>> 9, type = (packed >>> 7) & 3, command = packed & 0x7F;
        if (type != TYPE_COMMAND) return;
        byte[] p = Arrays.copyOfRange(pdu, 4, pdu.length);
        boolean known;
        switch (feature) {
            case F_BASIC: known = command == 0; if (known) send(F_BASIC, TYPE_RESPONSE, 0, new byte[]{GAIA_VERSION}); break;
            case F_EARBUD: known = model.isEarbud() && earbud(command, p); break;
            case F_SPEAKER: known = !model.isEarbud() && speaker(command, p); break;
            case F_TEST: known = test(command, p); break;
            case F_LOG: known = log(command, p); break;
            case F_UPGRADE: known = command == 2 && upgrade(p); break;
            default: known = false;
        }
        if (!known) send(feature, TYPE_ERROR, command, new byte[]{1}); // COMMAND_NOT_SUPPORTED
    }

    public byte[] mac(int last) {
        String[] parts = model.address.split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        mac[5] = (byte) (mac[5] + last);
        return mac;
    }

    /** Earbud info (cmd 1): left MAC, version, link 0, right MAC (the Bluetooth address), version, link 0, type. */
    public byte[] earbudInfo() {
        byte[] d = new byte[19];
        System.arraycopy(mac(0x10), 0, d, 0, 6);
        d[6] = (byte) major; d[7] = (byte) minor;
        System.arraycopy(mac(0), 0, d, 9, 6);
        d[15] = (byte) major; d[16] = (byte) minor;
        d[18] = (byte) model.earbudType;
        return d;
    }

    public boolean earbud(int cmd, byte[] p) {
        byte[] s = settings;
        int a = p.length > 0 ? p[0] : -1, v = p.length > 1 ? p[1] : 0;
        switch (cmd) {
            case 1: reply(cmd, earbudInfo()); return true;
            case 2: reply(cmd, new byte[]{(byte) leftBattery, (byte) rightBattery}); return true;
            case 3: reply(cmd, new byte[]{(byte) boxBattery}); return true;
            case 4:
                if (a == 0 && p.length > 1) s[17] = (byte) v;
                reply(cmd, s.clone());
                return true;
            case 5:
                if (p.length >= 5) System.arraycopy(p, 1, s, 0, 4);
                reply(cmd, Arrays.copyOf(s, 4));
                return true;
            case 6:
                if (a == 1 && p.length > 1) s[4] = (byte) v;
                if (a == 2 && p.length > 1) s[5] = (byte) v;
                if (a == 1 || a == 2) event(18, new byte[]{(byte) (a == 1 ? 3 : 2), s[a == 1 ? 4 : 5]});
                return a == 1 || a == 2;
            case 7:
                if (p.length == 0) s[14] = (byte) (s[14] == 0 ? 1 : 0);
                else if (a == 0) { s[8] = (byte) v; event(14, new byte[]{(byte) v}); }
                else if (a == 1 && p.length >= 4) System.arraycopy(p, 1, s, 9, 3);
                else if (a == 2) s[12] = (byte) v;
                else if (a == 3) s[13] = (byte) v;
                reply(cmd, Arrays.copyOfRange(s, 8, 15));
                return true;
            case 8:
                if (a == 0) s[15] = (byte) v;
                else if (a == 1 || a == 2) { s[18] = (byte) v; event(18, new byte[]{1, (byte) v}); }
                reply(cmd, new byte[]{s[15], s[18]});
                return true;
            case 10:
                quickDial = p.length > 1 ? new String(p, 1, p.length - 1, StandardCharsets.UTF_8) : "";
                reply(cmd, new byte[]{(byte) a});
                return true;
            case 11:
                // Without payload it asks for the quick-dial number; with one it is CommandSender2.findEarbud (tone, no reply).
                if (p.length == 0) reply(cmd, quickDial.getBytes(StandardCharsets.UTF_8));
                else findRequests++;
                return true;
            case 17: reply(cmd, new byte[]{0}); return true;
            case 20: reply(cmd, (serial('L') + serial('R')).getBytes(StandardCharsets.US_ASCII)); return true;
            case 21: reply(cmd, new byte[]{0}); return true;
            default: return false;
        }
    }

    /** 17 characters, the last one the side. */
    public String serial(char side) {
        byte[] mac = mac(0);
        return String.format("SB%c%02X%02X%02X%08d", model.name().charAt(0), mac[3] & 0xFF, mac[4] & 0xFF, mac[5] & 0xFF, 2026).substring(0, 16) + side;
    }

    public void reply(int cmd, byte[] payload) {
        send(model.isEarbud() ? F_EARBUD : F_SPEAKER, TYPE_NOTIFICATION, cmd, payload);
    }

    public void event(int cmd, byte[] payload) {
        send(model.isEarbud() ? F_EARBUD : F_SPEAKER, TYPE_RESPONSE, cmd, payload);
    }

    /** Speaker/BLE device info (cmd 1): MAC low byte first, then minor, major (OE10: right MAC low half, minor at 9, major at 10). */
    public byte[] speakerInfo() {
        byte[] mac = mac(0);
        byte[] d = new byte[model == Model.OE10 ? 11 : 8];
        for (int i = 0; i < 6; i++) d[i] = mac[5 - i];
        if (model == Model.OE10) {
            d[6] = (byte) (mac[5] + 1); d[7] = mac[4]; d[8] = mac[3];
            d[9] = (byte) minor; d[10] = (byte) major;
        } else {
            d[6] = (byte) minor; d[7] = (byte) major;
        }
        return d;
    }

    public int playIndex() {
        switch (model) {
            case PL10: case OE10: return 4;
            case AQUA10: return 7;
            case MAGIC10: return 5;
            default: return 3;
        }
    }

    public int volumeIndex() {
        return model == Model.AQUA10 ? 8 : model == Model.PL10 || model == Model.OE10 ? 5 : 4;
    }

    /** cmd 8: {2, volume}; PL10/OE10/PL20/Magic10 {0,1} play, {0,2} pause, {1,1} previous, {1,2} next; Halo/Aqua {1,n} play, {0,n} pause/stop. */
    public void playback(byte[] p) {
        if (p.length < 2) return;
        int a = p[0], b = p[1];
        boolean inline = model == Model.PL10 || model.link == Model.Link.BLE;
        if (a == 2) status[volumeIndex()] = (byte) b;
        else if (inline && a == 0) status[playIndex()] = (byte) (b == 1 ? PLAYING : PAUSED);
        else if (inline && a == 1) track += b == 2 ? 1 : -1;
        else if (a == 0 || a == 1) status[playIndex()] = (byte) (a == 1 ? PLAYING : PAUSED);
    }

    /** cmd 7 on a speaker: {0, off} light switch, {1, r, g, b} or {4, r, g, b, mode} colour. */
    public void light(byte[] p) {
        int rgb = model == Model.AQUA10 ? 1 : 6;
        if (p.length >= 2 && p[0] == 0 && model != Model.AQUA10) status[5] = p[1];
        if (p.length >= 4 && (p[0] == 1 || p[0] == 4)) {
            System.arraycopy(p, 1, status, rgb, 3);
            if (model != Model.AQUA10) { status[5] = 0; status[11] = p.length > 4 ? p[4] : 0; }
        }
        if (model == Model.AQUA10 && p.length >= 4 && p[0] > 4) { status[0] = p[0]; System.arraycopy(p, 1, status, 1, 3); }
    }

    public boolean speaker(int cmd, byte[] p) {
        switch (cmd) {
            case 1: reply(cmd, speakerInfo()); return true;
            case 2:
                reply(cmd, model == Model.HALO20 ? new byte[]{(byte) battery, status[13], status[12]}
                        : new byte[]{(byte) battery, (byte) battery, (byte) (charging ? 1 : 0)});
                return true;
            case 4: reply(cmd, status.clone()); return true;
            case 6: if (p.length > 0) status[0] = p[p.length - 1]; break;
            case 7: light(p); break;
            case 8: playback(p); break;
            case 9:
                if (model != Model.AQUA10 || p.length == 0) return false;
                status[6] = p[0];
                if (p.length >= 3 && (p[1] != 0 || p[2] != 0)) { status[4] = p[1]; status[5] = p[2]; }
                break;
            default: return false;
        }
        event(12, status.clone());
        return true;
    }

    /** Test feature: mic test (4 {side, off}, 5 reads), G-sensor (6: Z, Y, X, two bytes each), temperature (7: left, right), mark (8). */
    public boolean test(int cmd, byte[] p) {
        if (cmd == 4 && p.length > 1 && p[0] >= 0 && p[0] < 2) mic[p[0]] = p[1];
        byte[] answer = cmd == 4 || cmd == 5 ? mic.clone() : cmd == 6 ? ByteBuffer.allocate(6).putShort(gsensor[2]).putShort(gsensor[1]).putShort(gsensor[0]).array()
                : cmd == 7 ? temperature.clone() : new byte[]{(byte) cmd, 36};
        send(F_TEST, TYPE_NOTIFICATION, cmd, answer);
        return true;
    }

    /**
     * Device log: 1 {0, 0 on / 1 off} sets the switch, 3 reports it (0 = on); 2 hands over the lines
     * gathered as mark 1, the text and an end byte, or the mark 2 alone once none are left.
     */
    public boolean log(int cmd, byte[] p) {
        if (cmd == 1 && p.length > 1) {
            logging = p[1] == 0;
            log.add("log " + (logging ? "on" : "off") + "\n");
        }
        if (cmd == 1 || cmd == 3) {
            send(F_LOG, TYPE_NOTIFICATION, cmd, new byte[]{(byte) (logging ? 0 : 1)});
            return true;
        }
        if (cmd != 2) return false;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(log.isEmpty() ? 2 : 1);
        while (!log.isEmpty()) frame.writeBytes(log.poll().getBytes(StandardCharsets.UTF_8));
        if (frame.size() > 1) frame.write(0);
        send(F_LOG, TYPE_NOTIFICATION, cmd, frame.toByteArray());
        return true;
    }

    /** Upgrade message: opcode, 2-byte length, data. Each data chunk is acknowledged; validation reports success and the new version. */
    public boolean upgrade(byte[] m) {
        if (m.length < 3) return false;
        int op = m[0] & 0xFF;
        if (op == OP_DATA) {
            image.write(m, 3, m.length - 3);
            send(F_UPGRADE, TYPE_NOTIFICATION, 2, new byte[]{OP_DATA_ACK, 0, 0});
        } else if (op == OP_VALIDATE) {
            if (image.size() == 0) {
                send(F_UPGRADE, TYPE_NOTIFICATION, 2, new byte[]{OP_ERROR, 0, 1, 1});
                return true;
            }
            minor++;
            upgraded = true;
            send(F_UPGRADE, TYPE_NOTIFICATION, 2, new byte[]{OP_VALIDATED, 0, 1, 0});
            reply(1, model.isEarbud() ? earbudInfo() : speakerInfo());
        } else {
            return false;
        }
        return true;
    }

    // ---- BLE (ble.BleDevice): frames are vendor 0x001D (2), command id (2), payload ----

    public void bleSend(int cmd, byte[] payload) {
        byte[] f = new byte[4 + payload.length];
        f[0] = (byte) (VENDOR >> 8); f[1] = (byte) VENDOR; f[2] = (byte) (cmd >> 8); f[3] = (byte) cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        out.ble(f);
    }

    /** A whole write from the app: a command frame, or an OTA packet (type, 2-byte length, body) sent raw by ota.OtaClient. */
    public synchronized void onBle(byte[] m) {
        if (m.length >= 4 && m[0] == 0 && m[1] == VENDOR) {
            bleCommand(((m[2] & 0xFF) << 8) | (m[3] & 0xFF), Arrays.copyOfRange(m, 4, m.length));
        } else if (m.length >= 3) {
            bleOta(m[0], Arrays.copyOfRange(m, 3, Math.min(m.length, 3 + (((m[1] & 0xFF) << 8) | (m[2] & 0xFF)))));
        }
    }

    public void bleCommand(int cmd, byte[] p) {
        byte[] t = status;
        int keys = model == Model.OE10 ? 7 : 6;
        switch (cmd) {
            case 1: bleSend(cmd, speakerInfo()); return;
            case 3: bleSend(cmd, quickDial.getBytes(StandardCharsets.UTF_8)); return;
            case 4: bleSend(cmd, t.clone()); return;
            case 6: case 9: bleSend(cmd, new byte[]{0}); return;
            case 2: if (p.length > 0) t[2] = p[0]; break;
            case 5: if (p.length > 1 && p[0] >= 0 && p[0] < (model == Model.OE10 ? 4 : 2)) t[keys + p[0]] = p[1]; break;
            case 7:
                if (model == Model.MAGIC10 && p.length > 0) t[6] = p[0];
                else if (model == Model.OE10 && p.length > 1) t[11] = 1;
                else if (model == Model.OE10) t[11] = 0;
                else { byte[] keep = {t[0], t[2], t[3], t[4]}; resetDefaults(); t[0] = keep[0]; t[2] = keep[1]; t[3] = keep[2]; t[4] = keep[3]; }
                break;
            case 8: playback(p); break;
            case 10: quickDial = p.length > 1 ? new String(p, 1, p.length - 1, StandardCharsets.UTF_8) : ""; break;
            default: bleSend(cmd, new byte[0]); return;
        }
        bleSend(4, t.clone());
    }

    /** OTA over BLE: open (TLV 1 = version) → opened, then the device asks for the image chunk by chunk; a short chunk ends it. */
    public void bleOta(int type, byte[] body) {
        if (type == OTA_OPEN) {
            for (int i = 0; i + 1 < body.length; i += 2 + (body[i + 1] & 0xFF)) {
                if (body[i] == 1) bleOtaVersion = new String(body, i + 2, Math.min(body[i + 1] & 0xFF, body.length - i - 2), StandardCharsets.UTF_8);
            }
            image.reset();
            bleSend(BLE_OTA, new byte[]{EV_OPENED});
            requestChunk();
        } else if (type == OTA_DATA) {
            image.write(body, 0, body.length);
            if (body.length < OTA_CHUNK) {
                String[] v = bleOtaVersion.split("\\.");
                try {
                    if (v.length > 1) major = Integer.parseInt(v[0].replaceAll("\\D", ""));
                    minor = Integer.parseInt(v[v.length - 1].replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    minor++;
                }
                upgraded = true;
                bleSend(BLE_OTA, new byte[]{EV_DONE});
            } else {
                requestChunk();
            }
        }
    }

    public void requestChunk() {
        int at = image.size();
        bleSend(BLE_OTA, new byte[]{EV_DATA_REQUEST, (byte) at, (byte) (at >> 8), (byte) (at >> 16), (byte) (at >> 24), (byte) OTA_CHUNK, 0});
    }

    // ---- things the headset does by itself ----

    /** Battery change: earbuds answer like a cmd 2/3 query; speakers and BLE devices report their status block. */
    public synchronized void setBattery(int left, int right, int box) {
        leftBattery = left; rightBattery = right; boxBattery = box; battery = left;
        if (model.isEarbud()) {
            reply(2, new byte[]{(byte) left, (byte) right});
            reply(3, new byte[]{(byte) box});
            return;
        }
        switch (model) {
            case HALO10: status[13] = (byte) left; break;
            case PL10: status[2] = (byte) left; break;
            case OE10: status[0] = (byte) left; status[1] = (byte) right; break;
            case PL20: status[0] = (byte) left; break;
            case MAGIC10: status[2] = (byte) left; break;
            default: break;
        }
        if (model.link == Model.Link.BLE) bleSend(4, status.clone());
        else { reply(2, new byte[]{(byte) left, (byte) left, (byte) (charging ? 1 : 0)}); event(12, status.clone()); }
    }

    /**
     * The button that starts an AI conversation: the device changes the value the app's AI handlers
     * watch (Halo10 light switch, Halo20 sound mode, PL20 sound mode) and reports its status.
     */
    public synchronized void pressAiButton() {
        switch (model) {
            case HALO10: status[5] = (byte) (status[5] == 0 ? 1 : 0); event(12, status.clone()); break;
            case HALO20: status[0] = (byte) (status[0] % 4 + 1); event(12, status.clone()); break;
            case PL20: status[2] = (byte) (status[2] == 1 ? 2 : 1); bleSend(4, status.clone()); break;
            default: event(12, model.isEarbud() ? new byte[]{0, 0} : status.clone()); break;
        }
    }

    /** Earbud link change as the earbuds report it (cmd 12 {side, 0 = connected}). */
    public synchronized void setEarbudLinked(int side, boolean linked) {
        if (model.isEarbud()) event(12, new byte[]{(byte) side, (byte) (linked ? 0 : 1)});
    }
}
