/*
 * Holds the UpgradeManager so DownloadCallback2 can reach it as upgrade.upgrade.
 */
package app.firmware;

public final class UpgradeHolder {

    public final UpgradeManager upgrade;

    public UpgradeHolder(UpgradeManager upgrade) {
        this.upgrade = upgrade;
    }
}
