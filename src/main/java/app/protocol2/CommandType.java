/*
 * Enumerates twelve command categories, each usable wherever the dispatch code expects a Category.
 */
package app.protocol2;

import app.dispatch.Category;

public enum CommandType implements Category {
    CONNECTION,
    FEATURES,
    DEVICE_INFORMATION,
    UPGRADE,
    VOICE_UI,
    ANC,
    EARBUD,
    HANDOVER,
    TRANSPORT_INFORMATION,
    BLUETOOTH,
    BLESCAN,
    DEBUG
}
