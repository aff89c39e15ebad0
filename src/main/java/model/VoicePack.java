package model;

/**
 * A Magic10 voice pack: the id the device reports for it (status bytes 8 and 9), its shown name,
 * the "+1"/"-1" label of the key it is set on (null when on none), and whether its row in the
 * selection list is ticked.
 */
public class VoicePack {
    public final int id;
    public final String name;
    public String label;
    public boolean checked;

    public VoicePack(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
