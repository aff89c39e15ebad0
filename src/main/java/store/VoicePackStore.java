package store;

import java.util.ArrayList;
import java.util.List;

import model.VoicePack;

/**
 * The Magic10 voice packs known to the app, in two groups (label type 1: voice packs, 2: custom
 * packs), and the packs the device reports on its "+1" and "-1" keys.
 */
public final class VoicePackStore {
    public static final List<VoicePack> voicePacks = new ArrayList<>();
    public static final List<VoicePack> customPacks = new ArrayList<>();
    public static VoicePack plusVoicePack;
    public static VoicePack minusVoicePack;

    /** The group of a label type: 1 the voice packs, 2 the custom packs. */
    public static List<VoicePack> list(int labelType) {
        return labelType == 2 ? customPacks : voicePacks;
    }

    /** The pack with the id the device reports, from either group; null for an unknown id. */
    public static VoicePack get(int id) {
        for (VoicePack pack : voicePacks) {
            if (pack.id == id) return pack;
        }
        for (VoicePack pack : customPacks) {
            if (pack.id == id) return pack;
        }
        return null;
    }

    /** The pack set on the key the label names ("+1" or "-1"). */
    public static VoicePack current(String label) {
        return "-1".equals(label) ? minusVoicePack : plusVoicePack;
    }

    /** Sets pack on the key the label names and takes the label off the pack it replaces. */
    public static void setCurrent(String label, VoicePack pack) {
        VoicePack old = current(label);
        if (old != null && old != pack && label.equals(old.label)) old.label = null;
        pack.label = label;
        if ("-1".equals(label)) minusVoicePack = pack; else plusVoicePack = pack;
    }
}
