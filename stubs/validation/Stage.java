// Stand-in for the Qualcomm GAIA client core's upgrade stage enum.
package validation;

public enum Stage {
    IDLE, DATA_TRANSFER, PRE_VALIDATE, VALIDATION, REBOOT, COMMIT, COMPLETE, ABORTED;

    public boolean isTransferring() {
        return this == DATA_TRANSFER || this == PRE_VALIDATE || this == VALIDATION;
    }

    public boolean isUpgrading() {
        return this != IDLE && this != COMPLETE && this != ABORTED;
    }
}
