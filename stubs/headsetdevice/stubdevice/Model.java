// Stand-in headset (test side): the models it can play, with the Bluetooth name the app's scan/selection code matches and the link it answers on.
package stubdevice;

import java.util.Locale;

public enum Model {
    /** Earbuds over GAIA RFCOMM; type is byte 18 of the earbud info reply (cmd 1). */
    T1("T1", Link.RFCOMM, 0, "02:5A:00:00:00:01"),
    /** The S10 earbud is the app's device type 1, which the selection code finds by the exact name "F20". */
    S10("F20", Link.RFCOMM, 2, "02:5A:00:00:00:02"),
    F20_PRO("F20 Pro", Link.RFCOMM, 3, "02:5A:00:00:00:03"),
    /** Speakers over GAIA on the GATT transport (SoundConnectionActivity connects them with GAIA_TRANSPORT_GATT). */
    HALO10("Halo 10", Link.GAIA_GATT, -1, "02:5A:00:00:00:04"),
    HALO20("Halo 20", Link.GAIA_GATT, -1, "02:5A:00:00:00:05"),
    PL10("PL10", Link.GAIA_GATT, -1, "02:5A:00:00:00:06"),
    AQUA10("Aqua 10", Link.GAIA_GATT, -1, "02:5A:00:00:00:07"),
    /** The app's own BLE link ble.BleDevice. */
    OE10("OE10", Link.BLE, -1, "02:5A:00:00:00:08"),
    PL20("PL20", Link.BLE, -1, "02:5A:00:00:00:09"),
    MAGIC10("Magic10", Link.BLE, -1, "02:5A:00:00:00:0A");

    public enum Link { RFCOMM, GAIA_GATT, BLE }

    public final String btName;
    public final Link link;
    public final int earbudType;
    public final String address;

    Model(String btName, Link link, int earbudType, String address) {
        this.btName = btName;
        this.link = link;
        this.earbudType = earbudType;
        this.address = address;
    }

    public boolean isEarbud() {
        return link == Link.RFCOMM;
    }

    /** "S10", "s10", "F20 Pro", "F20_PRO", "Halo20", "halo 20" ... all pick their model; unknown names fail. */
    public static Model of(String name) {
        String key = name.replaceAll("[\\s_-]", "").toUpperCase(Locale.ROOT);
        for (Model model : values()) {
            if (model.name().replace("_", "").equals(key)) return model;
        }
        throw new IllegalArgumentException("unknown headset model: " + name);
    }

    /** The model named by -Dheadset.device (default S10). */
    public static Model fromProperty() {
        return of(System.getProperty("headset.device", "S10"));
    }
}
