/*
 * Wraps one OtaUpgradeManager so callbacks can reach it through a field.
 */
package app.firmware;

public final class OtaManagerHolder {
    public final OtaUpgradeManager manager;

    public OtaManagerHolder(OtaUpgradeManager manager) {
        this.manager = manager;
    }
}
